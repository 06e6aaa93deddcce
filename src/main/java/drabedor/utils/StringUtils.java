package drabedor.utils;

import java.awt.Color;

/**
 * A collection of string manipulation methods.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        // Only null and "" count as empty; " " returns false.
        if (value == null || value.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * qq (quick quote).
     *
     * @param value String
     * @return String
     */
    public static String qq(String value) {
        return "\"" + value + "\"";
    }

    // formats a duration as m:ss
    public static String getStringFromMillis(long millis) {
        // Fractions of a second are dropped and minutes are not capped: 125999 gives "2:05",
        // 3600000 gives "60:00".
        int seconds = (int) (millis / 1000);

        int mins = seconds / 60;
        seconds -= mins * 60;

        int tens = seconds / 10;
        seconds -= tens * 10;

        return String.format("%d:%d%d", mins, tens, seconds);
    }

    public static String getBooleanAsString(boolean bool) {
        if (bool) {
            return "Yes";
        } else {
            return "No";
        }
    }

    public static String getColorStringFromColor(Color color) {
        // getRGB puts alpha in the top byte, so opaque red gives "ffff0000", returned as
        // "#ff0000".
        String hex = String.format("%08x", color.getRGB());
        // drop the alpha component
        return "#" + hex.substring(2, hex.length());
    }
}

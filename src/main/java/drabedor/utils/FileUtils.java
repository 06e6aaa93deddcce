package drabedor.utils;

import java.io.File;

/**
 * A collection of file name and size methods.
 */
public class FileUtils {

	private static final String[] SIZE_UNITS = { "B", "KB", "MB", "GB", "TB" };

	/**
	 * "duel.dm_60" gives "duel"; a name without a dot is returned whole.
	 */
	public static String getFileNameWithoutExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return name;
		}
		return name.substring(0, dot);
	}

	/**
	 * "duel.dm_60" gives "dm_60"; a name without a dot gives "".
	 */
	public static String getFileExtension(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		if (dot < 0) {
			return "";
		}
		return name.substring(dot + 1);
	}

	/**
	 * The size in the largest unit that keeps it at or above 1, rounded: 12345 bytes gives "12 KB".
	 */
	public static String getFileSizeAsString(File file) {
		double size = file.length();
		int unit = 0;
		while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
			size /= 1024;
			unit++;
		}
		return Math.round(size) + " " + SIZE_UNITS[unit];
	}
}

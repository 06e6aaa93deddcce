package drabedor.common;

import java.awt.Color;

/**
 * Defines the colours used across the application.
 * 
 * Selected, not selected and point of view rows carry white ShadowLabel text, so they are dark.
 * Even and odd rows carry black text in the demo tree and the weapons table, so they are light.
 */
public class Colors {

	public static final Color COLOR_TABLE_ROW_SELECTED = new Color(49, 84, 140);
	public static final Color COLOR_TABLE_ROW_NOT_SELECTED = new Color(64, 64, 64);
	public static final Color COLOR_TABLE_ROW_EVEN = new Color(245, 245, 245);
	public static final Color COLOR_TABLE_ROW_ODD = new Color(225, 230, 238);
	public static final Color COLOR_TABLE_ROW_POV = new Color(110, 80, 25);

}

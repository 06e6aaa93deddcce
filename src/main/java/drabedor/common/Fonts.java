package drabedor.common;

import java.awt.Font;

/**
 * Defines the fonts used across the application.
 */
public class Fonts {

	/** The font for console text such as frag messages and player names. */
	public static final Font FONT_CONSOLE = new Font("Verdana", Font.BOLD, 11);

}

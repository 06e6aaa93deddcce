package drabedor.common;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * Defines the borders used across the application.
 */
public class Borders {

	/** A border that takes no space. */
	public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();

}

package drabedor.common;

import java.awt.FlowLayout;

/**
 * Defines the layouts used across the application.
 */
public class Layouts {
	
	/** The FlowLayout for the console. */
	public static final FlowLayout LAYOUT_CONSOLE = new FlowLayout(FlowLayout.LEFT, 2, 2);
	
}

package drabedor.gui.dialogs;

import javax.swing.JFileChooser;

/**
 * Picks the folder of demos to open.
 */
public class DemoFileChooser extends JFileChooser {

	public DemoFileChooser() {
		setDialogTitle("Open Demos");
		setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

}

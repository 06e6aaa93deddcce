/*
 * A tree node holding a Demo, labeled with the demo file's name minus its extension. It is shown
 * with IMAGE_ICON_DEMO until setImageIcon is called again.
 */
package drabedor.model.tree;

import drabedor.model.Demo;
import drabedor.utils.FileUtils;

import javax.swing.ImageIcon;

public class DemoTreeNode extends CheckBoxTreeNode {		
	public static final ImageIcon IMAGE_ICON_DEMO = new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/database_error.png"));
	public static final ImageIcon IMAGE_ICON_DEMO_SCANNING = new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/database_scan.png"));
	public static final ImageIcon IMAGE_ICON_DEMO_SCANNED = new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/database.png"));
	
	private Demo demo = null;
	
	public DemoTreeNode(Demo demo) {
		// demo must be non-null, since its file is read for the label before the field is set.
		super(FileUtils.getFileNameWithoutExtension(demo.getFile()));
		
		this.demo = demo;
		setImageIcon(IMAGE_ICON_DEMO);
	}
	
	public Demo getDemo() {
		return demo;
	}
	
	public void setDemo(Demo demo) {
		this.demo = demo;
	}
}

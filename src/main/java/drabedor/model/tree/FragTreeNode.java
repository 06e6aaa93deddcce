/*
 * A tree node holding a Frag, shown with the frag icon and an empty text label.
 */
package drabedor.model.tree;

import drabedor.model.Frag;

import javax.swing.ImageIcon;

public class FragTreeNode extends CheckBoxTreeNode {		
	public static final ImageIcon IMAGE_ICON_FRAG = new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/frag.png"));
	
	private Frag frag = null;
	
	public FragTreeNode(Frag frag) {
		super("");
		
		this.frag = frag;
		setImageIcon(IMAGE_ICON_FRAG);
	}
	
	
	public Frag getFrag() {
		return frag;
	}
	
	public void setFrag(Frag frag) {
		this.frag = frag;
	}
	
}

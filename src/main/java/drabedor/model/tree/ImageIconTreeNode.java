/*
 * Adds an icon to a text tree node. It falls back to the folder icon whenever none is set, so
 * setImageIcon(null) restores the default.
 */
package drabedor.model.tree;

import javax.swing.ImageIcon;

public class ImageIconTreeNode extends TextTreeNode {
	private static final ImageIcon IMAGE_ICON_DEFAULT = new ImageIcon(ImageIconTreeNode.class.getResource("/drabedor/resources/icons/folder.png"));
	
	private ImageIcon imageIcon = null;
	
	public ImageIconTreeNode(String text) {
		super(text);
	}
	
	public ImageIcon getImageIcon() {
		if (imageIcon == null) {
			return IMAGE_ICON_DEFAULT;
		} else {
			return imageIcon;
		}
		
	}
	
	public void setImageIcon(ImageIcon imageIcon) {
		this.imageIcon = imageIcon;
	}
}

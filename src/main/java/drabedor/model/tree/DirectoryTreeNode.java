/*
 * A tree node holding a Directory, labeled with the directory file's name and shown with the
 * folder icon.
 */
package drabedor.model.tree;

import drabedor.model.Directory;

import javax.swing.ImageIcon;

public class DirectoryTreeNode extends CheckBoxTreeNode {
	private static final ImageIcon IMAGE_ICON_DIRECTORY = new ImageIcon(DirectoryTreeNode.class.getResource("/drabedor/resources/icons/folder.png"));
	
	private Directory directory = null;
	
	public DirectoryTreeNode(Directory directory) {
		// directory must be non-null, as its file name is read inside the super call.
		super(directory.getFile().getName());
		
		this.directory = directory;
		setImageIcon(IMAGE_ICON_DIRECTORY);
	}
	
	public Directory getDirectory() {
		return directory;
	}
	
	public void setDirectory(Directory directory) {
		this.directory = directory;
	}
}

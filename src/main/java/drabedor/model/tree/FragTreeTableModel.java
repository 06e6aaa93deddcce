/*
 * Shows a tree of spree and frag nodes in one read-only column headed "Sprees". Both node kinds
 * return themselves in column 0, so that column's renderer receives the node. Any other node type,
 * and any other column, yields an empty string. Tree structure is read from the Node children, and
 * the refresh methods report a path as changed through valueForPathChanged.
 */
package drabedor.model.tree;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class FragTreeTableModel extends AbstractTreeTableModel {		
	private static final String[] COLUMN_NAMES = {
		"Sprees",
	};
	
	public FragTreeTableModel(Object root) {
		super(root);
	}
	
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}
	
	@Override
	public String getColumnName(int columnIndex) {
		return COLUMN_NAMES[columnIndex];
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return FragTreeNode.class;
		default:
			return String.class;
		}
	}
	
	@Override
	public boolean isCellEditable(Object node, int columnIndex) {		
		// No cell in any column is editable.
		return false;
	}
	
	@Override
	public Object getValueAt(Object object, int columnIndex) {		
		Node node = (Node) object;
		
		if (node instanceof SpreeTreeNode) {
			SpreeTreeNode spreeTreeNode = (SpreeTreeNode) node;
			return getValueAtForSpreeTreeNode(spreeTreeNode, columnIndex);
		} else if (node instanceof FragTreeNode) {
			FragTreeNode fragTreeNode = (FragTreeNode) node;
			return getValueAtForFragTreeNode(fragTreeNode, columnIndex);
		}
		return "";
	}
	
	public Object getValueAtForSpreeTreeNode(SpreeTreeNode spreeTreeNode, int columnIndex) {		
		switch (columnIndex) {
		case 0:
			return spreeTreeNode;
		default:
			return "";
		}		
	}
	
	public Object getValueAtForFragTreeNode(FragTreeNode fragTreeNode, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return fragTreeNode;
		default:
			return "";
		}
	}
	
	@Override
	public Object getChild(Object parent, int index) {		
		Node node = (Node) parent;
		// Every parent passed in is cast to Node. Children come back in their stored order, which
		// matches getIndexOfChild.
		return node.getChildAt(index);
	}

	@Override
	public int getChildCount(Object parent) {		
		Node node = (Node) parent;
		return node.getChildCount();
	}

	@Override
	public int getIndexOfChild(Object parent, Object child) {
		Node node = (Node) parent;
		Node childNode = (Node) child;
		
		return node.getIndex(childNode);
	}
	
	public void refreshRootNode() {
		Node rootNode = (Node) getRoot();
		
		// The path runs from the tree root down to rootNode, and rootNode is passed as both path
		// and value.
		TreePath treePath = new TreePath(rootNode.getPath());
		
		valueForPathChanged(treePath, rootNode);
	}
	
	public void refreshNode(Node node) {
		TreePath treePath = new TreePath(node.getPath());
		
		valueForPathChanged(treePath, node);
	}		
}

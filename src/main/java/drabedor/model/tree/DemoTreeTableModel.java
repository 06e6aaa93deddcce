/*
 * Presents a tree of Node objects as a five-column tree table: the node itself, then for demos the
 * file's modified time, size and extension, then a check box. Only the check box column is
 * editable, and only while the panel is not scanning. Changing a box through setValueAt sets that
 * node, pushes the value to every descendant, updates directory ancestors, and then reports the
 * root path as changed. Children, counts and indexes are read straight from the Node tree.
 */
package drabedor.model.tree;

import drabedor.panels.DemoTreePanel;
import drabedor.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.AbstractTreeTableModel;

public class DemoTreeTableModel extends AbstractTreeTableModel {	
	private static final String DATE_FORMAT = "MM/dd/yyyy HH:mm";
	
	/**
	 * Columns 0 and 4 have empty headers. Each entry's index matches the cases in getColumnClass
	 * and in both getValueAt helpers.
	 */
	private static final String COLUMN_NAMES[] = {
		"", 
		"Date Modified", 
		"Size", 
		"Type", 
		"" 
	};
	
	private DemoTreePanel demoTreePanel = null;
	
	public DemoTreeTableModel(DemoTreePanel demoTreePanel) {		
		super();
		
		this.demoTreePanel = demoTreePanel;
	}
	
	public DemoTreeTableModel(Object root, DemoTreePanel demoTreePanel) {
		super(root);
		
		this.demoTreePanel = demoTreePanel;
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
		// Reporting Boolean for column 4 lets the table use a check box renderer and editor there.
		// Column 0 reports Node, and the node itself is its value.
		switch (columnIndex) {
		case 0:
			return Node.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return String.class;
		case 4:
			return Boolean.class;
		default:
			return String.class;
		}
	}
	
	@Override
	public boolean isCellEditable(Object node, int columnIndex) {
		// Editing is refused while demoTreePanel reports a scan in progress, so boxes cannot be
		// toggled during a scan.
		if (columnIndex == 4) {
			return !demoTreePanel.isScanning();
		} else {
			return false;
		}
	}
	
	@Override
	public Object getValueAt(Object object, int columnIndex) {		
		Node node = (Node) object;
		
		if (node instanceof DirectoryTreeNode) {
			DirectoryTreeNode directoryTreeNode = (DirectoryTreeNode) node;
			return getValueAtForDirectoryTreeNode(directoryTreeNode, columnIndex);
		} else if (node instanceof DemoTreeNode) {
			DemoTreeNode demoTreeNode = (DemoTreeNode) node;
			return getValueAtForDemoTreeNode(demoTreeNode, columnIndex);
		}
		// Nodes of any other type, such as a plain Node root, show an empty string in every
		// column.
		return "";
	}
	
	public Object getValueAtForDirectoryTreeNode(DirectoryTreeNode directoryTreeNode, int columnIndex) {		
		switch (columnIndex) {
		case 0:
			return directoryTreeNode;
		case 1:
			return "";
		case 2:
			return "";
		case 3:
			// Directories have no date or size, only a fixed type label and their check state.
			return "Demo folder";
		case 4:
			return Boolean.valueOf(directoryTreeNode.isChecked());
		default:
			return "";
		}		
	}
	
	public Object getValueAtForDemoTreeNode(DemoTreeNode demoTreeNode, int columnIndex) {
		switch (columnIndex) {
		case 0:
			return demoTreeNode;
		case 1:
			// lastModified gives epoch milliseconds, which are formatted with DATE_FORMAT in the
			// default time zone.
			return getDateStringFromMillis(demoTreeNode.getDemo().getFile().lastModified());
		case 2:
			return FileUtils.getFileSizeAsString(demoTreeNode.getDemo().getFile());
		case 3: 
			return FileUtils.getFileExtension(demoTreeNode.getDemo().getFile());
		case 4:
			return Boolean.valueOf(demoTreeNode.isChecked());
		default:
			return "";
		}
	}
	
	@Override
	public void setValueAt(Object value, Object currentNode, int columnIndex) {
		Node node = (Node) currentNode;
		
		if (node instanceof DirectoryTreeNode) {
			DirectoryTreeNode directoryTreeNode = (DirectoryTreeNode) node;
			setValueAtForDirectoryTreeNode(value, directoryTreeNode, columnIndex);
		} else if (node instanceof DemoTreeNode) {
			DemoTreeNode demoTreeNode = (DemoTreeNode) node;
			setValueAtForDemoTreeNode(value, demoTreeNode, columnIndex);
		}
	}
	
	public void setValueAtForDirectoryTreeNode(Object value, DirectoryTreeNode directoryTreeNode, int columnIndex) {		
		// Values that are not Boolean, and all other columns, are ignored.
		if (columnIndex == 4 && value instanceof Boolean) {
			Boolean checked = (Boolean) value;
			directoryTreeNode.setChecked(checked.booleanValue());
			toggleCheckBoxes(directoryTreeNode, checked.booleanValue());		
		}
	}
	
	public void setValueAtForDemoTreeNode(Object value, DemoTreeNode demoTreeNode, int columnIndex) {
		if (columnIndex == 4 && value instanceof Boolean) {
			Boolean checked = (Boolean) value;
			demoTreeNode.setChecked(checked.booleanValue());
			toggleCheckBoxes(demoTreeNode, checked.booleanValue());		
		}
	}
	
	@Override
	public Object getChild(Object parent, int index) {		
		Node node = (Node) parent;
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
		
		TreePath treePath = new TreePath(rootNode.getPath());
		
		// valueForPathChanged receives the root as both the path and the value.
		valueForPathChanged(treePath, rootNode);
	}
	
	public void refreshNode(Node node) {
		TreePath treePath = new TreePath(node.getPath());
		
		valueForPathChanged(treePath, node);
	}
	
	private Date getDateFromMillis(long millis) {
		return new Date(millis);
	}
	
	private String getDateStringFromDate(Date date) {
		// A new formatter is built on each call, so no formatter instance is shared between calls.
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		return sdf.format(date);
	}
	
	private String getDateStringFromMillis(long millis) {
		return getDateStringFromDate(getDateFromMillis(millis));
	}
	
	private void toggleCheckBoxes(Node node, boolean isChecked) {
		// Children are set before parents, so a node's subtree already holds the new value when
		// its ancestors inspect their children. Afterwards the root path is reported as changed.
		toggleChildren(node, isChecked);
		toggleParents(node, isChecked);
		refreshRootNode();
	}
	
	private void toggleChildren(Node node, boolean isChecked) {
		// getChildren returns only direct children, so deeper levels are reached by recursing into
		// each non-leaf child. Children that are not CheckBoxTreeNode keep their state, but their
		// subtrees are still visited.
		List<Node> children = node.getChildren();
		
		for (Node child : children) {
			if (child instanceof CheckBoxTreeNode) {
				CheckBoxTreeNode childCheckBoxTreeNode = (CheckBoxTreeNode) child;
				childCheckBoxTreeNode.setChecked(isChecked);
			}

			if (!child.isLeaf()) {
				toggleChildren(child, isChecked);
			}
		}
	}
	
	private void toggleParents(Node node, boolean isChecked) {
		// Ancestors come nearest first, so a parent is updated before its own parent examines it.
		List<Node> parents = node.getParents();
		
		for (Node parent : parents) {
			if (parent instanceof DirectoryTreeNode) {
				// check if all children are checked
				
				boolean allChecked = true;
				
				// if unchecking, don't bother checking
				if (isChecked) {
					// check if all kids are checked
					for (Node parentChild : parent.getChildren()) {
						if (parentChild instanceof CheckBoxTreeNode) {
							CheckBoxTreeNode parentChildCheckBoxTreeNode = (CheckBoxTreeNode) parentChild;
							if (!parentChildCheckBoxTreeNode.isChecked()) {
								allChecked = false;
							}
						}
					}
				}
				
				// When checking, a directory is set only if all of its direct check-box children
				// are checked; a folder holding demos A (checked) and B becomes checked once B is
				// checked. When unchecking, the scan is skipped and every directory ancestor is
				// unchecked.
				if (allChecked) {					
					DirectoryTreeNode directoryTreeNode = (DirectoryTreeNode) parent;
					directoryTreeNode.setChecked(isChecked);				
				}
			}
		}
	}
}

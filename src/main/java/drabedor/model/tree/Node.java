/*
 * Extends DefaultMutableTreeNode with list views of a node's relatives. getChildren returns direct
 * children and getAllChildren every descendant in depth-first order, both through
 * populateChildList with a depth limit; getParents walks up to the root. Every child and parent
 * must be a Node, since each one is cast.
 */
package drabedor.model.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

public class Node extends DefaultMutableTreeNode {
	public List<Node> getChildren() {
		List<Node> childList = new ArrayList<Node>();
		populateChildList(childList, this, 0, 1);
		return childList;
	}
	
	public List<Node> getAllChildren() {
		List<Node> childList = new ArrayList<Node>();
		// -1 never equals the level, which starts at 0 and only grows, so the walk has no depth
		// limit. For root → A → B, getChildren gives [A] and getAllChildren gives [A, B].
		populateChildList(childList, this, 0, -1);
		return childList;
	}
	
	public void populateChildList(List<Node> childList, Node node, int level, int levelLimit) {
		if (node.isLeaf() || level == levelLimit) {
			return;
		}
		
		level++;
		
		for (int i = 0; i < node.getChildCount(); i++) {
			Node child = (Node) node.getChildAt(i);
			childList.add(child);
			populateChildList(childList, child, level, levelLimit);
		}
	}
	
	// get all parents, includes root
	public List<Node> getParents() {
		List<Node> parents = new ArrayList<Node>();
		populateParentList(parents, this);
		return parents;
	}
	
	public int getNumberOfParents( ) {
		List<Node> parents = new ArrayList<Node>();
		populateParentList(parents, this);
		return parents.size();
	}
	
	public void populateParentList(List<Node> parents, Node node) {
		if (node.isRoot()) {
			return;
		}
		
		Node parentNode = (Node) node.getParent();
		// Parents are collected nearest first, ending with the root. A root node gets an empty
		// list, and the list size equals the node's depth.
		parents.add(parentNode);
		populateParentList(parents, parentNode);
	}
}

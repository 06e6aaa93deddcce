package drabedor.model.tree;

/**
 * Tree node labelled with a text.
 */
public class TextTreeNode extends Node {
	private String text = "";
	
	public TextTreeNode(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}

package drabedor.model.tree;

/**
 * Tree node with a check box, starting unchecked.
 */
public class CheckBoxTreeNode extends ImageIconTreeNode {
	private boolean checked = false;
	
	public CheckBoxTreeNode(String text) {
		super(text);
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

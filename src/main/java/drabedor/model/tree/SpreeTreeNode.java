/*
 * Shows a list of Frag objects as a check-box tree node whose icon reflects how many entries the
 * list holds. The constructor stores the list and then picks the icon once, from ten icons loaded
 * when the class is first used. Replacing the list through the setter leaves the icon as it was.
 */
package drabedor.model.tree;

import drabedor.model.Frag;

import java.util.List;

import javax.swing.ImageIcon;

public class SpreeTreeNode extends CheckBoxTreeNode {	

	/**
	 * Each icon is loaded from the classpath when the class initialises, and the digit in a
	 * constant's name is the list size that selects it.
	 */
	public static final ImageIcon IMAGE_ICON_SPREE_0 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a0.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_1 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a1.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_2 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a2.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_3 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a3.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_4 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a4.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_5 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a5.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_6 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a6.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_7 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a7.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_8 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a8.png")); 
	public static final ImageIcon IMAGE_ICON_SPREE_9 	= new ImageIcon(DemoTreeNode.class.getResource("/drabedor/resources/icons/a9.png")); 	
		
	/**
	 * May be null; a null list is shown with the same icon as an empty one.
	 */
	private List<Frag> frags = null;	

	// Constructors //
	public SpreeTreeNode(final List<Frag> frags){				
		// The node gets an empty label, and the list must be stored before the icon is chosen,
		// since the choice reads it.
		super("");	
		this.frags = frags;
		setSpreeImageIcon();
	}			

	/**
	 * Set the spree image.
	 */
	private void setSpreeImageIcon(){
				
		// The null check has to come before size(), which cannot be called on a null list.
		if(frags == null || frags.isEmpty()){			
			this.setImageIcon(IMAGE_ICON_SPREE_0);
			return;
		}
		
		switch (frags.size()) {
		case 0:
			this.setImageIcon(IMAGE_ICON_SPREE_0);
			break;
		case 1:
			this.setImageIcon(IMAGE_ICON_SPREE_1);
			break;
		case 2:
			this.setImageIcon(IMAGE_ICON_SPREE_2);
			break;
		case 3:
			this.setImageIcon(IMAGE_ICON_SPREE_3);
			break;
		case 4:
			this.setImageIcon(IMAGE_ICON_SPREE_4);
			break;
		case 5:
			this.setImageIcon(IMAGE_ICON_SPREE_5);
			break;
		case 6:
			this.setImageIcon(IMAGE_ICON_SPREE_6);
			break;
		case 7:
			this.setImageIcon(IMAGE_ICON_SPREE_7);
			break;
		case 8:
			this.setImageIcon(IMAGE_ICON_SPREE_8);
			break;
		case 9:
			this.setImageIcon(IMAGE_ICON_SPREE_9);
			break;
		// Lists of ten or more entries fall back to the first icon, so a list of 12 looks the same
		// as an empty one.
		default:
			this.setImageIcon(IMAGE_ICON_SPREE_0);
			break;
		}
	}
	
	/* Getter and Setter */
	public List<Frag> getFrags() {
		return frags;
	}

	/**
	 * Only the field changes here, so the icon keeps showing the size of the list given to the
	 * constructor.
	 */
	public void setFrags(List<Frag> frags) {
		this.frags = frags;
	}	
}

package drabedor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A means of death, the weapon a frag was made with. Its number is the one the frag table's weapon
 * column holds.
 */
public class MeansOfDeath {

	private int mod = -1;
	private String name = "";

	/**
	 * Means of death start selected, as players do.
	 */
	private boolean selected = true;

	public MeansOfDeath(int mod, String name) {
		this.mod = mod;
		this.name = name;
	}

	/**
	 * @return A new list of the means of death, in the order of the weapon icons, all selected.
	 */
	public static List<MeansOfDeath> getMeansOfDeath() {
		List<MeansOfDeath> meansOfDeath = new ArrayList<MeansOfDeath>();
		meansOfDeath.add(new MeansOfDeath(17, "MP40"));
		meansOfDeath.add(new MeansOfDeath(18, "Thompson"));
		meansOfDeath.add(new MeansOfDeath(19, "Sten"));
		meansOfDeath.add(new MeansOfDeath(29, "Panzerfaust"));
		meansOfDeath.add(new MeansOfDeath(20, "Mauser"));
		meansOfDeath.add(new MeansOfDeath(32, "Venom"));
		meansOfDeath.add(new MeansOfDeath(46, "Smoke Grenade"));
		meansOfDeath.add(new MeansOfDeath(44, "Dynamite"));
		meansOfDeath.add(new MeansOfDeath(31, "Grenade"));
		meansOfDeath.add(new MeansOfDeath(16, "Colt 1911"));
		meansOfDeath.add(new MeansOfDeath(15, "Luger"));
		meansOfDeath.add(new MeansOfDeath(12, "Knife"));
		return meansOfDeath;
	}

	public int getMod() {
		return mod;
	}

	public String getName() {
		return name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}

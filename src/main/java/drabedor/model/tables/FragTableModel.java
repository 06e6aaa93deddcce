package drabedor.model.tables;

import drabedor.model.Frag;
import drabedor.utils.StringUtils;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only table of a demo's frags, one row per frag in list order. FragTablePanel shows the time
 * and message columns and filters on the others.
 */
public class FragTableModel extends AbstractTableModel {

	private static final String[] COLUMN_NAMES = {
		"Time",
		"Frag",
		"Attacker ID",
		"Target ID",
		"Weapon",
		"Team Kill",
		"Frag ID",
		"Last In Spree"
	};

	private static final Class<?>[] COLUMN_CLASSES = {
		String.class,
		String.class,
		Integer.class,
		Integer.class,
		Integer.class,
		Integer.class,
		Integer.class,
		Boolean.class
	};

	private List<Frag> frags = null;

	public FragTableModel(List<Frag> frags) {
		this.frags = frags;
	}

	@Override
	public int getRowCount() {
		return frags.size();
	}

	@Override
	public int getColumnCount() {
		return COLUMN_NAMES.length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return COLUMN_NAMES[columnIndex];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return COLUMN_CLASSES[columnIndex];
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Frag frag = frags.get(rowIndex);
		switch (columnIndex) {
		case 0:
			return StringUtils.getStringFromMillis(frag.getRoundTime());
		case 1:
			return frag.getMessage();
		case 2:
			return frag.getAttackerId();
		case 3:
			return frag.getTargetId();
		case 4:
			return frag.getWeapon();
		case 5:
			return frag.getTeamKill();
		case 6:
			return frag.getId();
		default:
			return frag.isLastFragInSpree();
		}
	}

	public List<Frag> getFrags() {
		return frags;
	}

}

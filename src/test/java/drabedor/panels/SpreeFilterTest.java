package drabedor.panels;

import static drabedor.SwingTestSupport.*;
import static org.junit.Assert.*;

import drabedor.gui.MainFrame;
import drabedor.model.Demo;
import drabedor.model.Frag;
import drabedor.model.Player;
import drabedor.model.tables.FragTableModel;
import drabedor.model.tables.MeansOfDeathTableModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

/**
 * The spree rules of FragTablePanel.getSpreeFilters, and the weapon filter ANDed with them. The
 * picked player is 0 (red); 1 and 2 are blue, 3 is red. Time Between Frags stays at 20 seconds.
 */
public class SpreeFilterTest {

	@After
	public void tearDown() {
		resetFilters();
	}

	/** Each frag is {round time, attacker, target, team kill}; its row number is its position. */
	private static List<Integer> shownRows(int minSpree, int[]... frags) {
		return onEdt(() -> {
			minSpreeSpinner().setValue(minSpree);
			Demo demo = new Demo(new File("rules.dm_60"));
			demo.setDemoPov(0);
			List<Player> players = new ArrayList<Player>();
			players.add(new Player(1, 1, 0, "^1Picked", Player.TEAM_RED));
			players.add(new Player(2, 1, 1, "^4Enemy", Player.TEAM_BLUE));
			players.add(new Player(3, 1, 2, "^4Enemy2", Player.TEAM_BLUE));
			players.add(new Player(4, 1, 3, "^1Mate", Player.TEAM_RED));
			demo.setPlayers(players);
			List<Frag> fragList = new ArrayList<Frag>();
			for (int i = 0; i < frags.length; i++) {
				Frag frag = new Frag();
				frag.setId(i + 1);
				frag.setRoundTime(frags[i][0]);
				frag.setAttackerId(frags[i][1]);
				frag.setTargetId(frags[i][2]);
				frag.setTeamKill(frags[i][3]);
				frag.setWeapon(i % 2 == 0 ? 17 : 18);
				fragList.add(frag);
			}
			demo.setFrags(fragList);

			FragTablePanel panel = new FragTablePanel(demo);
			panel.setFilterMode(true);
			JTable table = find(panel, JTable.class);
			List<Integer> rows = new ArrayList<Integer>();
			for (int i = 0; i < table.getRowCount(); i++) {
				int row = table.convertRowIndexToModel(i);
				rows.add(((FragTableModel) table.getModel()).getFrags().get(row).isLastFragInSpree() ? -row - 100 : row);
			}
			return rows;
		});
	}

	/** A row that ends a spree is shown as -100 - row. */
	private static int last(int row) {
		return -row - 100;
	}

	@Test
	public void aGapLongerThanTimeBetweenFragsEndsTheSpreeAndTheLastFragEndsTheNext() {
		assertEquals(List.of(0, last(1), 2, 3, last(4)), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 590000, 0, 2, 0 },
				new int[] { 560000, 0, 1, 0 },
				new int[] { 555000, 0, 2, 0 },
				new int[] { 100000, 1, 2, 0 }));
		// The last frag is the kill that makes the spree long enough.
		assertEquals(List.of(0, last(1)), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 590000, 0, 2, 0 }));
	}

	@Test
	public void theDeathOfThePickedPlayerEndsTheSpreeAndDropsOneTooShort() {
		assertEquals(List.of(2, 3, last(4)), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 598000, 1, 0, 0 },
				new int[] { 596000, 0, 2, 0 },
				new int[] { 594000, 0, 1, 0 },
				new int[] { 592000, 2, 0, 0 },
				new int[] { 100000, 1, 2, 0 }));
	}

	@Test
	public void aNewRoundEndsTheSpree() {
		assertEquals(List.of(0, 1, last(2)), shownRows(2,
				new int[] { 300000, 0, 1, 0 },
				new int[] { 295000, 0, 2, 0 },
				new int[] { 600000, 1, 2, 0 },
				new int[] { 595000, 0, 1, 0 },
				new int[] { 100000, 1, 2, 0 }));
		// A new round opened by the player's kill: that kill starts the next spree.
		assertEquals(List.of(0, last(1), 2, 3, last(4)), shownRows(2,
				new int[] { 300000, 0, 1, 0 },
				new int[] { 295000, 0, 2, 0 },
				new int[] { 600000, 0, 1, 0 },
				new int[] { 595000, 0, 2, 0 },
				new int[] { 100000, 1, 2, 0 }));
	}

	@Test
	public void aTeamKillNeitherCountsNorBreaksTheSpree() {
		assertEquals(List.of(0, 2, last(3)), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 598000, 0, 3, 1 },
				new int[] { 596000, 0, 2, 0 },
				new int[] { 100000, 1, 2, 0 }));
	}

	@Test
	public void theWeaponFilterIsAndedWithTheSpreeFilter() {
		JTable weapons = find(MainFrame.the().getContentPane(), JTable.class, t -> t.getModel() instanceof MeansOfDeathTableModel);
		onEdt(() -> {
			button(MainFrame.the().getContentPane(), "Enable Weapon Filter").doClick();
			button(MainFrame.the().getContentPane(), "Deselect All").doClick();
		});

		// No weapon ticked: nothing passes, not even the spree.
		assertEquals(List.of(), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 598000, 0, 2, 0 },
				new int[] { 100000, 1, 2, 0 }));

		onEdt(() -> {
			MeansOfDeathTableModel model = (MeansOfDeathTableModel) weapons.getModel();
			for (int row = 0; row < model.getRowCount(); row++) {
				model.getMeansOfDeath().get(row).setSelected(model.getMeansOfDeath().get(row).getMod() == 18);
			}
		});
		// Weapon 18 on rows 1 and 3; the spree is rows 0 to 2, ended by the death.
		assertEquals(List.of(1), shownRows(2,
				new int[] { 600000, 0, 1, 0 },
				new int[] { 598000, 0, 2, 0 },
				new int[] { 596000, 1, 0, 0 },
				new int[] { 100000, 2, 1, 0 }));
	}
}

/*
 * These tests drive the running main window through Swing to check the demo tab, which opens with
 * a double-click in the Demos tab. setUp shows the main frame before each test. On the first test
 * only, it writes two demo files into a class-wide temporary folder and opens that folder, so
 * every test shares the same demo list. tearDown removes every tab past the default ones and
 * resets the filters, so each test starts from default tabs and default filters. Tests open a
 * demo, wait for its tab, then read the visible rows back as numbers derived from each frag's
 * frame time.
 */
package drabedor.panels;

import static drabedor.SwingTestSupport.*;
import static org.junit.Assert.*;

import drabedor.common.Colors;
import drabedor.gui.MainFrame;
import drabedor.model.Demo;
import drabedor.model.MeansOfDeath;
import drabedor.model.Player;
import drabedor.model.label.ShadowLabel;
import drabedor.model.tables.FragTableModel;
import drabedor.model.tables.MeansOfDeathTableModel;
import drabedor.panels.filter.WeaponFilterPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The demo tab's jobs on the issues' stand-in demo, opened by a double-click in the Demos tab.
 * Rows are numbered by frame time, 0 to 8 in file order; rows 4 and 5 use weapon 18, the rest 17.
 */
public class FragTablePanelTest {

	/**
	 * The rule must be static to be a ClassRule; it creates the folder once for the whole class
	 * and deletes it after the last test.
	 */
	@ClassRule
	public static TemporaryFolder temporaryFolder = new TemporaryFolder();

	/**
	 * Weapon id that theWeaponFilterKeepsOnlyTickedWeaponsInTheSprees ticks; every other means of
	 * death is left unticked.
	 */
	private static final int W = 17;

	/**
	 * Static and null only until the first setUp, so the demo files are written and opened once
	 * per class run.
	 */
	private static File folder;

	private MainFrame frame;

	@Before
	public void setUp() throws Exception {
		frame = showMainFrame();
		if (folder == null) {
			folder = temporaryFolder.newFolder("demos");
			writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
			// Same content as a.dm_60 with "pov 0" replaced by "pov 1"; the first test expects Bob
			// to be this copy's point of view.
			writeDemo(folder, "b.dm_60", SAMPLE_DEMO.replace("pov 0", "pov 1"));
			openDemos(folder);
		}
	}

	@After
	public void tearDown() {
		onEdt(() -> {
			// Always removes the first tab past the defaults, because each removal shifts the
			// later tabs down one index.
			while (tabbedPane().getTabCount() > MainFrame.TAB_COUNT_DEFAULT) {
				tabbedPane().removeTabAt(MainFrame.TAB_COUNT_DEFAULT);
			}
		});
		resetFilters();
	}

	/** Double-clicks the demo's row in the Demos tab. */
	private void doubleClickDemo(String name) {
		// Tab 0 is selected first so the demo tree is the showing component when the double-click
		// lands.
		tabbedPane().setSelectedIndex(0);
		doubleClick(demoNode(name));
	}

	private FragTablePanel openDemo(String name) {
		// The tab count is taken before the click; the wait needs exactly one more tab, and the
		// new tab must be the selected one for the cast below.
		int tabs = onEdt(() -> tabbedPane().getTabCount());
		onEdt(() -> doubleClickDemo(name));
		await("the demo tab", () -> tabbedPane().getTabCount() == tabs + 1);
		return onEdt(() -> (FragTablePanel) tabbedPane().getSelectedComponent());
	}

	private FragTablePanel openDemo() {
		return openDemo("a");
	}

	private static JTable table(FragTablePanel panel) {
		return find(panel, JTable.class);
	}

	/** The row numbers the table shows, in view order. */
	private static List<Integer> rows(FragTablePanel panel) {
		return onEdt(() -> {
			JTable table = table(panel);
			FragTableModel model = (FragTableModel) table.getModel();
			List<Integer> rows = new ArrayList<Integer>();
			for (int i = 0; i < table.getRowCount(); i++) {
				// Frame time divided by 1000, minus 1, gives the row number: frame time 1000 maps
				// to row 0 and 9000 maps to row 8.
				rows.add((int) (model.getFrags().get(table.convertRowIndexToModel(i)).getFrameTime() / 1000 - 1));
			}
			return rows;
		});
	}

	/**
	 * Switching to tab 0 and back makes the panel pick up filter changes made while it was open;
	 * the tests call this after changing the spinner or the weapon filter.
	 */
	private void reselect(FragTablePanel panel) {
		onEdt(() -> {
			tabbedPane().setSelectedIndex(0);
			tabbedPane().setSelectedComponent(panel);
		});
	}

	private static JComboBox<?> playerBox(FragTablePanel panel) {
		return find(panel, JComboBox.class);
	}

	/**
	 * Matches on the exact colour-coded name and fails the test if no player in the box has it.
	 */
	private static Player player(FragTablePanel panel, String name) {
		JComboBox<?> box = playerBox(panel);
		for (int i = 0; i < box.getItemCount(); i++) {
			if (((Player) box.getItemAt(i)).getPlayerName().equals(name)) {
				return (Player) box.getItemAt(i);
			}
		}
		throw new AssertionError("no player " + name);
	}

	@Test
	public void openingTheDemoShowsThePovPlayersSpree() {
		FragTablePanel panel = openDemo();

		// With default settings only the point-of-view player's spree of three passes, and model
		// column 7 is true only on its final frag.
		assertEquals(List.of(0, 1, 2), rows(panel));
		onEdt(() -> {
			JTable table = table(panel);
			assertEquals("10:00", table.getValueAt(0, 0));
			assertEquals("9:55", table.getValueAt(1, 0));
			assertEquals("9:50", table.getValueAt(2, 0));
			// prepareRenderer builds the component that actually paints the cell, so the check
			// covers the rendered message, not just the model value.
			Component message = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
			assertEquals("^4Bob^7 was killed by ^1Alice", find((Container) message, ShadowLabel.class).getText());
			assertEquals(List.of(false, false, true), List.of(
					table.getModel().getValueAt(table.convertRowIndexToModel(0), 7),
					table.getModel().getValueAt(table.convertRowIndexToModel(1), 7),
					table.getModel().getValueAt(table.convertRowIndexToModel(2), 7)));

			JComboBox<?> box = playerBox(panel);
			assertEquals("^1Alice", ((Player) box.getSelectedItem()).getPlayerName());
			// A throwaway JList stands in as the list argument; the cast to a typed renderer needs
			// the unchecked suppression.
			@SuppressWarnings("unchecked")
			JList<Object> list = new JList<Object>();
			Component alice = ((javax.swing.ListCellRenderer<Object>) box.getRenderer()).getListCellRendererComponent(list, box.getSelectedItem(), 0, false, false);
			assertEquals(Colors.COLOR_TABLE_ROW_POV, alice.getBackground());
		});

		// Bob, the point of view here, is first in the box; he has no spree of three.
		FragTablePanel bobsDemo = openDemo("b");
		assertEquals("^4Bob", onEdt(() -> ((Player) playerBox(bobsDemo).getSelectedItem()).getPlayerName()));
		assertEquals(List.of(), rows(bobsDemo));
	}

	@Test
	public void minimumSpreeLengthTwoAddsTheSpreeEndedByDeath() {
		FragTablePanel panel = openDemo();
		// Minimum spree length drops to 2, but the open panel only shows the change after
		// reselect.
		onEdt(() -> minSpreeSpinner().setValue(2));

		reselect(panel);

		assertEquals(List.of(0, 1, 2, 4, 5, 6), rows(panel));
	}

	@Test
	public void pickingAnotherPlayerShowsTheirSprees() {
		FragTablePanel panel = openDemo();
		onEdt(() -> minSpreeSpinner().setValue(1));

		// Changing the player refilters straight away, with no reselect; with a minimum of 1,
		// Bob's kills are rows 3 and 5.
		onEdt(() -> playerBox(panel).setSelectedItem(player(panel, "^4Bob")));

		assertEquals(List.of(3, 5), rows(panel));
	}

	@Test
	public void doubleClickSelectsTheWholeSpree() {
		FragTablePanel panel = openDemo();

		onEdt(() -> {
			JTable table = table(panel);
			// A double-click on the middle frag selects all three rows of its spree.
			click(table, table.getCellRect(1, 1, true), 2);
			assertArrayEquals(new int[] { 0, 1, 2 }, table.getSelectedRows());
		});
	}

	@Test
	public void theFilterMenuTogglesEveryDemoTab() {
		// Both tabs show the same demo, so the menu's effect can be compared across two panels.
		FragTablePanel first = openDemo();
		FragTablePanel second = openDemo();

		// Disable switches filtering off in every demo tab: all 9 rows show and the player box is
		// hidden.
		onEdt(() -> menuItem("Disable").doClick());
		assertEquals(9, rows(second).size());
		assertEquals(9, rows(first).size());
		assertFalse(onEdt(() -> playerBox(second).isVisible()));

		// Enable restores both tabs' sprees and sets the menu text back to "Disable".
		onEdt(() -> menuItem("Enable").doClick());
		assertEquals("Disable", onEdt(() -> menuItem("Disable").getText()));
		assertEquals(List.of(0, 1, 2), rows(first));
		assertEquals(List.of(0, 1, 2), rows(second));
		assertTrue(onEdt(() -> playerBox(second).isVisible()));
	}

	@Test
	public void theWeaponFilterKeepsOnlyTickedWeaponsInTheSprees() {
		FragTablePanel panel = openDemo();
		JTable weapons = find(frame.getContentPane(), JTable.class, t -> t.getModel() instanceof MeansOfDeathTableModel);
		MeansOfDeathTableModel model = (MeansOfDeathTableModel) weapons.getModel();
		onEdt(() -> {
			minSpreeSpinner().setValue(2);
			// Enable, then deselect all, so that only the rows ticked below pass.
			button(frame.getContentPane(), "Enable Weapon Filter").doClick();
			button(frame.getContentPane(), "Deselect All").doClick();
			for (MeansOfDeath mod : model.getMeansOfDeath()) {
				assertFalse(mod.isSelected());
			}
			for (int row = 0; row < model.getRowCount(); row++) {
				if (model.getMeansOfDeath().get(row).getMod() == W) {
					// The model row is converted to a view index because the weapon table may be
					// sorted.
					weapons.setValueAt(true, weapons.convertRowIndexToView(row), 1);
				}
			}
		});
		reselect(panel);
		// Rows 4 and 5 use the other weapon and drop out; 6 still passes alone because each row is
		// filtered after the spree rule.
		assertEquals(List.of(0, 1, 2, 6), rows(panel));

		onEdt(() -> button(frame.getContentPane(), "Select All").doClick());
		for (MeansOfDeath mod : model.getMeansOfDeath()) {
			assertTrue(mod.isSelected());
		}
		onEdt(() -> {
			// Clicking the toggle a second time switches the weapon filter off, so the empty tick
			// list no longer hides anything.
			button(frame.getContentPane(), "Deselect All").doClick();
			button(frame.getContentPane(), "Enable Weapon Filter").doClick();
		});
		reselect(panel);
		assertEquals(List.of(0, 1, 2, 4, 5, 6), rows(panel));
	}

	@Test
	public void closingADemoTabLeavesTheOtherFilteredAndAnEleventhIsRefused() {
		openDemo();
		FragTablePanel second = openDemo();

		onEdt(() -> {
			// TAB_COUNT_DEFAULT is the index of the first demo tab; its close button is clicked at
			// an empty rectangle.
			TabButtonPanel tab = (TabButtonPanel) tabbedPane().getTabComponentAt(MainFrame.TAB_COUNT_DEFAULT);
			JButton close = find(tab, JButton.class);
			click(close, new Rectangle(), 1);
		});
		assertEquals(MainFrame.TAB_COUNT_DEFAULT + 1, (int) onEdt(() -> tabbedPane().getTabCount()));
		onEdt(() -> minSpreeSpinner().setValue(2));
		reselect(second);
		assertEquals(List.of(0, 1, 2, 4, 5, 6), rows(second));

		// Opens demos until the tab count reaches TAB_COUNT_MAX; the next double-click is queued
		// with later so answerDialog can answer the modal message.
		while (onEdt(() -> tabbedPane().getTabCount()) < MainFrame.TAB_COUNT_MAX) {
			openDemo();
		}
		later(() -> doubleClickDemo("a"));
		assertEquals("You can only have 10 demos open at once.", answerDialog("OK"));
		assertEquals(MainFrame.TAB_COUNT_MAX, (int) onEdt(() -> tabbedPane().getTabCount()));
	}

	@Test
	public void aRightClickPressOnTheSelectedTabOpensItsMenuAndCloseClosesIt() {
		FragTablePanel first = openDemo();
		openDemo();

		onEdt(() -> {
			TabButtonPanel tab = (TabButtonPanel) tabbedPane().getTabComponentAt(MainFrame.TAB_COUNT_DEFAULT + 1);
			// A synthetic button-3 press marked as a popup trigger on the selected second demo tab
			// opens that tab's menu.
			tab.dispatchEvent(new MouseEvent(tab, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
			MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
			// A path of length one means the popup itself is selected and no item in it is armed.
			assertEquals(1, path.length);
			JPopupMenu menu = (JPopupMenu) path[0];
			assertTrue(menu.isVisible());
			assertEquals(List.of("Close", "Close All", "Close Others"), List.of(((JMenuItem) menu.getComponent(0)).getText(),
					((JMenuItem) menu.getComponent(1)).getText(), ((JMenuItem) menu.getComponent(2)).getText()));
			((JMenuItem) menu.getComponent(0)).doClick();
		});
		assertEquals(MainFrame.TAB_COUNT_DEFAULT + 1, (int) onEdt(() -> tabbedPane().getTabCount()));
		// Closing the selected last tab leaves the first demo tab selected with its rows
		// unchanged.
		assertSame(first, onEdt(() -> tabbedPane().getSelectedComponent()));
		assertEquals(List.of(0, 1, 2), rows(first));
	}

	@Test
	public void componentsBuiltByACallerOpen() throws Exception {
		// Opening the demo first means the tree node's Demo is loaded before it is read.
		openDemo();
		Demo demo = onEdt(() -> demoNode("a").getDemo());

		onEdt(() -> {
			// The panels are built directly in a separate frame, outside the main window, to check
			// they lay out on their own.
			PlayerTablePanel players = new PlayerTablePanel(demo);
			JFrame holder = new JFrame();
			JPanel others = new JPanel();
			others.add(new WeaponFilterPanel());
			others.add(new MainPanel());
			others.add(new ColorTextPanel("^1red"));
			holder.add(players, java.awt.BorderLayout.CENTER);
			holder.add(others, java.awt.BorderLayout.SOUTH);
			holder.pack();
			holder.setVisible(true);

			JTable table = find(players, JTable.class);
			assertEquals(4, table.getRowCount());
			int alice = -1;
			for (int row = 0; row < table.getRowCount(); row++) {
				// No break, so if the name appeared twice the last matching row would be used.
				if ("^1Alice".equals(table.getValueAt(row, 1))) {
					alice = row;
				}
			}
			assertEquals(Player.IMAGE_ICON_AXIS, table.getValueAt(alice, 0));
			assertEquals("^1Axis", table.getValueAt(alice, 2));
			assertTrue(table.prepareRenderer(table.getCellRenderer(alice, 1), alice, 1) instanceof ColorTextPanel);

			button(players, "Deselect All").doClick();
			assertTrue(players.getSelectedPlayers().isEmpty());
			// Column 3 holds the selection tick; setting it for Alice alone gives a one-player
			// selection.
			table.setValueAt(true, alice, 3);
			assertEquals("^1Alice", players.getSelectedPlayers().get(0).getPlayerName());
			assertEquals(1, players.getSelectedPlayers().size());
			button(players, "Select All").doClick();
			assertEquals(4, players.getSelectedPlayers().size());
			holder.dispose();
		});

		// main opens a window titled "Label"; the wait polls every frame until it shows, then
		// checks the label text and disposes it.
		ShadowLabel.main(new String[0]);
		await("the label window", () -> {
			for (Frame window : Frame.getFrames()) {
				if (window.isShowing() && "Label".equals(window.getTitle())) {
					assertEquals("^1test", find((JFrame) window, ShadowLabel.class).getText());
					window.dispose();
					return true;
				}
			}
			return false;
		});
	}
}

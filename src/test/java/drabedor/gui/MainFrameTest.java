package drabedor.gui;

import static drabedor.SwingTestSupport.*;
import static org.junit.Assert.*;

import drabedor.model.MeansOfDeath;
import drabedor.model.tables.MeansOfDeathTableModel;

import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.Test;

public class MainFrameTest {

	@Test
	public void mainOpensTheWindowWithItsTabsMenusAndFilters() {
		MainFrame.main(new String[0]);
		await("the window", () -> {
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof MainFrame && frame.isShowing()) {
					return true;
				}
			}
			return false;
		});

		onEdt(() -> {
			MainFrame frame = MainFrame.the();
			assertEquals("DrabeDor", frame.getTitle());
			JTabbedPane tabs = tabbedPane();
			List<String> titles = new ArrayList<String>();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				titles.add(tabs.getTitleAt(i).trim());
			}
			assertEquals(List.of("Demos", "Play List", "Filters"), titles);
			List<String> menus = new ArrayList<String>();
			for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
				menus.add(frame.getJMenuBar().getMenu(i).getText());
			}
			assertEquals(List.of("File", "Edit", "Filter"), menus);
			Container filters = (Container) tabs.getComponentAt(2);
			assertNotNull(find(filters, JSpinner.class));
			assertEquals(3, frame.getMinSpree());
			assertEquals(20, frame.getTimeBetweenFrags());
			JTable weapons = find(filters, JTable.class, t -> t.getModel() instanceof MeansOfDeathTableModel);
			assertEquals(MeansOfDeath.getMeansOfDeath().size(), weapons.getRowCount());
		});
	}
}

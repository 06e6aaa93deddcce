package drabedor.panels;

import static drabedor.SwingTestSupport.*;
import static org.junit.Assert.*;

import drabedor.gui.MainFrame;
import drabedor.model.database.DatabaseConnector;
import drabedor.model.tree.DemoTreeNode;
import drabedor.model.tree.DirectoryTreeNode;
import drabedor.model.tree.Node;
import drabedor.model.tree.TextTreeNode;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Demos tab's jobs, driven through the frame that MainFrame builds, with the stand-in parser
 * on PATH.
 */
public class DemoTreePanelTest {

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	private MainFrame frame;
	private File folder;

	@Before
	public void setUp() throws Exception {
		frame = showMainFrame();
		folder = temporaryFolder.newFolder("demos");
	}

	private Node root() {
		return onEdt(() -> (Node) demoTree().getTreeTableModel().getRoot());
	}

	private List<String> childTexts(Node node) {
		List<String> texts = new ArrayList<String>();
		for (Node child : node.getChildren()) {
			texts.add((child instanceof DemoTreeNode ? "demo " : "folder ") + ((TextTreeNode) child).getText());
		}
		texts.sort(null);
		return texts;
	}

	private void press(String button) {
		later(() -> button(frame.getContentPane(), button).doClick());
	}

	private void awaitScanEnd() {
		DemoTreePanel panel = find(frame.getContentPane(), DemoTreePanel.class);
		await("the scan to end", () -> !panel.isScanning() && !frame.getGlassPane().isVisible());
	}

	private void setChecked(Node node, boolean checked) {
		onEdt(() -> demoTree().getTreeTableModel().setValueAt(checked, node, 4));
	}

	private int framesInDatabase(File demo) throws Exception {
		try (Connection connection = DatabaseConnector.getConnection();
				PreparedStatement ps = connection.prepareStatement(
						"select count(*) from frag join demo on frag.demo_id = demo.id where demo_path = ?")) {
			ps.setString(1, demo.getAbsolutePath());
			ResultSet resultSet = ps.executeQuery();
			resultSet.next();
			return resultSet.getInt(1);
		}
	}

	@Test
	public void openDemosShowsFoldersAndDemosAndCancelChangesNothing() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "sub/b.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "notes.txt", "not a demo");

		openDemos(folder);

		Node root = root();
		assertEquals("demos", ((DirectoryTreeNode) root).getText());
		assertEquals(List.of("demo a", "folder sub"), childTexts(root));
		assertEquals("sub", ((DirectoryTreeNode) demoNode("b").getParent()).getText());
		int row = onEdt(() -> rowOf(demoNode("a")));
		onEdt(() -> {
			assertEquals("dm_60", demoTree().getValueAt(row, 3));
			assertTrue(((String) demoTree().getValueAt(row, 2)).endsWith(" B"));
			assertFalse(((String) demoTree().getValueAt(row, 1)).isEmpty());
			assertEquals(Boolean.FALSE, demoTree().getValueAt(row, 4));
		});
		assertFalse(demoNode("a").getDemo().isScanned());

		later(() -> menuItem("Open Demos...").doClick());
		JDialog dialog = awaitDialog(JFileChooser.class);
		onEdt(() -> find(dialog.getContentPane(), JFileChooser.class).cancelSelection());
		await("the chooser to close", () -> !dialog.isShowing());
		assertSame(root, root());
	}

	@Test
	public void checkBoxesTickFoldersAndDemosTogether() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "sub/b.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "sub/c.dm_60", SAMPLE_DEMO);
		openDemos(folder);
		Node root = root();
		Node sub = demoNode("b").getParents().get(0);

		setChecked(sub, true);
		assertTrue(demoNode("b").isChecked() && demoNode("c").isChecked());
		assertFalse(((DirectoryTreeNode) root).isChecked());

		setChecked(demoNode("a"), true);
		assertTrue(((DirectoryTreeNode) root).isChecked());

		setChecked(demoNode("c"), false);
		assertFalse(((DirectoryTreeNode) sub).isChecked());
		assertFalse(((DirectoryTreeNode) root).isChecked());
		assertTrue(demoNode("b").isChecked());
	}

	@Test
	public void scanUnscannedDemosScansEveryDemoThenSaysNoDemosLoaded() throws Exception {
		File a = writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "sub/b.dm_60", SAMPLE_DEMO);
		openDemos(folder);

		press("btnScanAdd");
		awaitScanEnd();

		assertTrue(demoNode("a").getDemo().isScanned());
		assertTrue(demoNode("b").getDemo().isScanned());
		assertEquals(9, framesInDatabase(a));
		JLabel message = find((java.awt.Container) frame.getGlassPane(), JLabel.class);
		assertEquals("Please Wait...", message.getText());
		assertNotNull(find((java.awt.Container) frame.getGlassPane(), JLabel.class, l -> l.getText().equals("b") || l.getText().equals("a")));

		press("btnScanAdd");
		assertEquals("No Demos Loaded.", answerDialog("OK"));
	}

	@Test
	public void scanSelectedDemosScansOnlyTheTickedOnes() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "b.dm_60", SAMPLE_DEMO);
		openDemos(folder);

		press("btnScan");
		assertEquals("No Demos Selected.", answerDialog("OK"));

		setChecked(demoNode("a"), true);
		press("btnScan");
		awaitScanEnd();

		assertTrue(demoNode("a").getDemo().isScanned());
		assertFalse(demoNode("b").getDemo().isScanned());
	}

	@Test
	public void aBrokenDemoStaysUnscannedWhileTheOthersAreScanned() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "c.dm_60", "");
		writeDemo(folder, "d.dm_60", SAMPLE_DEMO);
		openDemos(folder);

		press("btnScanAdd");
		awaitScanEnd();

		assertTrue(demoNode("a").getDemo().isScanned());
		assertFalse(demoNode("c").getDemo().isScanned());
		assertFalse(demoNode("c").getDemo().isScanning());
		assertTrue(demoNode("d").getDemo().isScanned());
		assertFalse(dialogShowing());
	}

	@Test
	public void stopScanningDropsTheQueuedDemos() throws Exception {
		int total = 25;
		for (int i = 0; i < total; i++) {
			writeDemo(folder, "d" + i + ".dm_60", SAMPLE_DEMO);
		}
		openDemos(folder);
		DemoTreePanel panel = find(frame.getContentPane(), DemoTreePanel.class);

		press("btnScanAdd");
		await("the scan to start", () -> button(frame.getContentPane(), "btnStopScanning").isEnabled());
		press("btnStopScanning");
		assertEquals("Are you sure you want to stop scanning demos?", answerDialog("Yes"));

		await("the glass pane to go", () -> !frame.getGlassPane().isVisible());
		assertFalse(onEdt(() -> button(frame.getContentPane(), "btnStopScanning").isEnabled()));
		assertFalse(panel.isScanning());
		int scanned = total - panel.getUnscannedDemoNodes().size();
		sleep(1000);
		assertEquals(scanned, total - panel.getUnscannedDemoNodes().size());
		assertTrue(scanned < total);
		assertFalse(dialogShowing());
		for (DemoTreeNode node : panel.getUnscannedDemoNodes()) {
			assertFalse(node.getDemo().isScanning());
		}
	}

	@Test
	public void doubleClickOpensAScannedDemoAndScansAnUnscannedOneFirst() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		writeDemo(folder, "b.dm_60", SAMPLE_DEMO);
		openDemos(folder);
		setChecked(demoNode("a"), true);
		press("btnScan");
		awaitScanEnd();

		onEdt(() -> doubleClick(demoNode("a")));
		await("the tab of a", () -> tabbedPane().getTabCount() == MainFrame.TAB_COUNT_DEFAULT + 1);
		assertEquals("  a  ", onEdt(() -> tabbedPane().getTitleAt(MainFrame.TAB_COUNT_DEFAULT)));

		onEdt(() -> doubleClick(demoNode("b")));
		await("the tab of b", () -> tabbedPane().getTabCount() == MainFrame.TAB_COUNT_DEFAULT + 2);
		assertEquals("  b  ", onEdt(() -> tabbedPane().getTitleAt(MainFrame.TAB_COUNT_DEFAULT + 1)));
		assertTrue(demoNode("b").getDemo().isScanned());
	}

	@Test
	public void reopeningAFolderReadsScannedDemosBackFromTheDatabase() throws Exception {
		writeDemo(folder, "a.dm_60", SAMPLE_DEMO);
		openDemos(folder);
		press("btnScanAdd");
		awaitScanEnd();

		openDemos(folder);

		DemoTreeNode a = demoNode("a");
		assertTrue(a.getDemo().isScanned());
		assertEquals(0, a.getDemo().getDemoPov());
	}
}

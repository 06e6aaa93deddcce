package drabedor;

import drabedor.gui.MainFrame;
import drabedor.model.tree.DemoTreeNode;
import drabedor.model.tree.Node;
import drabedor.panels.SpreePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXTreeTable;

/**
 * Drives the program's windows from tests: runs code on the event thread, finds components, and
 * answers the modal dialogs the program opens so no test hangs on one.
 */
public final class SwingTestSupport {

	private static final long TIMEOUT_MILLIS = 20000;

	/** The stand-in demo of the issues; frame_time / 1000 - 1 is the row number. */
	public static final String SAMPLE_DEMO = "pov 0\n"
			+ "player 0 1 ^1Alice\nplayer 1 2 ^4Bob\nplayer 2 2 ^4Carl\nplayer 3 1 ^1Dave\n"
			+ "frag 600000 1000 0 1 17\nfrag 595000 2000 0 2 17\nfrag 590000 3000 0 1 17\n"
			+ "frag 500000 4000 1 3 17\nfrag 450000 5000 0 2 18\nfrag 445000 6000 0 1 18\n"
			+ "frag 440000 7000 2 0 17\nfrag 400000 8000 0 3 17\nfrag 390000 9000 3 1 17\n";

	private SwingTestSupport() {
	}

	public static <T> T onEdt(Callable<T> callable) {
		AtomicReference<T> result = new AtomicReference<T>();
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					result.set(callable.call());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (InvocationTargetException e) {
			throw new AssertionError(e.getCause());
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		return result.get();
	}

	public static void onEdt(Runnable runnable) {
		onEdt(() -> {
			runnable.run();
			return null;
		});
	}

	/** For actions that open a modal dialog: the event thread stays busy until it is answered. */
	public static void later(Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MILLIS;
		while (!onEdt(() -> condition.getAsBoolean())) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	public static MainFrame showMainFrame() {
		return onEdt(() -> {
			MainFrame frame = MainFrame.the();
			frame.setVisible(true);
			return frame;
		});
	}

	/** Depth first, the first component of the type that matches, or null. */
	public static <T> T find(Container root, Class<T> type, Predicate<T> predicate) {
		for (Component component : root.getComponents()) {
			if (type.isInstance(component) && predicate.test(type.cast(component))) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type, predicate);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static <T> T find(Container root, Class<T> type) {
		return find(root, type, c -> true);
	}

	public static AbstractButton button(Container root, String nameOrToolTip) {
		return find(root, AbstractButton.class,
				b -> nameOrToolTip.equals(b.getName()) || nameOrToolTip.equals(b.getToolTipText()) || nameOrToolTip.equals(b.getText()));
	}

	public static JMenuItem menuItem(String text) {
		for (Component menu : MainFrame.the().getJMenuBar().getComponents()) {
			for (Component item : ((JMenu) menu).getMenuComponents()) {
				if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
					return (JMenuItem) item;
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	public static JTabbedPane tabbedPane() {
		return find(MainFrame.the().getContentPane(), JTabbedPane.class);
	}

	/** The showing dialog that holds a component of the type. */
	public static JDialog awaitDialog(Class<? extends Component> content) {
		AtomicReference<JDialog> dialog = new AtomicReference<JDialog>();
		await("a dialog with a " + content.getSimpleName(), () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && find((JDialog) window, content) != null) {
					dialog.set((JDialog) window);
					return true;
				}
			}
			return false;
		});
		return dialog.get();
	}

	/** Presses the button of the option pane that shows, and returns the pane's message. */
	public static String answerDialog(String buttonText) {
		JDialog dialog = awaitDialog(JOptionPane.class);
		return onEdt(() -> {
			JOptionPane pane = find(dialog.getContentPane(), JOptionPane.class);
			button(dialog.getContentPane(), buttonText).doClick();
			return String.valueOf(pane.getMessage());
		});
	}

	public static boolean dialogShowing() {
		return onEdt(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return true;
				}
			}
			return false;
		});
	}

	/** Clicks the middle of the left edge of the area, as the mouse would. */
	public static void click(Component component, Rectangle area, int clickCount) {
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				area.x + 5, area.y + 5, clickCount, false, MouseEvent.BUTTON1));
	}

	public static JXTreeTable demoTree() {
		return find(MainFrame.the().getContentPane(), JXTreeTable.class);
	}

	/** The demo of that name in the Demos tab's tree. */
	public static DemoTreeNode demoNode(String name) {
		for (Node node : ((Node) demoTree().getTreeTableModel().getRoot()).getAllChildren()) {
			if (node instanceof DemoTreeNode && ((DemoTreeNode) node).getText().equals(name)) {
				return (DemoTreeNode) node;
			}
		}
		throw new AssertionError("no demo " + name);
	}

	/** The node's row in the Demos tab's tree. Runs on the event thread. */
	public static int rowOf(Node node) {
		JXTreeTable tree = demoTree();
		for (int row = 0; row < tree.getRowCount(); row++) {
			if (tree.getPathForRow(row).getLastPathComponent() == node) {
				return row;
			}
		}
		throw new AssertionError("no row for " + node);
	}

	/** Selects the node's row in the Demos tab's tree and double-clicks it. Runs on the event thread. */
	public static void doubleClick(Node node) {
		JXTreeTable tree = demoTree();
		int row = rowOf(node);
		tree.setRowSelectionInterval(row, row);
		click(tree, tree.getCellRect(row, 1, true), 2);
	}

	public static JSpinner minSpreeSpinner() {
		return find(find(MainFrame.the().getContentPane(), SpreePanel.class), JSpinner.class);
	}

	/** Puts the filters back as the program starts them: on, spree of 3, every weapon, no weapon filter. */
	public static void resetFilters() {
		onEdt(() -> {
			MainFrame frame = MainFrame.the();
			minSpreeSpinner().setValue(3);
			if (!frame.isFilter()) {
				menuItem("Enable").doClick();
			}
			if (frame.isWeaponFilter()) {
				button(frame.getContentPane(), "Enable Weapon Filter").doClick();
			}
			button(frame.getContentPane(), "Select All").doClick();
		});
	}

	/** Opens the folder through File > Open Demos... and the folder chooser. */
	public static void openDemos(File folder) {
		later(() -> menuItem("Open Demos...").doClick());
		JDialog dialog = awaitDialog(JFileChooser.class);
		onEdt(() -> {
			JFileChooser chooser = find(dialog.getContentPane(), JFileChooser.class);
			chooser.setSelectedFile(folder);
			chooser.approveSelection();
		});
		await("the chooser to close", () -> !dialog.isShowing());
	}

	public static File writeDemo(File folder, String name, String content) throws IOException {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
		return file;
	}
}

/*
 * Shows a folder of demo files as a checkbox tree table, runs an external parser over chosen demos
 * on a background thread, and opens scanned demos in the main frame. At startup or through
 * openDemos, loadDemos walks the folder recursively into a node tree that setTreeTableModel
 * installs. The toolbar buttons and a double-click hand a list of demo nodes to scanDemos. It
 * queues one DemoScanner per demo on a single-thread pool, then a final task that returns to the
 * event thread to run scanDemosShutdown. The stop button calls the same shutdown with stopped set,
 * and the scanning and stopScanning flags tell the scanners and the buttons which case applies.
 */
package drabedor.panels;

import drabedor.common.Colors;
import drabedor.gui.MainFrame;
import drabedor.gui.dialogs.DemoFileChooser;
import drabedor.model.Demo;
import drabedor.model.Directory;
import drabedor.model.tree.CheckBoxTreeNode;
import drabedor.model.tree.DemoTreeNode;
import drabedor.model.tree.DemoTreeTableModel;
import drabedor.model.tree.DirectoryTreeNode;
import drabedor.model.tree.ImageIconTreeNode;
import drabedor.model.tree.Node;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.Beans;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.HighlightPredicate;
import org.jdesktop.swingx.decorator.Highlighter;

public class DemoTreePanel extends JPanel
{
	/**
	 * Replaced by a new one-thread pool on each scan and read by the stop and shutdown paths; it
	 * stays null until the first scan.
	 */
	private static ExecutorService threadPool = null;
	private JXTreeTable treeTable = null;
	/**
	 * True from the start of a scan until scanDemosShutdown; setScanning also keeps the stop
	 * button enabled only during that time.
	 */
	private boolean scanning = false;
	/**
	 * Set only by a user-confirmed stop, so a scanner whose wait is interrupted can tell a
	 * requested stop from an unexpected interrupt and skip the error dialog.
	 */
	private boolean stopScanning = false;
	private JButton btnScan;
	private JButton btnScanAdd;
	private JButton btnStopScanning;
	private JToolBar jToolBar1;
	private JPanel jpBorderLayout;
	private JPanel jpTableHolder;
	private JPanel jpToolbarHolder;

	/**
	 * Design-time tools get only the generated layout; the tree table and the demo loading run
	 * only in a live application.
	 */
	public DemoTreePanel()
	{
		initComponents();
		if (!Beans.isDesignTime())
		{
			init();
		}
	}

	private void init()
	{
		initTreeTable();
		try
		{
			// Fixed startup folder; if it is missing or unreadable, loadDemos adds nothing and the
			// root node is shown empty.
			File file = new File("Z:\\RTCW\\demoViewer\\demos\\");

			Directory rootDir = new Directory(file);
			DirectoryTreeNode rootNode = new DirectoryTreeNode(rootDir);
			loadDemos(rootNode, file);
			setTreeTableModel(rootNode);
		}
		catch (SQLException | ClassNotFoundException ex)
		{
			MainFrame.the().showErrorMessageDialog("Failed to open demos.", ex);
		}
	}

	private void initTreeTable()
	{
		// Starts with a model built from the panel alone, so the table has columns before any demo
		// folder is loaded.
		DemoTreeTableModel demoTreeTableModel = new DemoTreeTableModel(this);
		treeTable = new JXTreeTable(demoTreeTableModel);
		treeTable.setTreeTableModel(demoTreeTableModel);
		jpTableHolder.add(new JScrollPane(treeTable), BorderLayout.CENTER);
		treeTable.setRootVisible(true);
		treeTable.setShowsRootHandles(true);
		treeTable.setRowHeight(20);
		treeTable.setFocusable(false);
		treeTable.setSelectionBackground(Colors.COLOR_TABLE_ROW_SELECTED);
		// Boolean cells use the toggling checkbox editor defined below, and the tree column uses
		// the icon renderer.
		treeTable.setDefaultEditor(Boolean.class, new TreeTableEditor());
		treeTable.setTreeCellRenderer(new TreeTableRenderer());

		// set highlighters for alternate row colours
		Highlighter highlightRowEven = new ColorHighlighter(HighlightPredicate.EVEN, Colors.COLOR_TABLE_ROW_EVEN, Color.BLACK);
		// The even and odd highlighters give alternating row backgrounds; the renderer's
		// transparent backgrounds let them show through the tree column.
		treeTable.addHighlighter(highlightRowEven);
		Highlighter highlightRowOdd = new ColorHighlighter(HighlightPredicate.ODD, Colors.COLOR_TABLE_ROW_ODD, Color.BLACK);
		treeTable.addHighlighter(highlightRowOdd);

		// set selection mode to single row selection only
		treeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// set preferred column widths
		setTreeTableColumnWidths();

		initTreeTableListeners();
	}

	/**
	 * Replaces the whole model with one rooted at rootNode, then applies the widths again and
	 * enables both scan buttons, which stay disabled until a tree is loaded.
	 */
	private void setTreeTableModel(Node rootNode)
	{
		DemoTreeTableModel demoTreeTableModel = new DemoTreeTableModel(rootNode, this);
		treeTable.setTreeTableModel(demoTreeTableModel);
		setTreeTableColumnWidths();
		btnScanAdd.setEnabled(true);
		btnScan.setEnabled(true);
	}

	/**
	 * Columns 1 to 3 are pinned by their maximum widths and column 4 to exactly 30 pixels, leaving
	 * the rest of the width to the tree column 0. Replacing the model recreates the columns, so
	 * this runs after every model change.
	 */
	private void setTreeTableColumnWidths()
	{
		treeTable.getColumn(1).setPreferredWidth(100);
		treeTable.getColumn(1).setWidth(100);
		treeTable.getColumn(1).setMaxWidth(100);
		treeTable.getColumn(2).setPreferredWidth(60);
		treeTable.getColumn(2).setWidth(60);
		treeTable.getColumn(2).setMaxWidth(60);
		treeTable.getColumn(3).setPreferredWidth(80);
		treeTable.getColumn(3).setWidth(80);
		treeTable.getColumn(3).setMaxWidth(80);
		treeTable.getColumn(4).setMinWidth(30);
		treeTable.getColumn(4).setMaxWidth(30);
	}

	private void initTreeTableListeners()
	{
		// Only a left double-click on a demo row acts: a scanned demo opens at once, while an
		// unscanned one is scanned alone with viewDemo set, so it opens after its scan ends.
		treeTable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				int rowIndex = treeTable.rowAtPoint(e.getPoint());
				// rowAtPoint returns -1 for a click below the last row, which this range check
				// filters out.
				if (rowIndex >= 0 && rowIndex < treeTable.getRowCount()) // just in case no row selected and user clicks in cell area
				{
					Node selectedNode = (Node)treeTable.getPathForRow(rowIndex).getLastPathComponent();

					if (selectedNode instanceof DemoTreeNode)
					{
						DemoTreeNode demoTreeNode = (DemoTreeNode)selectedNode;

						if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2)
						{
							if (demoTreeNode.getDemo().isScanned())
							{
								viewDemo();
							}
							else
							{
								List<DemoTreeNode> demoNodes = new ArrayList<>();
								demoNodes.add(demoTreeNode);
								scanDemos(demoNodes, true);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Only a chosen folder is loaded; choosing a plain file or cancelling leaves the current tree
	 * unchanged.
	 */
	public void openDemos()
	{
		try
		{
			DemoFileChooser demoFileChooser = new DemoFileChooser();
			int returnValue = demoFileChooser.showOpenDialog(MainFrame.the());
			if (returnValue == JFileChooser.APPROVE_OPTION)
			{
				File file = demoFileChooser.getSelectedFile();
				System.out.println(file);
				if (file.isDirectory())
				{
					Directory rootDir = new Directory(file);
					DirectoryTreeNode rootNode = new DirectoryTreeNode(rootDir);
					loadDemos(rootNode, file);
					setTreeTableModel(rootNode);
				}
			}
		}
		catch (HeadlessException | SQLException | ClassNotFoundException ex)
		{
			MainFrame.the().showErrorMessageDialog("Failed to open demos.", ex);
		}
	}

	/**
	 * Builds the tree depth first: each subfolder node is filled completely before being added to
	 * its parent, and files are added in the order listFiles returns them.
	 */
	private void loadDemos(Node node, File dir) throws SQLException, ClassNotFoundException
	{
		File[] list = dir.listFiles();
		// directory missing or unreadable
		if (list == null)
		{
			return;
		}
		for (File file : list)
		{
			if (file.isDirectory())
			{
				Directory directory = new Directory(file);
				DirectoryTreeNode directoryTreeNode = new DirectoryTreeNode(directory);
				loadDemos(directoryTreeNode, file);
				node.add(directoryTreeNode);
			}
			else
			{
				// only handle .dm_60 demos
				if (file.getAbsolutePath().endsWith(Demo.EXTENSION))
				{
					// The demo is looked up in the database by its file; a stored record replaces
					// the new one so earlier scan results show, otherwise the unscanned demo is
					// used.
					Demo demo = new Demo(file);
					Demo loadedDemo = Demo.loadDemoFromDB(demo);
					if (loadedDemo == null)
					{
						DemoTreeNode demoTreeNode = new DemoTreeNode(demo);
						node.add(demoTreeNode);
					}
					else
					{
						DemoTreeNode demoTreeNode = new DemoTreeNode(loadedDemo);
						node.add(demoTreeNode);
					}
				}
			}
		}
	}

	/**
	 * Collects every unscanned demo in the loaded tree, whether or not it is checked; an empty
	 * result shows an error instead of starting a scan.
	 */
	private void scanUnscannedDemos()
	{
		List<DemoTreeNode> unscannedDemoNodes = getUnscannedDemoNodes();
		if (unscannedDemoNodes.isEmpty())
		{
			MainFrame.the().showErrorMessageDialog("No Demos Loaded.");
		}
		else
		{
			scanDemos(unscannedDemoNodes, false);
		}
	}

	/**
	 * Uses the checked demos, scanned or not, so already scanned demos can be rescanned; an empty
	 * result shows an error.
	 */
	private void scanSelectedDemos()
	{
		List<DemoTreeNode> selectedDemoNodes = getSelectedDemoNodes();
		if (selectedDemoNodes.isEmpty())
		{
			MainFrame.the().showErrorMessageDialog("No Demos Selected.");
		}
		else
		{
			scanDemos(selectedDemoNodes, false);
		}
	}

	/**
	 * A null or empty list does nothing. Otherwise the pool has one thread, so the scanners run
	 * one after another in list order and the shutdown task queued last runs only after every
	 * scanner has finished.
	 */
	private void scanDemos(List<DemoTreeNode> demoNodes, boolean viewDemo)
	{
		if (demoNodes != null && !demoNodes.isEmpty())
		{
			threadPool = Executors.newFixedThreadPool(1);
			setScanning(true);
			// Cleared here rather than after a stop, so a scanner interrupted by the stop still
			// sees it set.
			setStopScanning(false);

			// refresh tree so can see demos marked as scanning
			refreshTreeFromRoot();

			// create glass pane for blocking
			final DemoScanningPanel glassPane = new DemoScanningPanel();

			try
			{
				// set glass pane to block UI
				MainFrame.the().setGlassPane(glassPane);
				glassPane.activate("Please Wait...");

				// Integer percentage per demo for the progress display: 3 demos give 100 / 3 = 33,
				// and more than 100 demos give 0.
				int stepSize = 100 / demoNodes.size();

				// add new tasks to pool
				for (int i = 0; i < demoNodes.size(); i++)
				{
					DemoTreeNode demoTreeNode = demoNodes.get(i);
					// Creating a DemoScanner marks its demo as scanning right away on this thread,
					// so every queued demo shows the scanning icon before any parse starts.
					threadPool.submit(new DemoScanner(glassPane, demoTreeNode, i, demoNodes.size(), stepSize));
				}
			}
			finally
			{
				// add task to shutdown pool and dismiss glass pane
				threadPool.submit(new Runnable()
				{
					@Override
					public void run()
					{
						// Runs after every scanner. The shutdown drives the buttons, the database
						// and the demo view, so it is handed to the event thread.
						SwingUtilities.invokeLater(new Runnable()
						{
							@Override
							public void run()
							{
								scanDemosShutdown(false, viewDemo);
								glassPane.deactivate();
							}
						});
					}
				});
			}
		}
	}

	/**
	 * Called from the pool's last task with stopped false, or from the stop button with stopped
	 * true. Either way it clears the scanning flag and repaints, and it opens the selected demo
	 * only when the scan came from a double-click.
	 */
	private void scanDemosShutdown(boolean stopped, boolean viewDemo)
	{
		if (stopped)
		{
			// shutdownNow interrupts the scanner that is running, so its process.waitFor() throws
			// InterruptedException, and the queued tasks are dropped, the one that dismisses the
			// glass pane included.
			threadPool.shutdownNow();
			// Demos that were queued but never reached are still marked as scanning, so they are
			// reset here to lose the scanning icon.
			for (DemoTreeNode demoTreeNode : getUnscannedDemoNodes())
			{
				demoTreeNode.getDemo().setScanning(false);
			}
			((DemoScanningPanel)MainFrame.the().getGlassPane()).deactivate();
		}
		else
		{
			// Orderly shutdown: every queued task has already run, so this only lets the worker
			// thread end.
			threadPool.shutdown();
		}
		setScanning(false);
		treeTable.repaint();
		if (viewDemo)
		{
			viewDemo();
		}
	}

	/**
	 * Acts only while a scan is running and the pool is still accepting tasks, and only after the
	 * user confirms; OK_OPTION has the same value as YES_OPTION, so the Yes choice counts.
	 */
	private void stopScanningDemos()
	{
		if (isScanning() && threadPool != null && !threadPool.isTerminated() && !threadPool.isShutdown())
		{
			int returnValue = JOptionPane.showConfirmDialog(MainFrame.the(), "Are you sure you want to stop scanning demos?");
			if (returnValue == JOptionPane.OK_OPTION)
			{
				// cancel all tasks
				setStopScanning(true); // set stop flag to true so know it's not an exception interrupt
				// The flag is set before the shutdown so the scanner interrupted by shutdownNow
				// already sees it.
				scanDemosShutdown(true, false);
			}
		}
	}

	/**
	 * Walks every node returned by the root's getAllChildren and keeps demo nodes whose demo is
	 * not scanned; folder nodes are skipped.
	 */
	public List<DemoTreeNode> getUnscannedDemoNodes()
	{
		List<DemoTreeNode> demoNodes = new ArrayList<>();
		DemoTreeTableModel demoTreeTableModel = (DemoTreeTableModel)treeTable.getTreeTableModel();
		Node rootNode = (Node)demoTreeTableModel.getRoot();
		List<Node> allChildren = rootNode.getAllChildren();
		for (Node child : allChildren)
		{
			if (child instanceof DemoTreeNode)
			{
				DemoTreeNode demoTreeNode = (DemoTreeNode)child;
				if (!demoTreeNode.getDemo().isScanned()) // only add demo nodes if not already scanned
				{
					demoNodes.add(demoTreeNode);
				}
			}
		}
		return demoNodes;
	}

	/**
	 * Same walk as getUnscannedDemoNodes, but keeps demo nodes whose checkbox is ticked,
	 * regardless of scan state.
	 */
	public List<DemoTreeNode> getSelectedDemoNodes()
	{
		List<DemoTreeNode> demoNodes = new ArrayList<>();
		DemoTreeTableModel demoTreeTableModel = (DemoTreeTableModel)treeTable.getTreeTableModel();
		Node rootNode = (Node)demoTreeTableModel.getRoot();
		List<Node> allChildren = rootNode.getAllChildren();
		for (Node child : allChildren)
		{
			if (child instanceof DemoTreeNode)
			{
				DemoTreeNode demoTreeNode = (DemoTreeNode)child;
				if (demoTreeNode.isChecked()) // only add demo nodes if selected
				{
					demoNodes.add(demoTreeNode);
				}
			}
		}
		return demoNodes;
	}

	/**
	 * Returns null when no row is selected; the table allows a single selection only.
	 */
	public Node getSelectedNode()
	{
		int selectedRow = treeTable.getSelectedRow();
		if (selectedRow >= 0 && selectedRow < treeTable.getRowCount())
		{
			return (Node)treeTable.getPathForRow(selectedRow).getLastPathComponent();
		}
		return null;
	}

	/**
	 * Opens the demo on the selected row after loading its players and frags from the database; a
	 * folder row or no selection does nothing.
	 */
	private void viewDemo()
	{
		try
		{
			// grab selected node
			Node selectedNode = getSelectedNode();
			if (selectedNode != null && selectedNode instanceof DemoTreeNode)
			{
				DemoTreeNode demoTreeNode = (DemoTreeNode)selectedNode;
				demoTreeNode.getDemo().loadPlayersAndFrags(); // load player and frag data for demo
				MainFrame.the().viewDemo(demoTreeNode.getDemo());
			}
		}
		catch (SQLException | ClassNotFoundException ex)
		{
			MainFrame.the().showErrorMessageDialog("Failed to load demo from database.", ex);
		}
	}

	public void refreshTree(Node node)
	{
		DemoTreeTableModel demoTreeTableModel = (DemoTreeTableModel)treeTable.getTreeTableModel();
		demoTreeTableModel.refreshNode(node);
	}

	public void refreshTreeFromRoot()
	{
		DemoTreeTableModel demoTreeTableModel = (DemoTreeTableModel)treeTable.getTreeTableModel();
		demoTreeTableModel.refreshRootNode();
	}

	public boolean isScanning()
	{
		return scanning;
	}

	/**
	 * Also enables the stop button exactly while scanning, so it must run on the event thread.
	 */
	public void setScanning(boolean scanning)
	{
		this.scanning = scanning;
		btnStopScanning.setEnabled(scanning);
	}

	public boolean isStopScanning()
	{
		return stopScanning;
	}

	public void setStopScanning(boolean stopScanning)
	{
		this.stopScanning = stopScanning;
	}

	@SuppressWarnings("unchecked")
    private void initComponents()
	{//GEN-BEGIN:initComponents
        jpBorderLayout = new JPanel();
        jpToolbarHolder = new JPanel();
        jToolBar1 = new JToolBar();
        btnScanAdd = new JButton();
        btnScan = new JButton();
        btnStopScanning = new JButton();
        jpTableHolder = new JPanel();

        setName("Form"); // NOI18N
        setLayout(new BorderLayout());

        jpBorderLayout.setName("jpBorderLayout"); // NOI18N
        jpBorderLayout.setLayout(new BorderLayout(0, 5));

        jpToolbarHolder.setBorder(BorderFactory.createEmptyBorder(0, 0, -5, 0));
        jpToolbarHolder.setName("jpToolbarHolder"); // NOI18N
        jpToolbarHolder.setPreferredSize(new Dimension(10, 25));
        jpToolbarHolder.setLayout(new BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);
        jToolBar1.setName("jToolBar1"); // NOI18N
        jToolBar1.setPreferredSize(new Dimension(71, 20));

        btnScanAdd.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/scanner_plus.png"))); // NOI18N
        btnScanAdd.setToolTipText("Scan Unscanned Demos");
        btnScanAdd.setEnabled(false);
        btnScanAdd.setFocusable(false);
        btnScanAdd.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScanAdd.setName("btnScanAdd"); // NOI18N
        btnScanAdd.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScanAdd.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnScanAddActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScanAdd);

        btnScan.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/scanner.png"))); // NOI18N
        btnScan.setToolTipText("Scan Selected Demos");
        btnScan.setEnabled(false);
        btnScan.setFocusable(false);
        btnScan.setHorizontalTextPosition(SwingConstants.CENTER);
        btnScan.setName("btnScan"); // NOI18N
        btnScan.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnScan.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnScanActionPerformed(evt);
            }
        });
        jToolBar1.add(btnScan);

        btnStopScanning.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/scanner_cross.png"))); // NOI18N
        btnStopScanning.setToolTipText("Cancel Scanning Demos");
        btnStopScanning.setEnabled(false);
        btnStopScanning.setFocusable(false);
        btnStopScanning.setHorizontalTextPosition(SwingConstants.CENTER);
        btnStopScanning.setName("btnStopScanning"); // NOI18N
        btnStopScanning.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnStopScanning.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                btnStopScanningActionPerformed(evt);
            }
        });
        jToolBar1.add(btnStopScanning);

        jpToolbarHolder.add(jToolBar1, BorderLayout.CENTER);

        jpBorderLayout.add(jpToolbarHolder, BorderLayout.NORTH);

        jpTableHolder.setName("jpTableHolder"); // NOI18N
        jpTableHolder.setLayout(new BorderLayout(0, 5));
        jpBorderLayout.add(jpTableHolder, BorderLayout.CENTER);

        add(jpBorderLayout, BorderLayout.CENTER);
    }//GEN-END:initComponents

	private void btnScanActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnScanActionPerformed
		scanSelectedDemos();
	}//GEN-LAST:event_btnScanActionPerformed

	private void btnStopScanningActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnStopScanningActionPerformed
		stopScanningDemos();
	}//GEN-LAST:event_btnStopScanningActionPerformed

	private void btnScanAddActionPerformed(ActionEvent evt)
	{//GEN-FIRST:event_btnScanAddActionPerformed
		scanUnscannedDemos();
	}//GEN-LAST:event_btnScanAddActionPerformed

	private class TreeTableRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * All three backgrounds are fully transparent so the row highlighter colours show behind
		 * the icon and text.
		 */
		public TreeTableRenderer()
		{
			setTextSelectionColor(Color.WHITE);
			setTextNonSelectionColor(Color.BLACK);
			setForeground(Color.BLACK);
			setBackground(new Color(0, 0, 0, 0));
			setBackgroundNonSelectionColor(new Color(0, 0, 0, 0));
			setBackgroundSelectionColor(new Color(0, 0, 0, 0));
		}

		/**
		 * Builds a new panel holding the node's icon and text for each call. For demo nodes the
		 * scanned icon takes precedence over the scanning icon when both flags are set; otherwise
		 * the node's own icon is used.
		 */
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean isExpanded, boolean isLeaf, int rowIndex, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded, isLeaf, rowIndex, hasFocus);
			ImageIconTreeNode imageIconTreeNode = (ImageIconTreeNode)value;
			ImageIcon imageIcon = imageIconTreeNode.getImageIcon();

			// handle demo scanning icon
			if (value instanceof DemoTreeNode)
			{
				DemoTreeNode demoTreeNode = (DemoTreeNode)value;
				if (demoTreeNode.getDemo().isScanning())
				{
					imageIcon = DemoTreeNode.IMAGE_ICON_DEMO_SCANNING;
				}
				if (demoTreeNode.getDemo().isScanned())
				{
					imageIcon = DemoTreeNode.IMAGE_ICON_DEMO_SCANNED;
				}
			}

			// create panel for icon and text
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setHgap(5);
			flowLayout.setVgap(0);
			JPanel wrapper = new JPanel();
			wrapper.setLayout(new BorderLayout());
			wrapper.setOpaque(false);
			JPanel panel = new JPanel();
			panel.setLayout(flowLayout);
			// The negative side insets offset the flow layout's 5 pixel gap at the edges of the
			// panel.
			panel.setBorder(new EmptyBorder(2, -3, 2, -3));

			// text label
			JLabel label = new JLabel(imageIconTreeNode.getText());
			// White text on selected rows matches the selection background; other rows use black.
			if (isSelected)
			{
				label.setForeground(Color.WHITE);
			}
			else
			{
				label.setForeground(Color.BLACK);
			}
			panel.setOpaque(false);

			// icon label
			JLabel imageIconLabel = new JLabel(imageIcon);
			panel.add(imageIconLabel);
			panel.add(label);
			wrapper.add(panel, BorderLayout.CENTER);
			return wrapper;
		}
	}

	/**
	 * Checkbox editor that edits by toggling: it reads the node from column 0 of the edited row
	 * and always offers the opposite of the node's current checked state.
	 */
	private static class TreeTableEditor extends DefaultCellEditor
	{
		private JCheckBox checkBox = null;
		private CheckBoxTreeNode checkBoxTreeNode = null;

		public TreeTableEditor()
		{
			super(new JCheckBox());
			checkBox = (JCheckBox)getComponent();
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			checkBox.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
			checkBox.setFocusable(false);
		}

		/**
		 * Returns the inverse of the node's checked state, so one click flips it; with no node yet
		 * read it returns false.
		 */
		@Override
		public Object getCellEditorValue()
		{
			if (checkBoxTreeNode == null)
			{
				return false;
			}
			else
			{
				return !(checkBoxTreeNode.isChecked());
			}
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int columnIndex)
		{
			// Column 0 holds the tree node itself, so the node is read from there whatever column
			// is being edited; rows whose value is not a CheckBoxTreeNode keep the previous node.
			Object valueAt = table.getValueAt(rowIndex, 0);
			if (valueAt instanceof CheckBoxTreeNode)
			{
				checkBoxTreeNode = (CheckBoxTreeNode)valueAt;
				checkBox.setSelected(!(checkBoxTreeNode.isChecked()));
			}
			return checkBox;
		}
	}

	/**
	 * One queued scan of one demo: the constructor marks the demo as scanning at submission time,
	 * and call() runs the parser and records the outcome on the pool thread.
	 */
	private class DemoScanner implements Callable
	{
		private DemoScanningPanel glassPane = null;
		private DemoTreeNode demoTreeNode = null;
		/**
		 * Position of this demo in the list and the list size; index, total and stepSize are
		 * stored but not read elsewhere in this class.
		 */
		private int index = -1;
		private int total = -1;
		private int stepSize = -1;

		public DemoScanner(DemoScanningPanel glassPane, DemoTreeNode demoTreeNode, int index, int total, int stepSize)
		{
			this.glassPane = glassPane;
			this.demoTreeNode = demoTreeNode;
			this.index = index;
			this.total = total;
			this.stepSize = stepSize;

			initScanning();
		}

		private void initScanning()
		{
			demoTreeNode.getDemo().setScanning(true);
			demoTreeNode.getDemo().setScanned(false);
			treeTable.repaint();
		}

		/**
		 * Runs the parser executable on the demo file and waits for it. Exit code 0 marks the demo
		 * scanned and replaces the node's demo with the database copy the parser wrote; any other
		 * code leaves it unscanned. Returns the exit code, or null after an exception.
		 */
		@Override
		public Object call() throws Exception
		{
			Process process = null;
			try
			{
				glassPane.setMessage(demoTreeNode);

				// create process for executing demo parser
				process = Runtime.getRuntime().exec(new String[] { "DemoParser.exe", demoTreeNode.getDemo().getFile().getAbsolutePath() });

				// block execution until parser finished
				process.waitFor();

				// no longer scanning so mark as false
				demoTreeNode.getDemo().setScanning(false);

				// check result code to see if scanned ok or a failure occured
				if (process.exitValue() == 0)
				{
					demoTreeNode.getDemo().setScanned(true);

					// copy demo data into demo tree node
					Demo loadedDemo = Demo.loadDemoFromDB(demoTreeNode.getDemo());
					demoTreeNode.setDemo(loadedDemo);
				}
				else
				{
					demoTreeNode.getDemo().setScanned(false);
				}

				treeTable.repaint();
				return process.exitValue();
			}
			catch (InterruptedException ex)
			{
				// the wait was interrupted, so end the parser too
				process.destroy();
				// During a user stop the flag is already set, so no dialog appears; any other
				// interrupt is reported.
				if (!isStopScanning())
				{
					MainFrame.the().showErrorMessageDialog("Demo Scanning Interrupted.", ex);
				}
			}
			catch (Exception ex)
			{
				// Covers a parser that cannot start and database errors while reloading the demo.
				MainFrame.the().showErrorMessageDialog("Scanning Demo Failed.", ex);
			}
			finally
			{
				// also when the parser could not start or the wait was interrupted
				demoTreeNode.getDemo().setScanning(false);
			}
			return null;
		}
	}
}

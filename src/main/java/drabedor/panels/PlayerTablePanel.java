/*
 * Lists the players of a Demo in a table with a tick box on each row, so callers can pick a subset
 * of players. The public constructor builds the components, stores the demo, and then replaces the
 * placeholder model with a PlayerTableModel over demo.getPlayers(). The tick state lives on the
 * Player objects. Editing a cell or using the Select All and Deselect All buttons changes those
 * objects, and getSelectedPlayers reads them back.
 */
package drabedor.panels;

import drabedor.common.Colors;
import drabedor.model.Demo;
import drabedor.model.Player;
import drabedor.model.tables.PlayerTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class PlayerTablePanel extends JPanel {

	/**
	 * Must be set before init runs, because initTable reads its player list.
	 */
	private Demo demo = null;
	private JButton btnSelectAll;
	private JButton btnSelectNone;
	private JScrollPane jScrollPane1;
	private JToolBar jToolBar1;
	private JPanel jpBorderLayout;
	private JPanel jpTableHolder;
	private JPanel jpToolbarHolder;
	private JTable table;
	
	/**
	 * Private because a panel without a demo cannot fill its table. The public constructor chains
	 * here first so that the table exists before the demo is stored and init runs.
	 */
	private PlayerTablePanel() {
		initComponents();
	}
	
	public PlayerTablePanel(Demo demo) {
		this();
		this.demo = demo;
		init();
	}
	
	private void init() {
		initTable();
	}
	
	private void initTable() {
		
		PlayerTableModel playerTableModel = new PlayerTableModel(demo.getPlayers());
		// Replacing the model rebuilds the columns, so the column widths are set after this call.
		table.setModel(playerTableModel);
		table.setRowHeight(30);
		// Unlike the weapons table, rows here use a single background colour and no stripes, and
		// no row sorter is installed.
		table.setBackground(Colors.COLOR_TABLE_ROW_NOT_SELECTED);
		table.setSelectionBackground(Colors.COLOR_TABLE_ROW_SELECTED);
		table.setFocusable(false);
		// Set by class, so this renderer is used only for columns whose model reports String as
		// the column class.
		table.setDefaultRenderer(String.class, new DefaultStringRenderer());
		table.setDefaultEditor(Boolean.class, new DefaultCheckBoxEditor());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setTableColumnWidths();
		
	}
	
	private void setTableColumnWidths() {
		// Columns 0 and 3 are fixed at 30 pixels and column 2 at 100 pixels by making the minimum
		// and maximum equal. Any other column takes the remaining width.
		table.getColumnModel().getColumn(0).setMinWidth(30);
		table.getColumnModel().getColumn(0).setMaxWidth(30);
		table.getColumnModel().getColumn(2).setMinWidth(100);
		table.getColumnModel().getColumn(2).setMaxWidth(100);
		table.getColumnModel().getColumn(3).setMinWidth(30);
		table.getColumnModel().getColumn(3).setMaxWidth(30);
	}
	
	/**
	 * Returns a new list of the ticked players, in model order. It is empty when none are ticked.
	 */
	public List<Player> getSelectedPlayers() {
		List<Player> selectedPlayers = new ArrayList<Player>();
		PlayerTableModel playerTableModel = (PlayerTableModel) table.getModel();
		for (Player player : playerTableModel.getPlayers()) {
			if (player.isSelected()) {
				selectedPlayers.add(player);
			}
		}
		
		return selectedPlayers;
	}

	private void setSelectedAll(boolean selected) {
		PlayerTableModel playerTableModel = (PlayerTableModel) table.getModel();
		for (Player player : playerTableModel.getPlayers()) {
			player.setSelected(selected);		
		}
		
		// The flags are changed on the Player objects in place, so the table has to be told to
		// redraw.
		playerTableModel.fireTableDataChanged();
	}
	
	private void initComponents() {
		jpBorderLayout = new JPanel();
		jpTableHolder = new JPanel();
		jScrollPane1 = new JScrollPane();
		table = new JTable();
		jpToolbarHolder = new JPanel();
		jToolBar1 = new JToolBar();
		btnSelectAll = new JButton();
		btnSelectNone = new JButton();
		setLayout(new BorderLayout());
		jpBorderLayout.setLayout(new BorderLayout(0, 3));
		jpTableHolder.setLayout(new BorderLayout());
		table.setModel(new DefaultTableModel(
				new Object[][] {{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
		jScrollPane1.setViewportView(table);

		jpTableHolder.add(jScrollPane1, BorderLayout.CENTER);

		jpBorderLayout.add(jpTableHolder, BorderLayout.CENTER);

		// Borrows the border of a fresh JTextField and adds 2-pixel vertical and 5-pixel
		// horizontal padding inside it.
		jpToolbarHolder.setBorder(BorderFactory.createCompoundBorder(new JTextField().getBorder(), BorderFactory.createEmptyBorder(2, 5, 2, 5)));
		jpToolbarHolder.setPreferredSize(new Dimension(10, 30));
		jpToolbarHolder.setLayout(new BorderLayout());
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		btnSelectAll.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/check_all.png"))); // NOI18N
		btnSelectAll.setToolTipText("Select All");
		btnSelectAll.setFocusable(false);
		btnSelectAll.setHorizontalTextPosition(SwingConstants.CENTER);
		btnSelectAll.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSelectAllActionPerformed(evt);
			}
		});
		jToolBar1.add(btnSelectAll);
		btnSelectNone.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/check_none.png"))); // NOI18N
		btnSelectNone.setToolTipText("Deselect All");
		btnSelectNone.setFocusable(false);
		btnSelectNone.setHorizontalTextPosition(SwingConstants.CENTER);
		btnSelectNone.setVerticalTextPosition(SwingConstants.BOTTOM);
		btnSelectNone.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				btnSelectNoneActionPerformed(evt);
			}
		});
		jToolBar1.add(btnSelectNone);
		jpToolbarHolder.add(jToolBar1, BorderLayout.CENTER);

		jpBorderLayout.add(jpToolbarHolder, BorderLayout.NORTH);

		add(jpBorderLayout, BorderLayout.CENTER);

	}

	private void btnSelectAllActionPerformed(ActionEvent evt) {
		setSelectedAll(true);
	}

	private void btnSelectNoneActionPerformed(ActionEvent evt) {
		setSelectedAll(false);
	}

	private class DefaultStringRenderer extends DefaultTableCellRenderer {
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int rowIndex,
				int columnIndex) {
			
			// String values are drawn by a ColorTextPanel. Its background is chosen from the
			// selection state only, so hasFocus and the row index are ignored for these cells.
			if (value instanceof String) {
				String str = (String)value;
				
				ColorTextPanel colorTextPanel = new ColorTextPanel(str);
				if (isSelected) {
					colorTextPanel.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
				} else {
					colorTextPanel.setBackground(Colors.COLOR_TABLE_ROW_NOT_SELECTED);
				}

				return colorTextPanel;
				
			} else {
				// Non-string values fall back to the standard label renderer with its usual
				// selection colours.
				return super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, rowIndex,
						columnIndex);
			}
			
		}
	}
	
	private static class DefaultCheckBoxEditor extends DefaultCellEditor {

		/**
		 * Points at the component currently being edited, so getCellEditorValue reports that tick
		 * box's state as a Boolean.
		 */
		private JCheckBox checkBox = null;

		public DefaultCheckBoxEditor() {
			super(new JCheckBox());
			checkBox = (JCheckBox) getComponent();
		}

		@Override
		public Object getCellEditorValue() {
			return checkBox.isSelected();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int rowIndex, int columnIndex) {
			checkBox = (JCheckBox) super.getTableCellEditorComponent(table,
					value, isSelected, rowIndex, columnIndex);
			checkBox.setHorizontalAlignment(JCheckBox.CENTER);
			// The editing tick box always uses the selection colour, whatever the isSelected
			// argument says.
			checkBox.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
			checkBox.setFocusable(false);
			return checkBox;
		}

	}
}

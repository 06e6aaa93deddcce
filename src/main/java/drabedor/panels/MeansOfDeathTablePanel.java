/*
 * Shows the weapon types (means of death) as a striped, sortable table with a tick box on each
 * row, and turns the ticked rows into a row filter for another table. The constructor builds the
 * Swing layout with a placeholder model and then swaps in a MeansOfDeathTableModel built from
 * MeansOfDeath.getMeansOfDeath(). Ticking a box edits the MeansOfDeath objects held by that model.
 * The toolbar buttons set every object's flag at once and then refresh the table. Callers read
 * isWeaponFilter() to see whether filtering is on, and getFilters() to get one OR filter over the
 * ticked weapons.
 */
package drabedor.panels;

import drabedor.common.Borders;
import drabedor.common.Colors;
import drabedor.model.MeansOfDeath;
import drabedor.model.tables.MeansOfDeathTableModel;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public class MeansOfDeathTablePanel extends JPanel {

	private JButton btnSelectAll;
	private JButton btnSelectNone;
	private JCheckBox ckbUseWeaponFilter;
	private JScrollPane jScrollPane1;
	private JToolBar jToolBar1;
	private JPanel jpBorderLayout;
	private JPanel jpEnable;
	private JPanel jpTableHolder;
	private JPanel jpToolbarHolder;
	private JTable table;
	
	/**
	 * initComponents must run first because it creates the table that initTable configures.
	 */
	public MeansOfDeathTablePanel() {
		initComponents();
		init();
	}
	
	private void init() {
		initTable();
	}

	private void initTable() {
		
		MeansOfDeathTableModel meansOfDeathTableModel = new MeansOfDeathTableModel(MeansOfDeath.getMeansOfDeath());
		// Replacing the model rebuilds the column model, so the renderers and widths below have to
		// be applied after this call or they would be lost.
		table.setModel(meansOfDeathTableModel);
		table.setRowHeight(20);
		table.setSelectionBackground(Colors.COLOR_TABLE_ROW_SELECTED);
		table.setFocusable(false);
		// The editor applies only to columns whose model reports Boolean as the column class, so
		// only the tick-box cells become editable this way.
		table.setDefaultEditor(Boolean.class, new DefaultCheckBoxEditor());
		// With a row sorter, the row index passed to the renderer is the view row. The stripes
		// therefore follow the sorted order, not the model order.
		table.setAutoCreateRowSorter(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setIntercellSpacing(new Dimension(0, 0));
		
		DefaultRenderer defaultRenderer = new DefaultRenderer();
		
		// One shared renderer instance is set on every column explicitly, so it overrides any
		// class-based default renderer, Boolean columns included.
		for (int i = 0; i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(defaultRenderer);
		}
		
		setTableColumnWidths();
		
	}

	private void setTableColumnWidths() {
		// Setting the minimum and maximum to the same 30 pixels fixes column 1 at that width, so
		// the table's resize logic never widens it.
		table.getColumnModel().getColumn(1).setMinWidth(30);
		table.getColumnModel().getColumn(1).setMaxWidth(30);
	}

	private void setSelectedAll(boolean selected) {
		
		// The flags are stored on the MeansOfDeath objects themselves, so changing them in place
		// needs an explicit fireTableDataChanged for the table to repaint the tick boxes.
		MeansOfDeathTableModel meansOfDeathTableModel = (MeansOfDeathTableModel) table.getModel();
		for (MeansOfDeath meansOfDeath : meansOfDeathTableModel.getMeansOfDeath()) {
			meansOfDeath.setSelected(selected);		
		}
		
		meansOfDeathTableModel.fireTableDataChanged();
		
	}
	
	/**
	 * @return true when "Enable Weapon Filter" is ticked.
	 */
	public boolean isWeaponFilter() {
		return ckbUseWeaponFilter.isSelected();
	}
	
	/**
	 * Returns a filter that admits a row when its value at column index 4 equals the mod value of
	 * any ticked weapon. For example, ticked weapons with mods 3 and 7 give (col4 == 3) OR (col4
	 * == 7). With nothing ticked the list is empty, and Swing's OR over zero filters matches no
	 * row.
	 */
	public RowFilter<Object, Object> getFilters() {
		
		List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
		
		MeansOfDeathTableModel meansOfDeathTableModel = (MeansOfDeathTableModel) table.getModel();
		for (MeansOfDeath mod : meansOfDeathTableModel.getMeansOfDeath()) {	
			if (mod.isSelected()) {
				// The column index 4 refers to the rows of whatever model the returned filter is
				// applied to, not to this panel's own table.
				filters.add(RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL, mod.getMod(), 4));	
			}
		}
		
		return RowFilter.orFilter(filters);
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
		jpEnable = new JPanel();
		ckbUseWeaponFilter = new JCheckBox();
		setBorder(BorderFactory.createTitledBorder("Weapons"));
		setLayout(new BorderLayout());
		jpBorderLayout.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jpBorderLayout.setLayout(new BorderLayout(0, 3));
		jpTableHolder.setLayout(new BorderLayout());
		// A four-by-four placeholder model that initTable replaces before the panel is used.
		table.setModel(new DefaultTableModel(
				new Object[][] {{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[] {"Title 1", "Title 2", "Title 3", "Title 4"}));
		jScrollPane1.setViewportView(table);

		jpTableHolder.add(jScrollPane1, BorderLayout.CENTER);

		jpBorderLayout.add(jpTableHolder, BorderLayout.CENTER);

		jpToolbarHolder.setPreferredSize(new Dimension(10, 30));
		jpToolbarHolder.setLayout(new BorderLayout());
		jToolBar1.setFloatable(false);
		jToolBar1.setRollover(true);
		// getResource returns null when the icon is missing from the classpath, and the ImageIcon
		// constructor then throws.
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

		jpEnable.setLayout(new BorderLayout());
		ckbUseWeaponFilter.setText("Enable Weapon Filter");
		ckbUseWeaponFilter.setFocusable(false);
		jpEnable.add(ckbUseWeaponFilter, BorderLayout.CENTER);

		jpToolbarHolder.add(jpEnable, BorderLayout.EAST);

		jpBorderLayout.add(jpToolbarHolder, BorderLayout.NORTH);

		add(jpBorderLayout, BorderLayout.CENTER);

	}

	private void btnSelectAllActionPerformed(ActionEvent evt) {
		setSelectedAll(true);
	}

	private void btnSelectNoneActionPerformed(ActionEvent evt) {
		setSelectedAll(false);
	}

	/**
	 * Wraps each cell in a fresh JPanel that owns the background colour, so a tick box and plain
	 * text share the same stripe and selection colouring.
	 */
	private class DefaultRenderer extends DefaultTableCellRenderer {
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int rowIndex,
				int columnIndex) {
						
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.setBorder(Borders.EMPTY_BORDER);
			
			// Selection colour takes priority over the even/odd stripe.
			if (isSelected) {
				panel.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
			} else {
				panel.setBackground(getColorForRow(rowIndex));
			}		
			
			// Boolean values get a new tick box showing the value. Other values go through the
			// standard label renderer.
			if (value instanceof Boolean) {
				JCheckBox checkBox = new JCheckBox();
				checkBox.setHorizontalAlignment(JCheckBox.CENTER);
				checkBox.setSelected((Boolean)value);	
				checkBox.setOpaque(false);
				panel.add(checkBox, BorderLayout.CENTER);		

			} else {
				JComponent component = (JComponent) super
						.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, rowIndex,
								columnIndex);
				
				// Making the inherited label transparent lets the wrapping panel's background show
				// through. Otherwise the label would paint its own selection or plain background
				// over it.
				component.setOpaque(false);
				panel.add(component, BorderLayout.CENTER);	
			}

			return panel;
		}
		
		private Color getColorForRow(int rowIndex) {
			
			// Even view rows (0, 2, 4…) get the even colour, and odd rows get the odd colour.
			if (rowIndex % 2 == 0) {
				return Colors.COLOR_TABLE_ROW_EVEN;
			}
			
			return Colors.COLOR_TABLE_ROW_ODD;
		}
	}
	
	private static class DefaultCheckBoxEditor extends DefaultCellEditor {

		/**
		 * Holds the same JCheckBox passed to the superclass constructor. It is reassigned from the
		 * superclass on each edit, so getCellEditorValue reads the component currently being
		 * edited.
		 */
		private JCheckBox checkBox = null;

		public DefaultCheckBoxEditor() {
			super(new JCheckBox());
			checkBox = (JCheckBox) getComponent();
		}

		@Override
		public Object getCellEditorValue() {
			// Returns a Boolean, matching the column class, so the model receives a Boolean when
			// editing stops.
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

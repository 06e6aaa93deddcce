/*
 * Shows a demo's frags in a table without a header and, in filter mode, narrows it to the kill
 * sprees of the player chosen in a combo box. The public constructor stores the demo and then
 * builds the table and the player list. A combo selection change, or setFilterMode(true), runs
 * filterFrags when MainFrame reports filtering on. filterFrags asks getSpreeFilters to scan all
 * frags, mark each spree's last frag and return an OR of frag-id filters, ANDed with MainFrame's
 * weapon filter when that is enabled. The renderer and the double-click handler read those marks;
 * clearFilters resets them.
 */
package drabedor.panels;

import drabedor.common.Colors;
import drabedor.common.Layouts;
import drabedor.gui.MainFrame;
import drabedor.model.Demo;
import drabedor.model.Frag;
import drabedor.model.Player;
import drabedor.model.label.ShadowLabel;
import drabedor.model.tables.FragTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

public class FragTablePanel extends javax.swing.JPanel
{
	/**
	 * Loaded once from the classpath when the class is first used, and shared by every instance.
	 */
	public static final ImageIcon IMAGE_ICON_POV = new ImageIcon(FragTablePanel.class.getResource("/drabedor/resources/icons/eye.png"));
	
    /**
     * Set only by the public constructor, before init runs; initTable, initPlayerComboBox and the
     * combo renderer all read it.
     */
    private Demo demo = null;
    
    private javax.swing.JButton btnAddSpree;
    private javax.swing.JComboBox cbPlayer;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JPanel jpBorderLayout;
    private javax.swing.JPanel jpPlayer;
    private javax.swing.JPanel jpTableHolder;
    private javax.swing.JPanel jpTableMessage;
    private javax.swing.JPanel jpToolbarHolder;
    private javax.swing.JTable table;

    /**
     * Only builds the Swing components; the public constructor chains here and then supplies the
     * demo that init needs.
     */
    private FragTablePanel()
    {
        initComponents();
    }

    public FragTablePanel(Demo demo)
    {
        this();
        this.demo = demo;

        init();
    }

    /**
     * Table first, then players: setting the combo selection in initPlayerComboBox triggers
     * filterFrags, which casts the table model to FragTableModel and so needs initTable to have
     * run.
     */
    private void init()
    {
        initTable();
        initPlayerComboBox();
    }

    private void initTable()
    {
        // getSpreeFilters sets last-in-spree marks on the frags returned by this model's getFrags,
        // and the renderer reads them back through model column 7.
        FragTableModel fragTableModel = new FragTableModel(demo.getFrags());
        table.setModel(fragTableModel);
        
        table.setRowHeight(20);
        // Every String cell is drawn by DefaultStringRenderer, which also draws the line under a
        // spree's last row.
        table.setDefaultRenderer(String.class, new DefaultStringRenderer());
        
        table.setShowGrid(true);
        // With zero spacing the renderer's panels cover the whole cell.
        table.setIntercellSpacing(new Dimension(0,0));

        // double click selects the whole spree around the clicked row
        table.addMouseListener(new java.awt.event.MouseAdapter()
        {
           @Override
           public void mouseClicked(java.awt.event.MouseEvent e)
           {
              // rowAtPoint returns -1 outside any row, which the next check rejects along with
              // single clicks.
              int rowIndex = table.rowAtPoint(e.getPoint());
              
              if (rowIndex < 0 || rowIndex >= table.getRowCount() || e.getClickCount() != 2)
            	  return;
              
              FragTableModel fragTableModel = ((FragTableModel) table.getModel());
              
              // Walk upward until a row above the clicked one is marked as a spree's last frag;
              // the spree starts right after it. The clicked row's own mark is skipped, so
              // clicking a spree's final row still finds its start. Example: rows 2 and 5 marked,
              // double-click on row 4: rows 4 and 3 pass, row 2 is marked, so the start is 3.
              int selectStartIndex = rowIndex;
              
              for (int i=rowIndex; i >= 0; i--)
              {
            	  // Indices here are view rows; convertRowIndexToModel maps them through the
            	  // active row filter before the frag is looked up.
            	  Frag frag = fragTableModel.getFrags().get(table.convertRowIndexToModel(i));
            	  
            	  if (frag.isLastFragInSpree() == true)
            	  {
            		  if (i != rowIndex)
            		  {
                		  selectStartIndex = (i+1);
                		  
            			  break;
            		  }
            	  }
            	  else if (i == 0)
            	  {
            		  // Reaching the top without a mark means the spree begins at the first
            		  // visible row; if row 0 itself is marked, the branch above sets the start to
            		  // 1 instead.
            		  selectStartIndex = i;
            		  
            		  break;
            	  }
              }
              
              
              // Walk downward to the first marked row at or below the click, or to the last row if
              // none is marked; in the example above row 5 is marked, so rows 3 to 5 are selected.
              int selectEndIndex = rowIndex;
              
              for (int i=rowIndex; i < table.getRowCount(); i++)
              {
            	  Frag frag = fragTableModel.getFrags().get(table.convertRowIndexToModel(i));
            	  
            	  if (frag.isLastFragInSpree() == true)
            	  {
            		  selectEndIndex = i;
            		  
            		  break;
            	  }
            	  else if (i == table.getRowCount()-1)
            	  {
            		  selectEndIndex = i;
            		  
            		  break;
            	  }
              }
              
              table.getSelectionModel().setSelectionInterval(selectStartIndex, selectEndIndex);
           }
        });
        
        // Widths are set while all model columns are still in the column model, so column 0 here
        // is the model's first column.
        setTableColumnWidths();
        
        // Columns are removed only from the view; their values stay in the model, where the row
        // filters read column 6 and the renderer reads column 7.
        hideFromTable("Attacker ID");
        hideFromTable("Target ID");
        hideFromTable("Weapon");
        hideFromTable("Team Kill");
        hideFromTable("Frag ID");
        hideFromTable("Last In Spree");
        
        table.setTableHeader(null);
    }
    
    public void hideFromTable(String columnName)
    {
        // getColumnIndex throws IllegalArgumentException when no column in the column model has
        // that identifier, so each name can be hidden only once.
        int index = table.getColumnModel().getColumnIndex(columnName);
        TableColumn column = table.getColumnModel().getColumn(index);
        table.getColumnModel().removeColumn(column);
    }
    
    private void setTableColumnWidths()
    {
    	// Column 0 is pinned to 50 pixels; setMaxWidth stops resizing from widening it.
    	table.getColumnModel().getColumn(0).setPreferredWidth(50);
    	table.getColumnModel().getColumn(0).setWidth(50);
    	table.getColumnModel().getColumn(0).setMaxWidth(50);
    }

    private void initPlayerComboBox()
    {
    	// Defaults to the first player; if several players pass isPov, the last one wins because
    	// the loop keeps overwriting the index.
    	int demoPovIndex = 0;
    	
    	// combobox model
    	DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
    	
    	for (int i=0; i < demo.getPlayers().size(); i++)
    	{	
    		Player player = demo.getPlayers().get(i);
    		
    		defaultComboBoxModel.addElement(player);
    		
    		if (demo.isPov(player) == true)
    			demoPovIndex = i;
    	}

    	// combobox config
    	cbPlayer.setModel(defaultComboBoxModel);
        cbPlayer.setRenderer(new ComboBoxRenderer());
        cbPlayer.setBackground(Colors.COLOR_TABLE_ROW_NOT_SELECTED);
        
        // JComboBox rejects setSelectedIndex(0) on an empty model, so a demo without players
        // leaves nothing selected. The selection change fires the item listener and so runs
        // filterFrags.
        if (cbPlayer.getModel().getSize() > 0)
        	cbPlayer.setSelectedIndex(demoPovIndex);
    }

    /**
     * Showing the combo box goes with filtering and hiding it with clearing; filterFrags may still
     * do nothing when MainFrame reports filtering off.
     */
    public void setFilterMode(boolean filter)
    {
        if (filter == true)
        {
            this.cbPlayer.setVisible(true);

            //player filter
            this.filterFrags();
        }
        else
        {
            this.cbPlayer.setVisible(false);

            //player clear filter
            this.clearFilters();
        }

    }

    private void filterFrags()
    {
        // With MainFrame's filter off this returns without touching the table, leaving whatever
        // sorter is installed.
        if (MainFrame.the().isFilter())
        {
            FragTableModel fragTableModel = (FragTableModel) table.getModel();
            // A fresh sorter on each call replaces any earlier filter instead of stacking on it.
            TableRowSorter<FragTableModel> sorter = new TableRowSorter<FragTableModel>(fragTableModel);

            RowFilter<Object, Object> spreeFilter = getSpreeFilters();

            List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
            filters.add(spreeFilter);
            if (MainFrame.the().isWeaponFilter())
                filters.add(MainFrame.the().getWeaponFilters());

            // A row must pass the spree filter and, when enabled, the weapon filter as well.
            RowFilter<Object, Object> filter = RowFilter.andFilter(filters);

            sorter.setRowFilter(filter);
            table.setRowSorter(sorter);

            // getSpreeFilters has just changed the last-in-spree marks, so all rows are redrawn to
            // update the spree lines.
            fragTableModel.fireTableDataChanged();
        }

    }

    /**
     * Scans the frags in model order and groups the selected player's non-team kills into sprees.
     * A spree closes on a frag whose target is the player, on a round change, on a gap longer than
     * the allowed time, or at the last frag. A closed spree counts when it holds at least minSpree
     * kills: its frag-id filters go into the result and its last row is marked. The OR filter
     * passes only frags of counted sprees; when none count, no row passes.
     */
    public RowFilter<Object, Object> getSpreeFilters()
    {
       /*
       	filter select player
       	filter min spree
       	filter max time between frags
       	filter kill frag before death
       	filter death before kill frag
        */

        int minSpree = MainFrame.the().getMinSpree();
        Player player = (Player) cbPlayer.getSelectedItem();

        List<RowFilter<Object, Object>> filters = new ArrayList<RowFilter<Object, Object>>();
        List<RowFilter<Object, Object>> fragIdFilters = new ArrayList<RowFilter<Object, Object>>();
        
        FragTableModel fragTableModel = ((FragTableModel) table.getModel());
        
        // Round times fall as a round goes on: a rise over the previous frag's time marks a new
        // round, and the gap between two kills is the earlier kill's time minus the later one's.
        int lastFragRoundTime = -1;
        int lastSpreeFragRoundTime = -1;
        // Example: with a setting of 3 the limit is 3000; spree kills at round times 60000 and
        // then 55000 are 5000 apart, so the second kill closes the spree.
        int timeBetweenFrags = MainFrame.the().getTimeBetweenFrags() * 1000;
        
        // Model index of the open spree's latest kill, used to mark it as last when the closing
        // frag is not appended; -1 when no spree is open.
        int lastAddedFragIndex = -1;

        for (int i=0; i < fragTableModel.getFrags().size(); i++)
        {
        	Frag frag = fragTableModel.getFrags().get(i);
        	// Each mark is cleared as the scan passes, so marks from an earlier player or setting
        	// do not linger.
        	frag.setLastFragInSpree(false);
        	
        	// The final frag closes whatever spree is open and is appended to it, whoever fired
        	// it. A kill by the player in the same round and in time counts toward that spree.
        	if (i == fragTableModel.getFrags().size()-1)
        	{
        		// The final frag counts as a kill only if it is the player's non-team kill on
        		// someone else, in the same round and within the gap. It is then added before
        		// addSpree so it counts toward minSpree, and addFrag is false so it is not added
        		// twice.
        		boolean spreeKill = frag.getAttackerId() == player.getPlayerId() && frag.getTargetId() != player.getPlayerId() &&
        			frag.getTeamKill() == Frag.TEAM_KILL_NO && (lastFragRoundTime == -1 || frag.getRoundTime() <= lastFragRoundTime) &&
        			(lastSpreeFragRoundTime - frag.getRoundTime()) <= timeBetweenFrags;
        		if (spreeKill)
        			fragIdFilters.add(RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL, frag.getId(), 6));
        		
        		// Either way the final frag ends up as the spree's last filter, so it carries the
        		// mark when the spree qualifies.
        		if (addSpree(minSpree, frag, filters, fragIdFilters, !spreeKill) == true)
        			frag.setLastFragInSpree(true);
        		
        		// reset
        		fragIdFilters = new ArrayList<RowFilter<Object, Object>>();
        		
        		lastSpreeFragRoundTime = -1;
        		lastAddedFragIndex = -1;
        	}
        	else if (frag.getTargetId() == player.getPlayerId())
        	{
        		// The player's death ends the spree. addSpree checks the size before appending the
        		// death frag, so the death shows as the marked last row without counting toward
        		// minSpree. Example: with minSpree 3, two kills then a death give size 2, and
        		// nothing is added.
        		if (addSpree(minSpree, frag, filters, fragIdFilters, true) == true)
        			frag.setLastFragInSpree(true);
        		
        		// reset
        		fragIdFilters = new ArrayList<RowFilter<Object, Object>>();
        		
        		lastSpreeFragRoundTime = -1;
        		lastAddedFragIndex = -1;
        	}
        	else if (lastFragRoundTime != -1 && frag.getRoundTime() > lastFragRoundTime)
        	{
        		// A kill by the player starts the new round's spree, so it is not appended to the
        		// old one.
        		boolean spreeKill = frag.getAttackerId() == player.getPlayerId() && frag.getTeamKill() == Frag.TEAM_KILL_NO;
        		// If the new round's first frag is not the player's kill, it is appended and
        		// marked; otherwise the previous spree's last kill is marked and this frag is
        		// handled again below.
        		if (addSpree(minSpree, frag, filters, fragIdFilters, !spreeKill) == true)
        			(spreeKill ? fragTableModel.getFrags().get(lastAddedFragIndex) : frag).setLastFragInSpree(true);
        		
        		// reset
        		fragIdFilters = new ArrayList<RowFilter<Object, Object>>();
        		
        		lastSpreeFragRoundTime = -1;
        		lastAddedFragIndex = -1;
        		
        		// process this kill again as the start of the new spree
        		if (spreeKill)
        			i--;
        	}
        	else if (frag.getAttackerId() == player.getPlayerId() && 
        		frag.getTeamKill() == Frag.TEAM_KILL_NO && 
        		lastSpreeFragRoundTime != -1 &&
        		((lastSpreeFragRoundTime - (frag.getRoundTime())) > timeBetweenFrags ))
        	{
        		// The gap is too long: the open spree closes without this kill, its latest kill
        		// gets the mark, and i-- makes the next pass handle this kill again with no spree
        		// open.
        		if (addSpree(minSpree, frag, filters, fragIdFilters, false) == true)
        		{
        			Frag lastAddedFrag = fragTableModel.getFrags().get(lastAddedFragIndex);
        			
        			lastAddedFrag.setLastFragInSpree(true);
        		}
        		
        		// reset
        		fragIdFilters = new ArrayList<RowFilter<Object, Object>>();
        		
        		lastSpreeFragRoundTime = -1;
        		lastAddedFragIndex = -1;
        		
        		// process this frag again as the start of a new spree
        		i--;
        	}
        	else if (frag.getAttackerId() == player.getPlayerId() && frag.getTeamKill() == Frag.TEAM_KILL_NO)
        	{
        		if (lastSpreeFragRoundTime != -1 ||
        			(lastSpreeFragRoundTime - frag.getRoundTime()) <= timeBetweenFrags)
        		{
        			RowFilter<Object, Object> fragIdFilter = RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL, frag.getId(), 6);
        			fragIdFilters.add(fragIdFilter);
        			
        			// Record the kill's time and index so the next kill's gap and the spree's last
        			// row can be found.
        			lastSpreeFragRoundTime = (int) frag.getRoundTime();
        			lastAddedFragIndex = i;
        		}
        	}

        	// Runs in every branch, including those that step i back, so on the repeat pass the
        	// same frag's time equals lastFragRoundTime and the new-round branch does not fire
        	// again.
        	lastFragRoundTime = (int) frag.getRoundTime();
        }
        
        return RowFilter.orFilter(filters);
    }
    
    /**
     * Checks the count before appending frag, so an appended closing frag never counts toward
     * minSpree. On success the spree's filters are copied into filters, and true tells the caller
     * to set the last-in-spree mark; a rejected spree adds nothing.
     */
    private boolean addSpree(int minSpree, Frag frag, List<RowFilter<Object, Object>> filters, List<RowFilter<Object, Object>> fragIdFilters, boolean addFrag)
    {
    	if (includeSpree(minSpree, fragIdFilters) == true)
		{
			if (addFrag == true)
			{
				RowFilter<Object, Object> fragIdFilter = RowFilter.numberFilter(RowFilter.ComparisonType.EQUAL, frag.getId(), 6);
				fragIdFilters.add(fragIdFilter);
			}

			filters.addAll(fragIdFilters);
        	
        	return true;
    	}
		
		return false;
    }
    
    /**
     * A minSpree of 0 or less accepts any group, even an empty one.
     */
    private boolean includeSpree(int minSpree, List<RowFilter<Object, Object>> fragIdFilters)
    {
    	if (fragIdFilters.size() >= minSpree)
    		return true;
    	
    	return false;
    }

    /**
     * Clears every mark so the renderer draws no spree lines, then installs a sorter without a
     * filter so all frags show.
     */
    private void clearFilters()
    {
    	FragTableModel fragTableModel = ((FragTableModel) table.getModel());
    	
    	for (Frag frag : fragTableModel.getFrags())
        {
			frag.setLastFragInSpree(false);

        }
    		
        TableRowSorter<FragTableModel> sorter = new TableRowSorter<FragTableModel>(fragTableModel);
        sorter.setRowFilter(null);
        table.setRowSorter(sorter);
        
        fragTableModel.fireTableDataChanged();
    }


    /**
     * Builds the layout: a toolbar row on top with the add button and, to its right, the player
     * combo box; the table in a scroll pane in the center; and a message row at the bottom.
     * initTable and initPlayerComboBox later set the models shown by the table and the combo box.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        jpBorderLayout = new javax.swing.JPanel();
        jpToolbarHolder = new javax.swing.JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        btnAddSpree = new javax.swing.JButton();
        jpPlayer = new javax.swing.JPanel();
        cbPlayer = new javax.swing.JComboBox();
        jpTableHolder = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new javax.swing.JTable();
        jpTableMessage = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new java.awt.BorderLayout());

        jpBorderLayout.setLayout(new java.awt.BorderLayout(0, 7));

        jpToolbarHolder.setPreferredSize(new java.awt.Dimension(10, 30));
        jpToolbarHolder.setLayout(new java.awt.BorderLayout());

        jToolBar1.setFloatable(false);
        jToolBar1.setRollover(true);

        btnAddSpree.setIcon(new javax.swing.ImageIcon(getClass().getResource("/drabedor/resources/icons/add_film.png"))); // NOI18N
        btnAddSpree.setToolTipText("Select All Filters");
        btnAddSpree.setFocusable(false);
        btnAddSpree.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        btnAddSpree.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        jToolBar1.add(btnAddSpree);

        jpToolbarHolder.add(jToolBar1, java.awt.BorderLayout.CENTER);

        jpPlayer.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 0, 2, 0));
        jpPlayer.setPreferredSize(new java.awt.Dimension(250, 30));
        jpPlayer.setLayout(new java.awt.BorderLayout());

        cbPlayer.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        cbPlayer.setPreferredSize(new java.awt.Dimension(200, 20));
        // Added before initPlayerComboBox sets the real model, so selection changes made there
        // also reach filterFrags.
        cbPlayer.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbPlayerItemStateChanged(evt);
            }
        });
        jpPlayer.add(cbPlayer, java.awt.BorderLayout.CENTER);

        jpToolbarHolder.add(jpPlayer, java.awt.BorderLayout.EAST);

        jpBorderLayout.add(jpToolbarHolder, java.awt.BorderLayout.NORTH);

        jpTableHolder.setLayout(new java.awt.BorderLayout());

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(table);

        jpTableHolder.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jpBorderLayout.add(jpTableHolder, java.awt.BorderLayout.CENTER);

        jpTableMessage.setPreferredSize(new java.awt.Dimension(10, 30));
        jpTableMessage.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        jLabel1.setText("5 sprees");
        jpTableMessage.add(jLabel1);

        jpBorderLayout.add(jpTableMessage, java.awt.BorderLayout.SOUTH);

        add(jpBorderLayout, java.awt.BorderLayout.CENTER);

    }

	/**
	 * Item events arrive for both the deselected and the newly selected entry, so one combo change
	 * can run filterFrags twice; each run reads the current selection.
	 */
	private void cbPlayerItemStateChanged(java.awt.event.ItemEvent evt)
	{
		this.filterFrags();
	}
    
    /**
     * Draws String cells as a ShadowLabel on a panel colored by selection state; other values fall
     * through to the default rendering.
     */
    private class DefaultStringRenderer extends DefaultTableCellRenderer
    {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex)
        {
        	if (value instanceof String)
        	{
	            JPanel panel = new JPanel();
	            panel.setLayout(Layouts.LAYOUT_CONSOLE);
	
	            if (isSelected)
	                panel.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
	            else
	                panel.setBackground(Colors.COLOR_TABLE_ROW_NOT_SELECTED);
	
	            ShadowLabel shadowLabel = new ShadowLabel();
	
	            String playerName = (String) value;
	            shadowLabel.setText(playerName);
	
	            panel.add(shadowLabel);
	            
	            FragTableModel fragTableModel = ((FragTableModel) table.getModel());
	            // Model column 7 holds the last-in-spree mark; the view row is converted first
	            // because filtering changes row positions.
	            Boolean lastInSpree = (Boolean) fragTableModel.getValueAt(table.convertRowIndexToModel(rowIndex), 7);
	            
	            // A marked row is wrapped in a panel that shows one pixel of the grid color at its
	            // bottom, drawing a line under each spree's last frag.
	            if (lastInSpree == true)
	            {
		            JPanel panelWrapper = new JPanel();
		            panelWrapper.setBackground(UIManager.getColor("Table.gridColor"));
		            panelWrapper.setLayout(new BorderLayout());
		            panelWrapper.setBorder(new EmptyBorder(0,0,1,0));
		            
		            panelWrapper.add(panel, BorderLayout.CENTER);
		            
		            return panelWrapper;
	            }
	            else
	            {
	            	return panel;
	            }
        	}
        	
        	return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
        }
    }

    /**
     * Draws Player entries by name as a ShadowLabel; when an entry is neither selected nor
     * focused, the demo's POV player gets its own background.
     */
    private class ComboBoxRenderer extends BasicComboBoxRenderer
    {

        protected DefaultListCellRenderer defaultRenderer = new DefaultListCellRenderer();

        public ComboBoxRenderer()
        {
           super();
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus)
        {
        	if (value instanceof Player)
        	{
	            JPanel panel = new JPanel();
	            panel.setLayout(Layouts.LAYOUT_CONSOLE);
	
	            Player player = (Player) value;
	            String playerName = player.getPlayerName();
	            ShadowLabel shadowLabel = new ShadowLabel();
	            shadowLabel.setText(playerName);
	
	            panel.add(shadowLabel);
	
	            if (isSelected == false && hasFocus == false)
	            {
	                if (demo.isPov(player))
	                    panel.setBackground(Colors.COLOR_TABLE_ROW_POV);
	                else
	                    panel.setBackground(Colors.COLOR_TABLE_ROW_NOT_SELECTED);
	            }
	            else
	            	panel.setBackground(Colors.COLOR_TABLE_ROW_SELECTED);
	
	            return panel;
        	}
        	else
        	{
	            return super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
        	}
        }
    }

}

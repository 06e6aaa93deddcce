package drabedor.gui;

import drabedor.model.Demo;
import drabedor.panels.DemoTreePanel;
import drabedor.panels.FragTablePanel;
import drabedor.panels.MeansOfDeathTablePanel;
import drabedor.panels.SpreePanel;
import drabedor.panels.TabButtonPanel;
import drabedor.utils.FileUtils;
import drabedor.utils.StringUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The main window of the application.
 */
public class MainFrame extends JFrame {

	private static final ImageIcon ICON = new ImageIcon(MainFrame.class.getResource("/drabedor/resources/icons/film_big.png"));
	private static final ImageIcon ICON_CROSS_RED = new ImageIcon(MainFrame.class.getResource("/drabedor/resources/icons/cross_red.png"));
	private static final ImageIcon ICON_TICK_RED = new ImageIcon(MainFrame.class.getResource("/drabedor/resources/icons/tick_red.png"));
	
	/**
	 * Number of fixed tabs added in initComponents (Demos, Play List, Filters). Demo tabs always
	 * come after them.
	 */
	public static final int TAB_COUNT_DEFAULT = 3;
	public static final int TAB_COUNT_MAX_DEMOS = 10;
	/**
	 * 3 fixed tabs + 10 demo tabs = 13. viewDemo refuses new demos once the pane holds this many
	 * tabs.
	 */
	public static final int TAB_COUNT_MAX = TAB_COUNT_DEFAULT + TAB_COUNT_MAX_DEMOS;
	
	/**
	 * Created lazily on the first call to the(). main makes that call on the event dispatch
	 * thread.
	 */
	private static MainFrame the = null;
	
	private DemoTreePanel demoTreePanel = null;
	private SpreePanel spreePanel = null;
	private MeansOfDeathTablePanel meansOfDeathTablePanel = null;
	private List<FragTablePanel> fragTablePanels = null;
	
	private boolean filter = true;

	
	/**
	 * Private Constructor for the Singleton.
	 */
	private MainFrame(){
		
		// Must run before init(), because init() adds panels to jpDemos, jpSprees and jpWeapons
		// and sets tab components at indices 0 to 2. Those only exist after initComponents().
		initComponents();
		init();
		
	}
	
	/**
	 * Get the {@link MainFrame} Singleton.
	 * 
	 * @return The {@link MainFrame} Singleton.
	 */
	public static MainFrame the(){
		
		if(the == null){
			the = new MainFrame();
		}
		
		return the;
		
	}
	
	/**
	 * Initialise the GUI components.
	 */
	private void init(){

		setIconImage(ICON.getImage());
		
		demoTreePanel = new DemoTreePanel();
		jpDemos.add(demoTreePanel, BorderLayout.CENTER);
		
		spreePanel = new SpreePanel();
		jpSprees.add(spreePanel, BorderLayout.CENTER);
		
		meansOfDeathTablePanel = new MeansOfDeathTablePanel();
		jpWeapons.add(meansOfDeathTablePanel, BorderLayout.CENTER);
		
		// Indices 0, 1 and 2 follow the addTab order in initComponents. Fixed tabs pass false
		// here, while demo tabs in viewDemo pass true.
		TabButtonPanel demoTabButtonPanel = new TabButtonPanel(tabbedPane, 0, false);
		tabbedPane.setTabComponentAt(0, demoTabButtonPanel);
		
		TabButtonPanel filterTabButtonPanel = new TabButtonPanel(tabbedPane, 1, false);
		tabbedPane.setTabComponentAt(1, filterTabButtonPanel);
		
		TabButtonPanel playerListTabButtonPanel = new TabButtonPanel(tabbedPane, 2, false);
		tabbedPane.setTabComponentAt(2, playerListTabButtonPanel);
		
		fragTablePanels = new ArrayList<FragTablePanel>();
		
		tabbedPane.addChangeListener(new ChangeListener(){
			
			@Override
			public void stateChanged(ChangeEvent e) {
				
				// Only demo tabs have a FragTablePanel. The filter mode is reapplied each time one
				// of them is selected, a new one in viewDemo included.
				if(tabbedPane.getSelectedComponent() instanceof FragTablePanel){
					((FragTablePanel) tabbedPane.getSelectedComponent()).setFilterMode(filter);
				}				
			}
			
		});
		
		// A closed demo tab takes its panel out of fragTablePanels.
		tabbedPane.addContainerListener(new ContainerAdapter(){
			
			@Override
			public void componentRemoved(ContainerEvent e) {
				fragTablePanels.remove(e.getChild());
			}
			
		});
	}
	
	/**
	 * View a loaded or parsed demo file.
	 * 
	 * @param demo The demo to view.
	 */
	public void viewDemo(Demo demo){

		// Full when all 10 demo tabs are open, e.g. 3 + 10 = 13 tabs.
		if(tabbedPane.getTabCount() == TAB_COUNT_MAX){
			MainFrame.the().showErrorMessageDialog("You can only have " + TAB_COUNT_MAX_DEMOS + " demos open at once.");
		} else {
			
			FragTablePanel fragTablePanel = new FragTablePanel(demo);
		
			// The two-space padding on each side matches the fixed tab titles.
			tabbedPane.add("  " + FileUtils.getFileNameWithoutExtension(demo.getFile()) + "  ", fragTablePanel);
			tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
			
			// The new tab is always last, at getTabCount() - 1.
			TabButtonPanel tabButtonPanel = new TabButtonPanel(tabbedPane, tabbedPane.getTabCount() - 1, true);
			tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, tabButtonPanel);
			
			// Appended in the same order as the tabs.
			fragTablePanels.add(fragTablePanel);
		}
	}
	
	/**
	 * Toggles between enabling and disabling the filters.
	 */
	private void toggleDisableFilters(){
		
		// The flag flips first, so the menu text names the action the next toggle will perform. It
		// reads "Disable" while filters are on.
		setFilter(!filter);
		
		if(filter){
			jmiFilter.setText("Disable");
		} else {
			jmiFilter.setText("Enable");
		}
		
		// Pushes the new mode to every open demo tab, not just the selected one.
		updateFragTablePanels();
		
	}
	
	/**
	 * Set the filter mode on all {@link FragTablePanel}s.
	 */
	private void updateFragTablePanels(){
		
		// Empty until the first demo is viewed, in which case nothing happens.
		for(FragTablePanel fragTablePanel : fragTablePanels){
			fragTablePanel.setFilterMode(filter);
		}
		
	}
	
	/**
	 * @return The minimum spree length.
	 */
	public int getMinSpree(){
		return spreePanel.getMinSpree();
	}
	
	/**
	 * @return true when the weapon filter is enabled.
	 */
	public boolean isWeaponFilter(){
		return meansOfDeathTablePanel.isWeaponFilter();
	}
	
	/**
	 * @return The filter of the ticked weapons on the frag table.
	 */
	public RowFilter<Object, Object> getWeaponFilters(){
		return meansOfDeathTablePanel.getFilters();
	}
	
	/**
	 * @return The time between frags for a spree.
	 */
	public int getTimeBetweenFrags() {
		return spreePanel.getTimeBetweenFrags();
	}
	
	/**
	 * Show a dialog with a custom error message in it.
	 * 
	 * @param message The error message to show.
	 */
	public void showErrorMessageDialog(String message){
		// The singleton frame is used as the dialog parent.
		JOptionPane.showMessageDialog(MainFrame.the(), message, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	/**
	 * Show a dialog with a custom error message and the Throwable's message in it,
	 * printing the Throwable's stack trace.
	 * 
	 * @param message The error message to show.
	 * @param t The Throwable to report.
	 */
	public void showErrorMessageDialog(String message, Throwable t){
		
		// The stack trace is printed even when the throwable has no message.
		t.printStackTrace();
		
		StringBuilder sb = new StringBuilder();
		
		sb.append(message);
		
		// The throwable's message goes on its own line, and only when it is neither null nor
		// empty.
		if(!StringUtils.isNullOrEmpty(t.getMessage())) {
			sb.append("\n");
			sb.append(t.getMessage());
		}
		
		JOptionPane.showMessageDialog(MainFrame.the(), sb.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		
	}
	
	// ==================================================================================
	// Swing Components
	// ==================================================================================
	
	/**************
	 * private components.
	 **************/
	
	private JMenu jMenu1;
	private JMenu jMenu2;
	private JMenuItem jMenuItem1;
	private JMenuItem jMenuItem2;
    private JMenu jmGlobalFilters;
	private JMenuItem jmiFilter;
	private JPanel jpDemos;
	private JPanel jpFilters;
	private JPanel jpHolder;
	private JPanel jpPlayList;
	private JPanel jpSprees;
	private JPanel jpWeapons;
	private JMenuBar menuBar;
	private JTabbedPane tabbedPane;

	/**************
     * Method: initComponents()
     * 
     * This method is called from within the constructor to
     * initialise the form.
     **************/
	 
	@SuppressWarnings("serial")
	private void initComponents() {

		jpHolder = new JPanel();
		tabbedPane = new JTabbedPane();
		jpDemos = new JPanel();
		jpPlayList = new JPanel();
		jpFilters = new JPanel();
		jpSprees = new JPanel();
		jpWeapons = new JPanel();
		menuBar = new JMenuBar();
		jMenu1 = new JMenu();
		jMenuItem1 = new JMenuItem();
		jMenu2 = new JMenu();
		jMenuItem2 = new JMenuItem();
		jmGlobalFilters = new JMenu();
		jmiFilter = new JMenuItem();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("DrabeDor");

		jpHolder.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jpHolder.setLayout(new BorderLayout());

		tabbedPane.setFocusable(false);

		jpDemos.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		// Fixes the preferred width at 512 and leaves the height to the layout.
		jpDemos.setPreferredSize(new java.awt.Dimension(512, 0));
		jpDemos.setLayout(new BorderLayout());
		// The order of these addTab calls fixes the indices 0 to 2 relied on by init() and
		// TAB_COUNT_DEFAULT.
		tabbedPane.addTab("  Demos  ", jpDemos);
		tabbedPane.addTab("  Play List  ", jpPlayList);

		jpFilters.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		jpFilters.setLayout(new BorderLayout(0, 5));

		jpSprees.setPreferredSize(new java.awt.Dimension(10, 60));
		jpSprees.setLayout(new BorderLayout());
		jpFilters.add(jpSprees, BorderLayout.NORTH);

		jpWeapons.setLayout(new BorderLayout());
		jpFilters.add(jpWeapons, BorderLayout.CENTER);

		tabbedPane.addTab("  Filters  ", jpFilters);
		jpHolder.add(tabbedPane, BorderLayout.CENTER);
		getContentPane().add(jpHolder, BorderLayout.CENTER);

		jMenu1.setText("File");

		jMenuItem1.setText("Open Demos...");
		jMenuItem1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				demoTreePanel.openDemos();
			}
		});
		jMenu1.add(jMenuItem1);

		menuBar.add(jMenu1);
		jMenu2.setText("Edit");

		jMenuItem2.setText("jMenuItem2");
		jMenu2.add(jMenuItem2);
		
		menuBar.add(jMenu2);

		jmGlobalFilters.setText("Filter");
		// Ctrl+Alt+F toggles the filters.
		jmiFilter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		// Matches the initial filter value of true.
		jmiFilter.setText("Disable");
		jmiFilter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jmiFilterActionPerformed(evt);
			}
		});

		jmGlobalFilters.add(jmiFilter);
		menuBar.add(jmGlobalFilters);

		setJMenuBar(menuBar);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 720x580 window. For example, a 1920x1080 screen gives x = 600 and y = 250.
		setBounds((screenSize.width - 720) / 2, (screenSize.height - 580) / 2, 720, 580);
	}

	private void jmiFilterActionPerformed(ActionEvent evt) {

		toggleDisableFilters();
			
	}
	
    /**************
     * Method: main()
     * 
     * The main entry point of the application.
     **************/
	
	public static void main(String args[]) {

		try {
			// Set before any component is built. On failure the trace is printed and the default
			// look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// The first call constructs the frame, and the next returns the same instance.
				MainFrame.the();
				MainFrame.the().setVisible(true);
			}
		});
		
	}

	// ==================================================================================
	// getters and setters.
	// ==================================================================================

	public boolean isFilter() {
		return filter;
	}

	public void setFilter(boolean filter) {
		this.filter = filter;
	}
	
}

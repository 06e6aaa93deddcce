/*
 * Builds a tab header for a JTabbedPane, with the tab's title on the left and an optional close
 * button on the right. The public constructor first lays out the child components through
 * initComponents, then init copies the title from the given tab index and wires up the mouse
 * handlers. After construction, every handler finds the panel's current position with
 * indexOfTabComponent, so it still works after other tabs are added or removed. A right-click
 * popup menu and the close action both remove the tab that holds this panel.
 */
package drabedor.panels;

import drabedor.gui.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Tab button panel for tabs that contain a label and a close button.
 */
public class TabButtonPanel extends JPanel {

    private JTabbedPane tabbedPane = null;
    /**
     * Read only once, in init, to fetch the title; later lookups search for the panel instead
     * because tab positions can shift.
     */
    private int index = -1;
    private boolean closeable = false;
    private JButton btnClose;
    private JPanel jpToolbarHolder;
    private JLabel lblTitle;
    private JToolBar toolbar;

    private TabButtonPanel() {
        initComponents();
    }

    public TabButtonPanel(JTabbedPane tabbedPane, int index, boolean closeable) {
        // Chaining to the private constructor creates the child components before init uses
        // lblTitle, btnClose and jpToolbarHolder.
        this();
        this.tabbedPane = tabbedPane;
        this.index = index;
        this.closeable = closeable;

        // Needs tabbedPane and index set first; an index outside the pane's tab range makes
        // getTitleAt throw IndexOutOfBoundsException.
        init();
    }

    private void init() {
        if (!closeable) {
            // Hiding the holder hides the close button as well, so a non-closeable tab can only be
            // closed from the popup menu.
            jpToolbarHolder.setVisible(false);
        }

        // add tab title to label
        lblTitle.setText(this.tabbedPane.getTitleAt(this.index));

        // adjust panel size
        Dimension size = new Dimension(getPreferredSize().width, 18);
        // Keeps the width the layout computed from the title and only forces the height.
        setPreferredSize(size);

        // add mouse listener to buttons
        btnClose.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                close();
            }
        });

        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // Linux and macOS give the popup trigger on the press, Windows on the release.
                mouseReleased(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                int indexOfTabComponent = tabbedPane.indexOfTabComponent(TabButtonPanel.this);

                // Tabs below MainFrame.TAB_COUNT_DEFAULT never get a menu; with a value of 2, tabs
                // 0 and 1 are skipped and tab 2 onward qualify.
                if (e.isPopupTrigger() && indexOfTabComponent >= MainFrame.TAB_COUNT_DEFAULT) {
                    if (tabbedPane.getSelectedIndex() == indexOfTabComponent) {
                        // A new menu is built on each trigger and only for the tab that is already
                        // selected, so the first right-click on another tab shows nothing.
                        PopupMenu popupMenu = new PopupMenu();
                        popupMenu.show(e.getComponent(), e.getX(), e.getY());
                    } 
                } 
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                // Because this panel has its own mouse listener, clicks on the header reach the
                // panel instead of the tabbed pane, so left-click selection is done here.
                if (e.getButton() == MouseEvent.BUTTON1) {
                    int indexOfTabComponent = tabbedPane.indexOfTabComponent(TabButtonPanel.this);
                    tabbedPane.setSelectedIndex(indexOfTabComponent);
                }
            }
        });
    }

    private void close() {
        // If the panel is no longer in the pane this returns -1, and removeTabAt then throws.
        int indexOfTabComponent = tabbedPane.indexOfTabComponent(TabButtonPanel.this);
        tabbedPane.removeTabAt(indexOfTabComponent);
        // Falls back to the first tab once only the default tabs remain; with a default of 3,
        // closing one of four tabs selects tab 0.
        if (tabbedPane.getTabCount() <= MainFrame.TAB_COUNT_DEFAULT) {
            tabbedPane.setSelectedIndex(0);
        }
    }

    /**
     * Being a non-static inner class lets actionPerformed call the enclosing panel's close().
     */
    private class PopupMenu extends JPopupMenu implements ActionListener {

        public PopupMenu() {
            init();
        }

        private void init() {
            JMenuItem jmiClose = new JMenuItem("Close");
            JMenuItem jmiCloseAll = new JMenuItem("Close All");
            JMenuItem jmiCloseOthers = new JMenuItem("Close Others");

            jmiClose.addActionListener(this);
            jmiCloseAll.addActionListener(this);
            jmiCloseOthers.addActionListener(this);
            
            add(jmiClose);
            add(jmiCloseAll);
            add(jmiCloseOthers);
        }
        
        @Override
        public void actionPerformed(ActionEvent event) {
            System.out.println("Popup menu item [" + event.getActionCommand() + "] was pressed.");
            // The items set no explicit action command, so Swing reports each item's text, which
            // must match these case labels exactly.
            switch (event.getActionCommand()) {
                case "Close":
                    close();
                    break;
                case "Close All":
                    close();
                    break;
                case "Close Others":
                    close();
                    break;
                default:
                    break;
            }
        }
    }
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblTitle = new JLabel();
        jpToolbarHolder = new JPanel();
        toolbar = new JToolBar();
        btnClose = new JButton();

        setMaximumSize(new Dimension(32767, 20));
        setMinimumSize(new Dimension(0, 20));
        setOpaque(false);
        setLayout(new BorderLayout());

        lblTitle.setText("Title");
        add(lblTitle, BorderLayout.CENTER);

        // The 2-pixel top inset moves the 16x16 button down to line up with the label text.
        jpToolbarHolder.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));
        jpToolbarHolder.setMaximumSize(new Dimension(16, 16));
        jpToolbarHolder.setMinimumSize(new Dimension(16, 16));
        jpToolbarHolder.setOpaque(false);
        jpToolbarHolder.setPreferredSize(new Dimension(16, 16));
        jpToolbarHolder.setLayout(new BorderLayout());

        toolbar.setBorder(null);
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setMaximumSize(new Dimension(16, 16));
        toolbar.setMinimumSize(new Dimension(16, 16));
        toolbar.setOpaque(false);
        toolbar.setPreferredSize(new Dimension(18, 18));

        // If the icon resource is missing, getResource returns null and the ImageIcon constructor
        // throws.
        btnClose.setIcon(new ImageIcon(getClass().getResource("/drabedor/resources/icons/close.png"))); // NOI18N
        btnClose.setFocusable(false);
        btnClose.setHorizontalTextPosition(SwingConstants.CENTER);
        btnClose.setMaximumSize(new Dimension(16, 16));
        btnClose.setMinimumSize(new Dimension(16, 16));
        btnClose.setOpaque(false);
        btnClose.setPreferredSize(new Dimension(16, 16));
        btnClose.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(btnClose);

        jpToolbarHolder.add(toolbar, BorderLayout.CENTER);

        add(jpToolbarHolder, BorderLayout.EAST);
    }// </editor-fold>//GEN-END:initComponents
}

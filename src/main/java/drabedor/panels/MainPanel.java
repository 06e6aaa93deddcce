/*
 * Builds a fixed layout with no behaviour of its own: a split pane fills the panel, with a left
 * panel of preferred width 300 and a right panel whose center holds a black panel. The divider is
 * 6 pixels wide, one-touch buttons can collapse either side, and continuous layout redraws both
 * sides while it is dragged.
 */
package drabedor.panels;

import javax.swing.GroupLayout;

public class MainPanel extends javax.swing.JPanel
{

    private javax.swing.JPanel jPanel1;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JPanel jpBorderLayout;
    private javax.swing.JPanel jpLeft;
    private javax.swing.JPanel jpRight;

    public MainPanel()
    {
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        jpBorderLayout = new javax.swing.JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        jpLeft = new javax.swing.JPanel();
        jpRight = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();

        setLayout(new java.awt.BorderLayout());

        jpBorderLayout.setLayout(new java.awt.BorderLayout());

        jSplitPane1.setDividerSize(6);
        jSplitPane1.setContinuousLayout(true);
        jSplitPane1.setOneTouchExpandable(true);

        jpLeft.setBackground(new java.awt.Color(255, 51, 255));
        // A zero preferred height leaves the height to the split pane; only the 300-pixel width
        // guides where the divider first sits.
        jpLeft.setPreferredSize(new java.awt.Dimension(300, 0));
        jpLeft.setLayout(new java.awt.BorderLayout());
        jSplitPane1.setLeftComponent(jpLeft);

        jpRight.setLayout(new java.awt.BorderLayout());

        jPanel1.setBackground(new java.awt.Color(0, 0, 0));

        // The gaps give the black panel a preferred size of 337 by 298, and Short.MAX_VALUE as the
        // maximum lets it stretch without limit.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 337, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 298, Short.MAX_VALUE)
        );

        jpRight.add(jPanel1, java.awt.BorderLayout.CENTER);

        jSplitPane1.setRightComponent(jpRight);

        jpBorderLayout.add(jSplitPane1, java.awt.BorderLayout.CENTER);

        add(jpBorderLayout, java.awt.BorderLayout.CENTER);

    }

}

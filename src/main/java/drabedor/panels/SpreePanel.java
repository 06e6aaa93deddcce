/*
 * Holds two integer spinners that set the spree-detection settings: the minimum spree length and
 * the time allowed between frags. Callers read the current values through the two getters. The
 * fields sit in a null-layout panel with fixed pixel bounds inside a titled border.
 */
package drabedor.panels;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class SpreePanel extends JPanel {

	private JPanel jpBorderLayout;
	private JPanel jpFields;
	private JSpinner jspMinSpree;
	private JSpinner jspTimeBetweenFrags;
	private JLabel lblMinSpree;
	private JLabel lblTimeBetweenFrags;

	public SpreePanel() {
		initComponents();
		init();
	}

	private void init() {
		
	}
	
	public int getMinSpree() {
		// The cast holds because the spinner model was built from Integer values, so getValue
		// returns an Integer.
		return (Integer)jspMinSpree.getValue();
	}
	
	public int getTimeBetweenFrags() {
		return (Integer)jspTimeBetweenFrags.getValue();
	}

	private void initComponents() {
		jpBorderLayout = new JPanel();
		jpFields = new JPanel();
		lblMinSpree = new JLabel();
		jspMinSpree = new JSpinner();
		lblTimeBetweenFrags = new JLabel();
		jspTimeBetweenFrags = new JSpinner();
		setBorder(BorderFactory.createTitledBorder("Sprees"));
		setLayout(new BorderLayout());
		jpBorderLayout.setLayout(new BorderLayout());
		// With a null layout, each component is shown only at the bounds set after it is added.
		// Any new field needs its own setBounds call.
		jpFields.setLayout(null);
		lblMinSpree.setText("Minimum Spree Length:");
		jpFields.add(lblMinSpree);
		lblMinSpree.setBounds(10, 10, 120, 20);
		// Starts at 3, with a minimum of 1 and a step of 1. The null maximum leaves it unbounded
		// above, so the getter always returns at least 1.
		jspMinSpree.setModel(new SpinnerNumberModel(Integer.valueOf(3), Integer.valueOf(1), null, Integer.valueOf(1)));
		jspMinSpree.setEditor(new JSpinner.NumberEditor(jspMinSpree, ""));
		jpFields.add(jspMinSpree);
		jspMinSpree.setBounds(130, 10, 50, 20);

		lblTimeBetweenFrags.setText("Time Between Frags:");
		jpFields.add(lblTimeBetweenFrags);
		lblTimeBetweenFrags.setBounds(195, 10, 110, 20);
		// Starts at 20, with a minimum of 1, a step of 1 and no upper bound.
		jspTimeBetweenFrags.setModel(new SpinnerNumberModel(Integer.valueOf(20), Integer.valueOf(1), null, Integer.valueOf(1)));
		jspTimeBetweenFrags.setEditor(new JSpinner.NumberEditor(jspTimeBetweenFrags, ""));
		jpFields.add(jspTimeBetweenFrags);
		jspTimeBetweenFrags.setBounds(305, 10, 50, 20);

		jpBorderLayout.add(jpFields, BorderLayout.CENTER);

		add(jpBorderLayout, BorderLayout.CENTER);

	}
}

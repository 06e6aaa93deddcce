package drabedor.panels;

import drabedor.model.tree.DemoTreeNode;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Glass pane shown while demos are scanned. It darkens the window, names the demo being scanned and
 * keeps mouse and keys from the window beneath, except for the button that stops the scan.
 */
public class DemoScanningPanel extends JPanel {

	private static final Color COLOR_BACKGROUND = new Color(0, 0, 0, 120);
	private static final String STOP_BUTTON_NAME = "btnStopScanning";

	private JLabel lblMessage;
	private JLabel lblDemo;

	public DemoScanningPanel() {
		initComponents();
	}

	/**
	 * Shows the glass pane with the given message and takes the keyboard focus from the window.
	 */
	public void activate(String message) {
		lblMessage.setText(message);
		lblDemo.setText(" ");
		setVisible(true);
		requestFocusInWindow();
	}

	/**
	 * Names the demo being scanned. Called from the scanning thread.
	 */
	public void setMessage(final DemoTreeNode demoTreeNode) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				lblDemo.setText(demoTreeNode.getText());
			}
		});
	}

	/**
	 * Hides the glass pane. Called on the event thread, when a scan ends or is stopped.
	 */
	public void deactivate() {
		setVisible(false);
	}

	/**
	 * Mouse events over the stop button pass to it; everywhere else the glass pane takes them.
	 */
	@Override
	public boolean contains(int x, int y) {
		if (getRootPane() != null) {
			Point point = SwingUtilities.convertPoint(this, x, y, getRootPane().getContentPane());
			Component component = SwingUtilities.getDeepestComponentAt(getRootPane().getContentPane(), point.x, point.y);
			if (component != null && STOP_BUTTON_NAME.equals(component.getName())) {
				return false;
			}
		}
		return super.contains(x, y);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(COLOR_BACKGROUND);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	private void initComponents() {
		lblMessage = new JLabel();
		lblDemo = new JLabel();

		setOpaque(false);
		setLayout(new GridBagLayout());

		JPanel jpLabels = new JPanel();
		jpLabels.setOpaque(false);
		jpLabels.setLayout(new BoxLayout(jpLabels, BoxLayout.Y_AXIS));

		lblMessage.setForeground(Color.WHITE);
		lblMessage.setFont(lblMessage.getFont().deriveFont(Font.BOLD, 16f));
		lblMessage.setAlignmentX(CENTER_ALIGNMENT);
		jpLabels.add(lblMessage);

		lblDemo.setForeground(Color.WHITE);
		lblDemo.setAlignmentX(CENTER_ALIGNMENT);
		jpLabels.add(lblDemo);

		add(jpLabels);

		// Listeners make the glass pane the target of the events, so they never reach the window.
		addMouseListener(new MouseAdapter() {});
		addMouseMotionListener(new MouseAdapter() {});
		addMouseWheelListener(new MouseAdapter() {});
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyReleased(KeyEvent e) {
				e.consume();
			}

			@Override
			public void keyTyped(KeyEvent e) {
				e.consume();
			}
		});
		setFocusTraversalKeysEnabled(false);
		setFocusable(true);
	}

}

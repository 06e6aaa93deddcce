/*
 * Shows a string in a text pane, colouring its characters by caret-prefixed colour codes embedded
 * in the text. The public constructor builds the pane, stores the text and runs init, which fills
 * the code-to-colour map before setColoredText walks the text, so the map must exist before any
 * text is rendered. Each visible character is added one at a time through append, which writes at
 * the end of the pane's document with the current colour as foreground. Code characters and their
 * carets are never shown.
 */
package drabedor.panels;

import java.awt.Color;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class ColorTextPanel extends JPanel {

	/**
	 * Maps each character that may follow a caret to a colour; in most groups a digit or symbol,
	 * an uppercase letter and its lowercase letter share one colour.
	 */
	private HashMap<Character, Color> colorMap = null;
	private String text = "";

	// Constructors //
	private ColorTextPanel(){
		// Builds only the components, so txtPane exists before the public constructor stores the
		// text and renders it.
		initComponents();
	}
	
	public ColorTextPanel(final String text) {		
		this();
		this.text = text;
		init();
	}
		
	/* Initialize the GUI*/
	private void init(){

		if (txtPane.getHighlighter() == null) {
			txtPane.setHighlighter(new DefaultHighlighter());
		}

		// Initialize the color map.
		initColorMap();
		// Write the text depending on color values and other chars
		setColoredText();

	}

	/** Initialize the color map */
	private void initColorMap() {
		// A new map is built on each call, replacing any earlier one.
		colorMap = new HashMap<Character, Color>();

		colorMap.put('0', new Color(0x000000));
		colorMap.put('P', new Color(0x000000));
		colorMap.put('p', new Color(0x000000));

		colorMap.put('1', new Color(0xFF0000));
		colorMap.put('Q', new Color(0xFF0000));
		colorMap.put('q', new Color(0xFF0000));

		colorMap.put('2', new Color(0x00FF00));
		colorMap.put('R', new Color(0x00FF00));
		colorMap.put('r', new Color(0x00FF00));

		colorMap.put('3', new Color(0xFFFF00));
		colorMap.put('S', new Color(0xFFFF00));
		colorMap.put('s', new Color(0xFFFF00));

		colorMap.put('4', new Color(0x0000FF));
		colorMap.put('T', new Color(0x0000FF));
		colorMap.put('t', new Color(0x0000FF));

		colorMap.put('5', new Color(0x00FFFF));
		colorMap.put('U', new Color(0x00FFFF));
		colorMap.put('u', new Color(0x00FFFF));

		colorMap.put('6', new Color(0xFF00FF));
		colorMap.put('V', new Color(0xFF00FF));
		colorMap.put('v', new Color(0xFF00FF));

		colorMap.put('7', new Color(0xFFFFFF));
		colorMap.put('W', new Color(0xFFFFFF));
		colorMap.put('w', new Color(0xFFFFFF));

		colorMap.put('8', new Color(0xFF7F00));
		colorMap.put('X', new Color(0xFF7F00));
		colorMap.put('x', new Color(0xFF7F00));

		colorMap.put('9', new Color(0x7F7F7F));
		colorMap.put('Y', new Color(0x7F7F7F));
		colorMap.put('y', new Color(0x7F7F7F));

		colorMap.put(':', new Color(0xBFBFBF));
		colorMap.put('Z', new Color(0xBFBFBF));
		colorMap.put('z', new Color(0xBFBFBF));
		colorMap.put(';', new Color(0xBFBFBF));
		colorMap.put('[', new Color(0xBFBFBF));
		colorMap.put('{', new Color(0xBFBFBF));

		colorMap.put('<', new Color(0x007F00));
		colorMap.put('|', new Color(0x007F00));

		colorMap.put('>', new Color(0x00007F));
		colorMap.put('~', new Color(0x00007F));

		colorMap.put('=', new Color(0x7F7F00));
		colorMap.put(']', new Color(0x7F7F00));
		colorMap.put('}', new Color(0x7F7F00));

		colorMap.put('?', new Color(0x7F0000));
		colorMap.put('_', new Color(0x7F0000));

		colorMap.put('@', new Color(0x7F3F00));

		colorMap.put('!', new Color(0xFF9919));
		colorMap.put('A', new Color(0xFF9919));
		colorMap.put('a', new Color(0xFF9919));

		colorMap.put('"', new Color(0x007F7F));
		colorMap.put('B', new Color(0x007F7F));
		colorMap.put('b', new Color(0x007F7F));

		colorMap.put('#', new Color(0x7F007F));
		colorMap.put('C', new Color(0x7F007F));
		colorMap.put('c', new Color(0x7F007F));

		colorMap.put('$', new Color(0x007FFF));
		colorMap.put('D', new Color(0x007FFF));
		colorMap.put('d', new Color(0x007FFF));

		colorMap.put('%', new Color(0x7F00FF));
		colorMap.put('E', new Color(0x7F00FF));
		colorMap.put('e', new Color(0x7F00FF));

		colorMap.put('&', new Color(0x3399CC));
		colorMap.put('F', new Color(0x3399CC));
		colorMap.put('f', new Color(0x3399CC));

		colorMap.put('\'', new Color(0xCCFFCC));
		colorMap.put('G',  new Color(0xCCFFCC));
		colorMap.put('g',  new Color(0xCCFFCC));

		colorMap.put('(', new Color(0x006633));
		colorMap.put('H', new Color(0x006633));
		colorMap.put('h', new Color(0x006633));

		colorMap.put(')', new Color(0xff0033));
		colorMap.put('I', new Color(0xff0033));
		colorMap.put('i', new Color(0xff0033));

		colorMap.put('*', new Color(0xB21919));
		colorMap.put('J', new Color(0xB21919));
		colorMap.put('j', new Color(0xB21919));

		colorMap.put('+', new Color(0x993300));
		colorMap.put('K', new Color(0x993300));
		colorMap.put('k', new Color(0x993300));

		colorMap.put(',', new Color(0xcc9933));
		colorMap.put('L', new Color(0xcc9933));
		colorMap.put('l', new Color(0xcc9933));

		colorMap.put('-', new Color(0x999933));
		colorMap.put('M', new Color(0x999933));
		colorMap.put('m', new Color(0x999933));

		colorMap.put('.', new Color(0xffffbf));
		colorMap.put('N', new Color(0xffffbf));
		colorMap.put('n', new Color(0xffffbf));

		colorMap.put('/', new Color(0xffff7f));
		colorMap.put('O', new Color(0xffff7f));
		colorMap.put('o', new Color(0xffff7f));

	}

	/** 
	 * Writes the text depending on color values and other chars.
	 */
	public void setColoredText() {
		// For "a^1b", 'a' is appended in white, the caret at index 1 sets the escape flag, the
		// next pass takes the colour for '1' and steps past it, and 'b' is appended in that
		// colour.
		char[] chars = text.toCharArray();

		boolean escapeChar = false;
		// Text before the first colour code is drawn in white.
		Color color = Color.WHITE;

		// Write the text depending on color values and other characters
		for (int i = 0; i < chars.length; i++) {

			// don't print color characters.
			if (escapeChar) {
				// The character after '^' picks the colour and is skipped by the increment below. A
				// character with no colour keeps the current one.
				color = colorMap.getOrDefault(chars[i], color);
				escapeChar = false;
				i++;

			} else if (chars[i] == '^') { // if it is a color char
				escapeChar = true;
			}

			// The i != chars.length checks stop reads past the end after the colour step moved i
			// beyond the last character, as with a text ending in "^1".
			if (!escapeChar && (i != chars.length) && (chars[i] != '^')) {
				append(chars[i], color);

			} else if (!escapeChar && (i != chars.length)
					&& (chars[i] == '^')) {
				// A caret right after a colour code is stepped back onto, so the next pass treats
				// it as a new escape; for "^1^2x" this gives 'x' the colour of '2'.
				i--;

			} else if (escapeChar && (i != chars.length - 1)) {
				i++;

				if (chars[i] != '^') {
					i--;
				}
			}
		}

	}


	/* Append the char in the proper color to the JTextPane */
	public void append(final char c, final Color color) {
		// A fresh attribute set carrying only the foreground colour is built for each character.
		StyleContext sc = StyleContext.getDefaultStyleContext();
		AttributeSet aset = sc.addAttribute(
				SimpleAttributeSet.EMPTY,
				StyleConstants.Foreground, color);

		int len = txtPane.getDocument().getLength();
		// With the caret at the end and nothing selected, setCharacterAttributes sets the pane's
		// input attributes, so replaceSelection inserts the character at the end in that colour
		// without restyling existing text.
		txtPane.setCaretPosition(len);
		txtPane.setCharacterAttributes(aset, false);
		String str = c + "";
		txtPane.replaceSelection(str);
	}


	/* Initialize GUI Components. */
	private void initComponents() {

		txtPane = new javax.swing.JTextPane();

		// The pane is made non-opaque below, so this panel's background shows behind the text.
		setBackground(new java.awt.Color(102, 102, 102));
		setBorder(javax.swing.BorderFactory.createEmptyBorder(7, 7, 7, 7));
		setForeground(new java.awt.Color(255, 255, 255));
		setName("Form"); // NOI18N
		setLayout(new java.awt.BorderLayout());

		txtPane.setBackground(new java.awt.Color(128, 128, 128));
		txtPane.setBorder(null);
		txtPane.setFont(new java.awt.Font("Verdana", java.awt.Font.BOLD, 11)); // NOI18N
		txtPane.setName("txtPane"); // NOI18N
		txtPane.setOpaque(false);
		add(txtPane, java.awt.BorderLayout.CENTER);

	}

	private javax.swing.JTextPane txtPane;
}

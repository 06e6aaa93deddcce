/*
 * Draws a string as a row of separately colored characters, each with a translucent dark copy
 * offset behind it. setText keeps JLabel's text and also runs initConsoleChars, which splits the
 * string at '^' codes into ConsoleChar entries whose colors come from the static colorMap.
 * paintComponent then draws only those entries, advancing x by each character's width. The list is
 * replaced, not appended to, on every setText.
 */
package drabedor.model.label;

import drabedor.common.Fonts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShadowLabel extends JLabel {	
	/**
	 * Black at alpha 75 of 255, so the shadow darkens what is under it without hiding it.
	 */
	private static final Color COLOR_SHADOW = new Color(0,0,0,75);	
	/**
	 * The shadow copy is drawn this many pixels right of and below the colored character.
	 */
	private static final int X_OFFSET = 2;	
	private static final int Y_OFFSET = 2;
	
	private List<ConsoleChar> consoleChars = new ArrayList<ConsoleChar>();
	
	/**
	 * Keys are the character that follows a '^'. Most keys come in groups of three sharing a
	 * color; for example '1', 'Q' and 'q' all give 0xff0000.
	 */
	private static final HashMap<Character, Color> colorMap = new HashMap<Character, Color>();		
	
	// color map
	static {
		colorMap.put('0', new Color(0));
		colorMap.put('P', new Color(0));
		colorMap.put('p', new Color(0));
		
		colorMap.put('1', new Color(0xff0000));
		colorMap.put('Q', new Color(0xff0000));
		colorMap.put('q', new Color(0xff0000));
		
		colorMap.put('2', new Color(0xff00));
		colorMap.put('R', new Color(0xff00));
		colorMap.put('r', new Color(0xff00));
		
		colorMap.put('3', new Color(0xffff00));
		colorMap.put('S', new Color(0xffff00));
		colorMap.put('s', new Color(0xffff00));
		
		colorMap.put('4', new Color(0xff));
		colorMap.put('T', new Color(0xff));
		colorMap.put('t', new Color(0xff));
		
		colorMap.put('5', new Color(0xffff));
		colorMap.put('U', new Color(0xffff));
		colorMap.put('u', new Color(0xffff));
		
		colorMap.put('6', new Color(0xff00ff));
		colorMap.put('V', new Color(0xff00ff));
		colorMap.put('v', new Color(0xff00ff));
		
		colorMap.put('7', new Color(0xffffff));
		colorMap.put('W', new Color(0xffffff));
		colorMap.put('w', new Color(0xffffff));
		
		colorMap.put('8', new Color(0xff7f00));
		colorMap.put('X', new Color(0xff7f00));
		colorMap.put('x', new Color(0xff7f00));
		
		colorMap.put('9', new Color(0x7f7f7f));
		colorMap.put('Y', new Color(0x7f7f7f));
		colorMap.put('y', new Color(0x7f7f7f));
		
		colorMap.put(':', new Color(0xbfbfbf));
		colorMap.put('Z', new Color(0xbfbfbf));
		colorMap.put('z', new Color(0xbfbfbf));
		
		colorMap.put(';', new Color(0xbfbfbf));
		colorMap.put('[', new Color(0xbfbfbf));
		colorMap.put('{', new Color(0xbfbfbf));		
		
		colorMap.put('<', new Color(0x7f00));
		colorMap.put('|', new Color(0x7f00));
		
		colorMap.put('=', new Color(0x7f7f00));
		colorMap.put(']', new Color(0x7f7f00));
		colorMap.put('}', new Color(0x7f7f00));
		
		colorMap.put('>', new Color(0x7f));
		colorMap.put('~', new Color(0x7f));
		
		colorMap.put('?', new Color(0x7f0000));
		colorMap.put('_', new Color(0x7f0000));
		
		colorMap.put('@', new Color(0x7f3f00));
		
		colorMap.put('!', new Color(0xff9919));
		colorMap.put('A', new Color(0xff9919));
		colorMap.put('a', new Color(0xff9919));	
		
		colorMap.put('"', new Color(0x7f7f));
		colorMap.put('B', new Color(0x7f7f));
		colorMap.put('b', new Color(0x7f7f));
		
		colorMap.put('#', new Color(0x7f007f));
		colorMap.put('C', new Color(0x7f007f));
		colorMap.put('c', new Color(0x7f007f));

		colorMap.put('$', new Color(0x7fff));
		colorMap.put('D', new Color(0x7fff));
		colorMap.put('d', new Color(0x7fff));

		colorMap.put('%', new Color(0x7f00ff));
		colorMap.put('E', new Color(0x7f00ff));
		colorMap.put('e', new Color(0x7f00ff));

		colorMap.put('&', new Color(0x3399cc));
		colorMap.put('F', new Color(0x3399cc));
		colorMap.put('f', new Color(0x3399cc));

		colorMap.put('\'', new Color(0xccffcc));
		colorMap.put('G', new Color(0xccffcc));
		colorMap.put('g', new Color(0xccffcc));
		
		colorMap.put('(', new Color(0x6633));
		colorMap.put('H', new Color(0x6633));
		colorMap.put('h', new Color(0x6633));
		
		colorMap.put(')', new Color(0xff0033));
		colorMap.put('I', new Color(0xff0033));
		colorMap.put('i', new Color(0xff0033));
		
		colorMap.put('*', new Color(0xb21919));
		colorMap.put('J', new Color(0xb21919));
		colorMap.put('j', new Color(0xb21919));
		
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
	
	public ShadowLabel() {
		super();
		
		init();
	}
	
	private void init() {
		// This is only the starting font. A later setFont replaces it, and painting reads the
		// current font each time.
		setFont(Fonts.FONT_CONSOLE);
		
		// Being non-opaque with a fully transparent background lets whatever is behind the label
		// show between the characters.
		setOpaque(false);
		setBackground(new Color(0, 0, 0, 0));
	}
	
	/**
	 * There is no call to super.paintComponent, so JLabel's own text, which still holds the '^'
	 * codes, is never drawn; only consoleChars are. The baseline is the font ascent, so glyph tops
	 * sit near y = 0.
	 */
	@Override
	public void paintComponent(Graphics g) {
		Graphics2D graphics2D = (Graphics2D) g;
        graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        FontMetrics fm = getFontMetrics(getFont());
        int h = fm.getAscent();
        int x = 0;
		
		// The shadow is drawn before the glyph, so the glyph covers it. With two characters of
		// width 10, the glyphs land at x = 0 and x = 10 and their shadows at 2 and 12.
		for (ConsoleChar consoleChar : consoleChars) {
			int w = fm.charWidth(consoleChar.getCharacter());
			
			g.setColor(COLOR_SHADOW);
			g.drawString("" + consoleChar.getCharacter(), x + X_OFFSET, h + Y_OFFSET);
			
			g.setColor(consoleChar.getColor());
			g.drawString("" + consoleChar.getCharacter(), x, h);
			
			x += w;
		}
		
		// Resets the antialias hint on the Graphics so later painting with it is not affected.
		graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
	}
	
	/**
	 * super.setText runs first so the text property behaves as in JLabel; then the colored list is
	 * rebuilt from the same string.
	 */
	@Override
    public void setText(String text) {        
		super.setText(text);
		
		initConsoleChars(text);
    }
	
	/**
	 * 	- when an escape character is encountered
	 * 	- it sets a flag escapeChar = true
	 * 	- then the color becomes the one mapped to the next
	 * 		character, and that character is skipped
	 * 	- if ^^ is encountered, skip the 2nd escape char
	 */
	public void initConsoleChars(String text) {
		// also runs from the JLabel constructor, before field initializers
		consoleChars = new ArrayList<ConsoleChar>();
		
		// A null text throws here. JLabel's own constructor passes an empty string, which yields
		// an empty list.
		char[] chars = text.toCharArray();
		
		boolean escapeChar = false;
		
		// Characters before the first code are white.
		Color color = Color.WHITE;
		
		// Trace for "^1test": at i=0 the '^' sets the flag. At i=1 the '1' becomes the color, i
		// steps to 2, and 't' is added in 0xff0000 in the same pass; 'e', 's' and 't' follow, so
		// all four letters are red and the code is dropped.
		for (int i = 0; i < chars.length; i++) {
			if (escapeChar) {		
				// A code with no entry in colorMap keeps the current color for the characters that
				// follow.
				color = colorMap.getOrDefault(chars[i], color);
				
				escapeChar = false;
				
				// Moves past the code character so this same pass can add the character after it.
				i++;
			} else if (chars[i] == '^') {
				escapeChar = true;
			}
			
			// The i != chars.length check covers a code as the last character, where the step
			// above has run past the end; for example "ab^1" reaches i = 4 and adds nothing.
			if (!escapeChar && i != chars.length && chars[i] != '^') {
				consoleChars.add(new ConsoleChar(chars[i], color));
			} else if (!escapeChar && i != chars.length && chars[i] == '^') {
				// A '^' directly after a color code is stepped back onto so the next pass reads it
				// as a new escape. In "^1^2x" this makes 'x' take the color keyed by '2'.
				i--;
			} else if (escapeChar && i != chars.length - 1) {
				// Peeks at the next character. A second '^' is skipped while the flag stays set,
				// so in "^^1x" the '1' is still read as the code. Any other character is stepped
				// back onto so the next pass reads it as the code. A '^' at the very end adds
				// nothing.
				i++;
				
				if (chars[i] != '^') {
					i--;
				}
			}
		}
	}
	
	/**
	 * Pairs one character with the color it is painted in.
	 */
	private class ConsoleChar {
		private char character = '\0';
		private Color color = null;
		
		public ConsoleChar(char character, Color color) {
			this.character = character;
			this.color = color;			
		}

		public char getCharacter() {
			return character;
		}

		public void setCharacter(char character) {
			this.character = character;
		}

		public Color getColor() {
			return color;
		}

		public void setColor(Color color) {
			this.color = color;
		}					
	}
	
	// testing method
	public static void main(String[] args) {
		// Shows "test" in the color keyed by '1', at a large bold size. The font is set after the
		// text, which works because painting reads the font each time.
		ShadowLabel label = new ShadowLabel();
		label.setText("^1test");
		label.setFont(new Font("Verdana", Font.BOLD, 36));
		
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(label, BorderLayout.CENTER);
		
		JFrame frame = new JFrame("Label");
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
	}
}

package drabedor.model.label;

import static org.junit.Assert.*;

import drabedor.panels.ColorTextPanel;

import java.awt.Color;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

/**
 * The '^' colour codes, parsed alike by ShadowLabel and ColorTextPanel: each case gives the text
 * shown and the colour of its last character.
 */
public class ColorCodeTest {

	private static final Object[][] CASES = {
		// A code right after another replaces it.
		{ "^1^2a", "a", new Color(0x00ff00) },
		// A doubled '^' is one escape, so "1" is the code.
		{ "^^1x", "x", new Color(0xff0000) },
		// A trailing '^' is dropped, and text before any code is white.
		{ "ab^", "ab", Color.WHITE },
		// A code with no colour, here a space, keeps the colour before it.
		{ "^1a^ b", "ab", new Color(0xff0000) },
	};

	private static String shadowLabelText(ShadowLabel label, StringBuilder lastColor) throws Exception {
		Field field = ShadowLabel.class.getDeclaredField("consoleChars");
		field.setAccessible(true);
		StringBuilder text = new StringBuilder();
		for (Object consoleChar : (List<?>) field.get(label)) {
			Method character = consoleChar.getClass().getMethod("getCharacter");
			Method color = consoleChar.getClass().getMethod("getColor");
			character.setAccessible(true);
			color.setAccessible(true);
			text.append(character.invoke(consoleChar));
			lastColor.setLength(0);
			lastColor.append(((Color) color.invoke(consoleChar)).getRGB());
		}
		return text.toString();
	}

	@Test
	public void shadowLabelParsesColourCodes() throws Exception {
		for (Object[] c : CASES) {
			ShadowLabel label = new ShadowLabel();
			label.setText((String) c[0]);
			StringBuilder lastColor = new StringBuilder();
			assertEquals(c[0].toString(), c[1], shadowLabelText(label, lastColor));
			assertEquals(c[0].toString(), ((Color) c[2]).getRGB(), Integer.parseInt(lastColor.toString()));
		}
	}

	@Test
	public void colorTextPanelParsesColourCodes() throws Exception {
		for (Object[] c : CASES) {
			JTextPane pane = (JTextPane) new ColorTextPanel((String) c[0]).getComponent(0);
			StyledDocument document = pane.getStyledDocument();
			String text = document.getText(0, document.getLength());
			assertEquals(c[0].toString(), c[1], text);
			Color last = StyleConstants.getForeground(document.getCharacterElement(text.length() - 1).getAttributes());
			assertEquals(c[0].toString(), c[2], last);
		}
	}
}

/*
 * Draws and wraps text with TextUtils on the headless device. Drawing is checked by comparing the
 * pixels of off-screen images: shifted text must match its plain ASCII form, and the bold flag
 * must carry over to later calls because every call shares one IndicFont. Wrapping is checked
 * against widths measured with that same font, so the tests hold for any device font.
 */
package com.drareto.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drareto.indiscribe.IndicFont;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextUtilsTest {

	private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;

	private static final int BLUE = 0x0000ff;

	@BeforeClass
	public static void startDevice() {
		org.microemu.app.Headless.main(new String[] {"--rms", "memory"});
	}

	@After
	public void plainAgain() {
		// Resets the shared font so that bold set in one test cannot change another test's pixels.
		IndicFont.getFont().setBold(false);
	}

	/**
	 * The app's content encoding: each Latin character shifted by 1536.
	 */
	static String shifted(String aText) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < aText.length(); i++) {
			// Spaces stay as they are, while 'A' (65) becomes 1601, which falls in the range that
			// IndicFont maps back.
			sb.append(aText.charAt(i) == ' ' ? ' ' : (char) (aText.charAt(i) + 1536));
		}
		return sb.toString();
	}

	private static Graphics graphics(Image aImage) {
		Graphics g = aImage.getGraphics();
		// Blue shows which color the text is drawn in when no color is passed.
		g.setColor(BLUE);
		return g;
	}

	private static int[] pixels(Image aImage) {
		int[] rgb = new int[aImage.getWidth() * aImage.getHeight()];
		aImage.getRGB(rgb, 0, aImage.getWidth(), 0, 0, aImage.getWidth(), aImage.getHeight());
		return rgb;
	}

	@Test
	public void shiftedTextDrawsLikeThePlainText() {
		Image app = Image.createImage(120, 30);
		TextUtils.drawString(graphics(app), shifted("Hello World"), 2, 2, ANCHOR);
		Image ascii = Image.createImage(120, 30);
		TextUtils.drawStringASCII(graphics(ascii), "Hello World", 2, 2, ANCHOR);

		assertArrayEquals(pixels(ascii), pixels(app));
		int[] drawn = pixels(app);
		Arrays.sort(drawn);
		// getRGB gives opaque ARGB values, hence the 0xff alpha added to blue.
		assertTrue(Arrays.binarySearch(drawn, 0xff000000 | BLUE) >= 0);
	}

	@Test
	public void boldStaysSetForLaterCalls() {
		Image bold = Image.createImage(120, 30);
		TextUtils.drawStringASCII(graphics(bold), "Hello World", 2, 2, ANCHOR, true);
		Image after = Image.createImage(120, 30);
		// No bold flag is passed here, yet the output matches the bold drawing.
		TextUtils.drawString(graphics(after), shifted("Hello World"), 2, 2, ANCHOR);
		Image plain = Image.createImage(120, 30);
		TextUtils.drawString(graphics(plain), shifted("Hello World"), 2, 2, ANCHOR, false);

		assertArrayEquals(pixels(bold), pixels(after));
		assertFalse(Arrays.equals(pixels(bold), pixels(plain)));
	}

	@Test
	public void wrapsWordsToTheWidth() {
		IndicFont font = IndicFont.getFont();
		String text = shifted("aaa bbb ccc ddd");
		// This width fits exactly the first two words, so the third word must start a new line.
		int width = font.getStringWidth(shifted("aaa bbb"));

		Vector lines = TextUtils.generateLines(text, -1, font, width);

		assertEquals(Arrays.asList(new String[] {shifted("aaa bbb"), shifted("ccc ddd")}), lines);
		// A limit of 1 keeps only the first line.
		assertEquals(1, TextUtils.generateLines(text, 1, font, width).size());
	}

	@Test
	public void breaksAWordWiderThanTheWidth() {
		IndicFont font = IndicFont.getFont();
		String word = shifted("abcdefghijkl");
		int width = font.getStringWidth(shifted("abcde"));

		Vector lines = TextUtils.generateLines(word, -1, font, width);

		StringBuffer joined = new StringBuffer();
		for (int i = 0; i < lines.size(); i++) {
			// Each piece fits the width and the pieces join back into the word, so no character is
			// lost or doubled.
			assertTrue(font.getStringWidth((String) lines.elementAt(i)) <= width);
			joined.append(lines.elementAt(i));
		}
		assertTrue(lines.size() > 1);
		assertEquals(word, joined.toString());
	}

	@Test
	public void aNewlineEndsTheLine() {
		Vector lines = TextUtils.generateLines("ab\ncd", -1, IndicFont.getFont(), 500);

		assertEquals(Arrays.asList(new String[] {"ab", "cd"}), lines);
	}

	@Test
	public void noTextOrNoWidthGivesNoLines() {
		assertTrue(TextUtils.generateLines(null, -1, IndicFont.getFont(), 100).isEmpty());
		// Null text and a zero width both give an empty Vector rather than null.
		assertTrue(TextUtils.generateLines("ab", -1, IndicFont.getFont(), 0).isEmpty());
	}
}

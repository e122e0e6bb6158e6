package com.drareto.indiscribe;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The app's font, one shared instance. The app's Indic glyph images are not in the project: the
 * device's system font stands in for them and draws those codes as they are. The app's text stores
 * Latin characters shifted by 1536, so a char from 1536 to 1663 is drawn and measured as the char
 * 1536 below it.
 */
public class IndicFont {

	private static IndicFont font = null;

	private Font systemFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

	public static IndicFont getFont() {
		if (font == null) {
			font = new IndicFont();
		}
		return font;
	}

	public void setBold(boolean aBold) {
		systemFont = Font.getFont(Font.FACE_SYSTEM, aBold ? Font.STYLE_BOLD : Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM);
	}

	public void drawString(Graphics aGraphics, String aText, int aX, int aY, int aColor, int aAnchor) {
		StringBuffer drawn = new StringBuffer(aText.length());
		for (int i = 0; i < aText.length(); i++) {
			drawn.append(toSystemChar(aText.charAt(i)));
		}
		drawStringASCII(aGraphics, drawn.toString(), aX, aY, aColor, aAnchor);
	}

	public void drawStringASCII(Graphics aGraphics, String aText, int aX, int aY, int aColor,
			int aAnchor) {
		aGraphics.setColor(aColor);
		aGraphics.setFont(systemFont);
		aGraphics.drawString(aText, aX, aY, aAnchor);
	}

	public int getStringWidth(String aText) {
		int width = 0;
		for (int i = 0; i < aText.length(); i++) {
			width += charWidth(aText.charAt(i));
		}
		return width;
	}

	public int charWidth(char aChar) {
		return systemFont.charWidth(toSystemChar(aChar));
	}

	private static char toSystemChar(char aChar) {
		return aChar >= 1536 && aChar <= 1663 ? (char) (aChar - 1536) : aChar;
	}
}

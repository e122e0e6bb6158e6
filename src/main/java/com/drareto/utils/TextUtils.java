package com.drareto.utils;

import com.drareto.indiscribe.IndicFont;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 
 * This class includes basic methods for text analysis and
 * output.
 * 
 */
public final class TextUtils {

	public static void drawString(
		Graphics aGraphics, 
		String aText, 
		int aXBegin, 
		int aYBegin,
		int aAnchor) {
		IndicFont.getFont().drawString(aGraphics, aText, aXBegin, aYBegin, aGraphics.getColor(), aAnchor);
	}

	/**
	 * Bold stays set on the shared font, so later calls without the flag draw bold too.
	 */
	public static void drawString(
		Graphics aGraphics, 
		String aText, 
		int aXBegin, 
		int aYBegin,
		int aAnchor, 
		boolean isBOLD) {
		IndicFont.getFont().setBold(isBOLD);
		IndicFont.getFont().drawString(aGraphics, aText, aXBegin, aYBegin, aGraphics.getColor(), aAnchor);
	}

	public static void drawStringASCII(
		Graphics aGraphics,
		String aText,
		int aXBegin, 
		int aYBegin, 
		int aAnchor) {
		IndicFont.getFont().drawStringASCII(aGraphics, aText, aXBegin, aYBegin, aGraphics.getColor(), aAnchor);
	}

	public static void drawStringASCII(
		Graphics aGraphics,
		String aText,
		int aXBegin, 
		int aYBegin, 
		int aAnchor, 
		boolean isBOLD) {
		IndicFont.getFont().setBold(isBOLD);
		IndicFont.getFont().drawStringASCII(aGraphics, aText, aXBegin, aYBegin, aGraphics.getColor(), aAnchor);
	}
    
	/**
	 * Converts the source text into the array of strings (lines of text).
	 * @param aString Text to be split into lines.
	 * @param supposedLines Maximum number of lines to generate, or -1 for no limit.
	 * @param aFont Font to draw the text with.
	 * @param aWindowWidth Maximum width of each line.
	 * @return Newly generated vector of text.
	 */
	public static Vector generateLines(
		String aString,int supposedLines,
		IndicFont aFont, 
		int aWindowWidth) {
		Vector lines = new Vector();
		int curPosition;
		int startPosition;
		int endPosition;
		int substringWidth;
		boolean isLineDone;
		// A null text or a width of 0 or less yields an empty vector.
		if (aString != null && aWindowWidth > 0) {
			for (curPosition = 0; curPosition < aString.length();) {
				// At the beginning of each cycle - the current character could
				// be only not a whitespace character
				startPosition = curPosition;
				endPosition = curPosition;

				// Skipping the longest word (or chunk of the text if there are
				// intervals)
				while (curPosition < aString.length()
						&& ! isWhitespace(aString.charAt(curPosition))) {
					curPosition++;
				}
				// Checking if this yields a string bigger than aWindowWidth
				substringWidth = aFont.getStringWidth(aString.substring(startPosition, curPosition));
				// A word wider than the window is broken between characters, assuming a string's
				// width is the sum of its character widths. Example: width 40, a 55-wide word of
				// 10-wide characters loses two characters (45, then 35).
				if (substringWidth > aWindowWidth) {
					// If so - backtracing until the string is strictly less or equal:
					do {
						curPosition--;
						substringWidth -= aFont.charWidth(aString.charAt(curPosition));
					} while (substringWidth > aWindowWidth);
					// The end position is the current position (ordinal number of character
					// so far)
					endPosition = curPosition;
				} else {
					isLineDone = false;
					// Performing the second cycle, in which the line is actually being formed:
					do {
						int endOfWordPosition = curPosition;
						// Skipping all the existing whitespace:
						while (curPosition < aString.length() 
								&& aString.charAt(curPosition) == ' ') {
							curPosition++;
						}
						// If the end of the string is reached, finalizing the line:
						if (curPosition == aString.length()) {
							endPosition = endOfWordPosition;
							isLineDone = true;
						} else {
							// According to the type of character skipped, making
							// decisions:
							switch (aString.charAt(curPosition)) {
								case '\n' :
									endPosition = endOfWordPosition;
									isLineDone = true;
									curPosition++;
									break;
								default :
									// If the currently new and the previous words together form
									// a line exceeding the maximum length, finishing the line:
									if (aFont.getStringWidth(
										aString.substring(
										startPosition,
										curPosition)) > aWindowWidth) {
										endPosition = endOfWordPosition;
										isLineDone = true;
									}
									break;
							}
						}
						// Word really kept:
						if (! isLineDone) {
							endOfWordPosition = curPosition;
							// Moving the cursor to the end of the word:
							do {
								curPosition++;
							} while (curPosition < aString.length()
									&& ! isWhitespace(aString.charAt(curPosition)));
							// Finalizing the line if too many words
							// accumulated:
							if (aFont.getStringWidth(aString.substring(
									startPosition, 
									curPosition)) > aWindowWidth) {
								endPosition = endOfWordPosition;
								curPosition = endOfWordPosition;
								isLineDone = true;
							}
						}
					} while (! isLineDone);
				}
				// Lines found:
				lines.addElement(aString.substring(startPosition, endPosition));
				// The limit is checked after adding, so supposedLines 0 still returns one line.
				if (supposedLines != -1 && lines.size() >= supposedLines) {
					break;
				}
			}
		}
		return lines;
	}

	/**
	 * Tabs and '\r' count as word characters.
	 */
	static boolean isWhitespace(char aChar) {
		return aChar == ' ' || aChar == '\n';
	}
}

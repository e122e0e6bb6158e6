/*
 * Shows a progress form while a second thread loads the texts through ResourceReader, then
 * switches to a canvas that lists the main menu or a sub-menu, or shows wrapped page or help text.
 * The reader writes menus, help texts and pages into AppsConst's static fields, which the canvas
 * reads on each paint and key.
 */
package com.drareto;

import com.drareto.indiscribe.IndicFont;
import com.drareto.ui.components.ProgressBar;
import com.drareto.utils.Key;
import com.drareto.utils.ResourceReader;
import com.drareto.utils.TextUtils;
import com.drareto.utils.consts.AppsConst;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The app's start: loads the texts behind a progress bar, then shows the menu, its sub-menus and
 * pages.
 */
public class ReaderMIDlet extends MIDlet implements Runnable {

	private static final int ANCHOR = Graphics.TOP | Graphics.LEFT;

	private ResourceReader reader;

	protected void startApp() {
		// startApp runs again when a paused MIDlet resumes, and an existing reader means the
		// loading has already happened.
		if (reader != null) {
			return;
		}
		ProgressBar bar = new ProgressBar();
		reader = ResourceReader.getReader(getAppProperty("Language"), bar);
		// This must come before the Form, whose title is read from AppsConst.appName.
		reader.writeAppName();
		Form form = new Form(AppsConst.appName);
		form.append(bar);
		Display.getDisplay(this).setCurrent(form);
		// Loading off the lifecycle thread lets startApp return, so the form and its bar can show.
		new Thread(this).start();
	}

	public void run() {
		reader.writeMainData();
		Display.getDisplay(this).setCurrent(new ReaderCanvas());
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean aUnconditional) {
	}

	class ReaderCanvas extends Canvas {

		/**
		 * 0 for the main menu, 1 for a sub-menu.
		 */
		private int level = 0;

		/**
		 * Each level keeps its own selected row, so going back to the main menu keeps the row it
		 * had.
		 */
		private int[] selected = new int[2];

		/**
		 * The open page or help text, or null while a list shows.
		 */
		private String text = null;

		protected void paint(Graphics aGraphics) {
			int lineHeight = Font.getDefaultFont().getHeight();
			aGraphics.setColor(0xffffff);
			aGraphics.fillRect(0, 0, getWidth(), getHeight());
			aGraphics.setColor(0x000000);
			TextUtils.drawStringASCII(aGraphics, AppsConst.appName, 2, 2, ANCHOR, true);

			String[] lines = level == 0 ? AppsConst.menuMain : AppsConst.menuSub;
			if (text != null) {
				// A limit of -1 sets no line limit, and the width minus 4 leaves a 2-pixel margin
				// on each side.
				Vector wrapped = TextUtils.generateLines(text, -1, IndicFont.getFont(), getWidth() - 4);
				lines = new String[wrapped.size()];
				wrapped.copyInto(lines);
			}
			for (int i = 0; i < lines.length; i++) {
				// Row 0 sits one line below the title: with lineHeight 16, y is 4 + 16 = 20.
				int y = 4 + (i + 1) * lineHeight;
				aGraphics.setColor(0x000000);
				if (text == null && i == selected[level]) {
					aGraphics.fillRect(0, y, getWidth(), lineHeight);
					aGraphics.setColor(0xffffff);
				}
				TextUtils.drawString(aGraphics, lines[i], 2, y, ANCHOR, false);
			}
		}

		protected void keyPressed(int aKeyCode) {
			int key = Key.translate(aKeyCode);
			int size = (level == 0 ? AppsConst.menuMain : AppsConst.menuSub).length;
			if (key == Key.KEY_LEFT || key == Key.KEY_CLEAR) {
				if (text != null) {
					text = null;
				} else {
					level = 0;
				}
			} else if (text != null) {
				// While text is open only the back keys act, and any other key skips the repaint.
				return;
			} else if (key == Key.KEY_UP && selected[level] > 0) {
				selected[level]--;
			} else if (key == Key.KEY_DOWN && selected[level] < size - 1) {
				selected[level]++;
			} else if (key == Key.KEY_FIRE) {
				// With four main entries aSize is 2, so rows 2 and 3 open the help texts.
				open(size - AppsConst.HELP_TOTAL_COUNT);
			}
			repaint();
		}

		/**
		 * Opens the selected line; aSize is the main menu's entries without the help slots.
		 */
		private void open(int aSize) {
			// At level 1 aSize is ignored, and the page is chosen by both the main row and the sub
			// row.
			if (level == 1) {
				reader.readPages(selected[0], selected[1]);
				text = (String) AppsConst.PAGES.elementAt(0);
			} else if (selected[0] == aSize) {
				text = AppsConst.aboutUs;
			} else if (selected[0] == aSize + 1) {
				text = AppsConst.disclaimer;
			} else if (AppsConst.TOTAL_NO_OF_SUB_MENU_LVL > 0) {
				reader.writeSubData(selected[0]);
				level = 1;
				selected[1] = 0;
			} else {
				reader.readPages(selected[0], 0);
				text = (String) AppsConst.PAGES.elementAt(0);
			}
		}
	}
}

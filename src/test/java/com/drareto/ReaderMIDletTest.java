/*
 * Runs the MIDlet in the headless emulator with the manifest's properties and drives it with Nokia
 * key codes. Down and fire on the main menu open a sub-menu, then down and fire open the page of
 * that sub-menu's second entry.
 */
package com.drareto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drareto.utils.consts.AppsConst;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

public class ReaderMIDletTest {

	private static final int NOKIA_DOWN = -2;

	private static final int NOKIA_FIRE = -5;

	private static final String SHIFTED_ON_WORK = "\u064f\u066e \u0657\u066f\u0672\u066b";

	@Test
	public void keysOpenASubMenuAndThenAPage() throws Exception {
		org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
				"--propertiesjad", "src/main/resources/META-INF/MANIFEST.MF", ReaderMIDlet.class.getName()});
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Loading runs on its own thread, so this polls for up to 5 seconds for the canvas to
		// appear.
		for (int i = 0; i < 100 && !(display.getCurrent() instanceof Canvas); i++) {
			Thread.sleep(50);
		}
		assertTrue(display.getCurrent() instanceof Canvas);

		// These are cleared so the waits below can see when the keys have loaded new data.
		AppsConst.menuSub = null;
		AppsConst.PAGES = null;
		display.keyPressed(NOKIA_DOWN);
		display.keyPressed(NOKIA_FIRE);
		for (int i = 0; i < 100 && AppsConst.menuSub == null; i++) {
			Thread.sleep(50);
		}

		assertEquals(2, AppsConst.menuSub.length);
		assertEquals(SHIFTED_ON_WORK, AppsConst.menuSub[1]);

		display.keyPressed(NOKIA_DOWN);
		display.keyPressed(NOKIA_FIRE);
		for (int i = 0; i < 100 && AppsConst.PAGES == null; i++) {
			Thread.sleep(50);
		}

		assertEquals(1, AppsConst.PAGES.size());
		assertTrue(((String) AppsConst.PAGES.elementAt(0)).startsWith("\u064d\u0661\u066e\u0679"));
	}
}

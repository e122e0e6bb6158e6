/*
 * Runs ResourceReader on the app's bundled resources and checks what each method writes into
 * AppsConst: the name, the main menu with its help slots, the sub-menus and the pages. The
 * headless device is started once so the MIDP classes can work.
 */
package com.drareto.utils;

import static com.drareto.utils.TextUtilsTest.shifted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.drareto.ui.components.ProgressBar;
import com.drareto.utils.consts.AppsConst;

import org.junit.BeforeClass;
import org.junit.Test;

public class ResourceReaderTest {

	@BeforeClass
	public static void startDevice() {
		org.microemu.app.Headless.main(new String[] {"--rms", "memory"});
	}

	@Test
	public void writeAppNameReadsTheName() {
		ResourceReader.getReader("EN", null).writeAppName();

		assertEquals("Fables and Proverbs", AppsConst.appName);
	}

	@Test
	public void writeMainDataReadsTheMenuAndTheHelpTexts() throws Exception {
		ProgressBar bar = new ProgressBar();
		// These are nulled so the wait below can tell when the help texts arrive, which happens
		// after writeMainData returns.
		AppsConst.disclaimer = AppsConst.aboutUs = AppsConst.promo_disclaimer = null;

		ResourceReader.getReader("EN", bar).writeMainData();

		assertEquals(shifted("Fables"), AppsConst.menuMain[0]);
		assertEquals(shifted("Proverbs"), AppsConst.menuMain[1]);
		assertNotNull(AppsConst.menuMain[2]);
		assertNotNull(AppsConst.menuMain[3]);
		assertEquals(4, AppsConst.DETAIL_MAX_INDEX);
		assertEquals(1, AppsConst.TOTAL_NO_OF_SUB_MENU_LVL);
		// The bar ends full once the main data is written.
		assertEquals(100, bar.getValue());
		for (int i = 0; i < 100 && AppsConst.promo_disclaimer == null; i++) {
			Thread.sleep(50);
		}
		assertEquals(shifted("These texts are a small sample for trying the app."), AppsConst.disclaimer);
		assertNotNull(AppsConst.aboutUs);
		assertNotNull(AppsConst.promo_disclaimer);

		// With an unknown language the main entries still read, but help slots 2 and 3 stay null.
		ResourceReader.getReader("XX", bar).writeMainData();

		assertEquals(shifted("Proverbs"), AppsConst.menuMain[1]);
		assertNull(AppsConst.menuMain[2]);
		assertNull(AppsConst.menuMain[3]);
	}

	@Test
	public void writeSubDataReadsTheSubMenuOrKeepsIt() {
		ResourceReader reader = ResourceReader.getReader("EN", null);
		reader.writeSubData(1);

		assertEquals(2, AppsConst.menuSub.length);
		assertEquals(shifted("On Work"), AppsConst.menuSub[1]);
		assertEquals(2, AppsConst.DETAIL_MAX_INDEX);

		String[] before = AppsConst.menuSub;
		// With index 9 the previous array stays in place.
		reader.writeSubData(9);

		assertSame(before, AppsConst.menuSub);
	}

	@Test
	public void writeSubDataReadsWhileTheHelpTextsLoad() {
		ResourceReader reader = ResourceReader.getReader("EN", null);
		// This repeats many times so that writeSubData runs while the help texts from
		// writeMainData are still loading.
		for (int i = 0; i < 100; i++) {
			AppsConst.menuSub = null;
			reader.writeMainData();
			reader.writeSubData(0);

			assertEquals(shifted("The Tortoise and the Hare"), AppsConst.menuSub[1]);
		}
	}

	@Test
	public void readPagesReadsThePageAndSetsTheIndex() {
		ResourceReader reader = ResourceReader.getReader("EN", null);
		// readPages uses the sub row only when sub-menu levels exist, so here it reads main entry
		// 0, sub entry 1.
		AppsConst.TOTAL_NO_OF_SUB_MENU_LVL = 1;
		reader.readPages(0, 1);

		assertEquals(shifted("A hare"), ((String) AppsConst.PAGES.elementAt(0)).substring(0, 6));
		assertEquals(1, AppsConst.PAGES.size());
		assertEquals(1, AppsConst.DETAIL_CURR_INDEX);

		// With no levels, the first argument alone picks the page.
		AppsConst.TOTAL_NO_OF_SUB_MENU_LVL = 0;
		reader.readPages(1, 0);

		assertEquals(shifted("Patience is bitter, but its fruit is sweet."), AppsConst.PAGES.elementAt(0));
		assertEquals(1, AppsConst.DETAIL_CURR_INDEX);
	}
}

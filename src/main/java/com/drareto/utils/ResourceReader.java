/*
 * Loads the application's gzip-compressed UTF-8 text resources from the /out folder on the
 * classpath and stores the decoded text in static fields of AppsConst. Callers obtain one shared
 * instance through getReader, which also sets the language and the optional progress bar that
 * later calls use. writeMainData fills the main menu and starts a background thread for the longer
 * texts, while writeSubData and readPages load a submenu list or a detail page on demand. Every
 * read goes through readStream, which inflates the whole resource into memory.
 */
package com.drareto.utils;

import com.tinyline.util.GZIPInputStream;
import com.drareto.ui.components.ProgressBar;
import com.drareto.utils.consts.AppsConst;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class ResourceReader {

	/**
	 * Construction stores the instance in the static field, which is how getReader finds it on
	 * later calls.
	 */
	private ResourceReader() {
		reader = this;
	}

	/**
	 * Creates the shared reader lazily; every call replaces the language and progress bar, so the
	 * latest caller's values apply to all later loads.
	 */
	public static ResourceReader getReader(String lang, ProgressBar bar) {
		if (reader == null) {
			new ResourceReader();
		}
		reader.LANG_SECOND = lang;
		reader.pbar = bar;
		return reader;
	}

	public static ResourceReader reader = null;

	public void writeAppName() {
		try {
			InputStream in = getClass().getResourceAsStream("/out/appName.txt");
			AppsConst.appName = readStream(in);
			in.close();
			in = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String LANG_SECOND;

	/**
	 * May be null; each progress update checks for that first.
	 */
	ProgressBar pbar;

	public void writeMainData() {

		try {
			if (pbar != null) {
				pbar.setValue(10);
			}

			InputStream in = getClass().getResourceAsStream("/out/title.txt");

			if (pbar != null) {
				pbar.setValue(20);
			}

			String str = readStream(in);

			if (pbar != null) {
				pbar.setValue(30);
			}

			in.close();

			// index holds the position of the newline that ends the last line consumed; each entry
			// is read from just after it up to the next newline.
			int size = 0;
			int index = 0;
			try {
				// The first line holds the entry count, with every digit shifted by 1536
				String num = str.substring(index, index = str.indexOf("\n",
						index + 1)).trim();

				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < num.length(); i++) {
					sb.append((char) (num.charAt(i) - 1536));
				}
				size = Integer.parseInt(sb.toString());

				// Sized for the file's entries plus HELP_TOTAL_COUNT extra slots; the language
				// labels below go at size and size+1, so HELP_TOTAL_COUNT must be at least 2. For
				// example, a count of 12 puts the labels at indices 12 and 13.
				AppsConst.menuMain = new String[size
								+ AppsConst.HELP_TOTAL_COUNT];
				AppsConst.DETAIL_MAX_INDEX = size
						+ AppsConst.HELP_TOTAL_COUNT;
				for (int i = 0; i < size; i++) {

					// The last entry may lack a trailing newline, in which case it runs to the end
					// of the text.
					if (str.indexOf("\n", index + 1) > 0) {
						AppsConst.menuMain[i] = str.substring(index + 1,
								index = str.indexOf("\n", index + 1)).trim();
					} else {
						AppsConst.menuMain[i] = str.substring(index + 1,
								str.length()).trim();
					}
					System.gc();
					Runtime.getRuntime().gc();
				}

				try {

					// Whatever follows the last entry is read as the number of submenu levels,
					// encoded the same way; if that text is empty or does not parse, the count
					// falls back to 0.
					String subNum = str.substring(index + 1, str.length())
							.trim();
					StringBuffer subSb = new StringBuffer();
					for (int i = 0; i < subNum.length(); i++) {
						subSb.append((char) (subNum.charAt(i) - 1536));
					}
					AppsConst.TOTAL_NO_OF_SUB_MENU_LVL = Integer
							.parseInt(subSb.toString());

				} catch (Exception e) {
					System.out.println(" setting TOTAL_NO_OF_SUB_MENU_LVL 0");
					AppsConst.TOTAL_NO_OF_SUB_MENU_LVL = 0;
				}

				if (pbar != null) {
					pbar.setValue(60);
				}
				// LANG_SECOND must have been set through getReader before this call; a language
				// code not listed here leaves both extra slots null.
				if (LANG_SECOND.equals("HI")) {
					AppsConst.menuMain[size] = "\u00e7\u00df\u00df\u00daD\u00e6";
					AppsConst.menuMain[size + 1] = "\u00a5S\u00df\u00e8\u00b7\u00f3\u00daD\u00e6";
				} else if (LANG_SECOND.equals("GU")) {
					AppsConst.menuMain[size] = "\u00ecT<\u00c3I<";
					AppsConst.menuMain[size + 1] = "\u00b1VT<\u00ed\u00c0\u00eb\u00df";
				} else if (LANG_SECOND.equals("MA")) {
					AppsConst.menuMain[size] = "\u00e7\u00df\u00e1\u00d8\u00b7";
					AppsConst.menuMain[size + 1] = "\u00a5S\u00df\u00e8\u00b7\u00daD\u00e6";
				} else if (LANG_SECOND.equals("BN")) {
					AppsConst.menuMain[size] = "\u00fc\u00a5\u00a4g\u00cf\u00fb";
					AppsConst.menuMain[size + 1] = "\u00f0\u00b1\u00bf\u00f5 \u00f3\u00bf\u00bb\u00ee\u00c9\u00b1\u00e1";
				} else if (LANG_SECOND.equals("PN")) {
					AppsConst.menuMain[size] = "\u00c7\u00f2\u00f2\u00f0\u00e9";
					AppsConst.menuMain[size + 1] = "\u00c1\u00c3\u00f2\u00c6\u00d5\u00f0\u00e9";
				} else if (LANG_SECOND.equals("ML")) {
					AppsConst.menuMain[size] = "\u00d8\u00f6\u00cct\u00df\u00ba\u00ee\u00ed";
					AppsConst.menuMain[size + 1] = "\u00c8\u00df\u00f8\u00de\u00b5\u00f8\u00c3\u00f6";
				} else if (LANG_SECOND.equals("KN")) {
					AppsConst.menuMain[size] = "y\u00e5\u00e9(\u00c6\u00e5\u00e9";
					AppsConst.menuMain[size + 1] = "\u00e3\u00e5y\u00e5\u00e9@-\u00c2\u00e6y\u00e5\u00c2\u00e5\u00c5\u00f0";
				} else if (LANG_SECOND.equals("TG")) {
					AppsConst.menuMain[size] = "k\u00c9\u00e4\u00a2\u00e4\u00c5";
					AppsConst.menuMain[size + 1] = "i\u00a2\u00e6\u00b7\u00e4\u00a2\u00e4\u00c5";
				} else if (LANG_SECOND.equals("TM")) {
					AppsConst.menuMain[size] = "\u00b0\u00b8\u00bc\u00b8\u00ba";
					AppsConst.menuMain[size + 1] = "x\u00dc\u00d5\u00b1 \u00b1U\u00b0\u00bce";
				} else if (LANG_SECOND.equals("EN")) {
					AppsConst.menuMain[size] = "\u0641\u0662\u066f\u0675\u0674";
					AppsConst.menuMain[size + 1] = "\u0644\u0669\u0673\u0663\u066c\u0661\u0669\u066d\u0665\u0672";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			if (pbar != null) {
				pbar.setValue(70);
			}
			// The disclaimer, about and promo texts load on a separate thread, so the progress bar
			// reaches 100 without waiting. Their AppsConst fields stay unset until that thread
			// finishes, and any failure there is dropped silently.
			new Thread(new Runnable() {
				public void run() {
					try {
						InputStream in = getClass().getResourceAsStream(
								"/out/discl.txt");
						AppsConst.disclaimer = readStream(in);
						in.close();

						in = getClass().getResourceAsStream(
								"/out/abt.txt");
						AppsConst.aboutUs = readStream(in);
						in.close();

						in = getClass().getResourceAsStream(
						"/out/promo.txt");
						AppsConst.promo_disclaimer = readStream(in);
						in.close();
						System.gc();
						Runtime.getRuntime().gc();
					} catch (Exception e) {

					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (pbar != null) {
			pbar.setValue(100);
		}
	}

	/**
	 * Replaces menuSub with the entries of the file numbered subMenuNum, which uses the same
	 * count-then-lines layout as the title file, and sets DETAIL_MAX_INDEX to that count.
	 */
	public void writeSubData(int subMenuNum) {
		try {
			InputStream in = getClass().getResourceAsStream(
					"/out/submenu" + subMenuNum + ".txt");
			String str = readStream(in);

			in.close();
			int size = 0;
			int index = 0;

			try {
				String num = str.substring(index, index = str.indexOf("\n",
						index + 1)).trim();
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < num.length(); i++) {
					sb.append((char) (num.charAt(i) - 1536));
				}
				size = Integer.parseInt(sb.toString());

				AppsConst.menuSub = new String[size];
				AppsConst.DETAIL_MAX_INDEX = size;
				for (int i = 0; i < size; i++) {
					if (str.indexOf("\n", index + 1) > 0) {
						AppsConst.menuSub[i] = str.substring(index + 1,
								index = str.indexOf("\n", index + 1)).trim();
					} else {
						AppsConst.menuSub[i] = str.substring(index + 1,
								str.length()).trim();
					}

					System.gc();
					Runtime.getRuntime().gc();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	int lpage_size = 0;

	public int lstart = -1;

	String[] lpage_names;

	/**
	 * Starts a fresh PAGES vector holding one element: the whole text of the file named by start
	 * and page_size written as decimal strings one after the other. For example, start 3 with
	 * page_size 1 reads IDS_D31.txt.
	 */
	public void readPages(int start, int page_size) {
		AppsConst.PAGES = new Vector();
		lpage_size = page_size;
		lstart = start;

		// With no submenu levels the current detail index follows start, otherwise it follows
		// page_size.
		if (AppsConst.TOTAL_NO_OF_SUB_MENU_LVL == 0) {
			AppsConst.DETAIL_CURR_INDEX = lstart;
		} else {
			AppsConst.DETAIL_CURR_INDEX = page_size;
		}

		try {
			InputStream in = getClass().getResourceAsStream(
					"/out/IDS_D" + start + page_size + ".txt");

			String str = readStream(in);

			in.close();
			in = null;

			AppsConst.PAGES.addElement(str);

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		Runtime.getRuntime().gc();

	}

	/**
	 * Inflates the whole gzip stream in 512-byte chunks and decodes the bytes as UTF-8; any
	 * Throwable raised while reading gives null instead of an exception.
	 */
	private String readStream(InputStream in) {
		try {

			GZIPInputStream gzip = new GZIPInputStream(in);
			byte[] buffer = new byte[512];
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int count;

			while ((count = gzip.read(buffer, 0, buffer.length)) != -1) {
				bytes.write(buffer, 0, count);
			}
			return new String(bytes.toByteArray(), "UTF-8");
		} catch (Throwable e) {
			return null;
		} finally {
			System.gc();
			Runtime.getRuntime().gc();
		}
	}
}

package com.drareto.utils.consts;

import java.util.Vector;

/**
 * The app's texts and menu state, filled by ResourceReader.
 */
public class AppsConst {

	/**
	 * The help slots that follow the main menu's entries: about and disclaimer.
	 */
	public static final int HELP_TOTAL_COUNT = 2;

	public static String appName;
	public static String[] menuMain;
	public static String[] menuSub;
	public static String disclaimer;
	public static String aboutUs;
	public static String promo_disclaimer;
	public static Vector PAGES;
	public static int DETAIL_MAX_INDEX;
	public static int DETAIL_CURR_INDEX;
	public static int TOTAL_NO_OF_SUB_MENU_LVL;
}

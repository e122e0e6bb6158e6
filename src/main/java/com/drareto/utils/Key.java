/*
 * Detects the handset vendor once, when the class loads, and maps that vendor's raw key codes onto
 * fixed vendor-independent constants. The static block reads the microedition.platform property
 * first, then probes for classes that only certain vendors ship, then fills the private raw-code
 * fields. translate compares an incoming code against those fields, and codes that match none come
 * back unchanged, so digit, star and hash keys compare equal to KEY_NUM_0 through KEY_NUM_11.
 */
package com.drareto.utils;

public class Key {	

	public static int NOKIA = 1;
	public static int SONY_ERICSSON = 2;
	public static int MOTOROLA = 3;
	public static int SAMSUNG = 4;
	public static int LG = 5;
	/**
	 * -1 means no vendor found yet; the static block replaces it, falling back to NOKIA, so after
	 * class loading it holds one of 1 to 5.
	 */
	public static int PLATFORM = -1;

	static {
		// First, trying to determine the platform...
		String currentPlatform = System.getProperty("microedition.platform");
		
		// The property may be absent; matching is by substring on the lowercased value, so any
		// platform string containing the vendor word counts.
		if (currentPlatform != null) {
			currentPlatform = currentPlatform.toLowerCase();
			if (currentPlatform.indexOf("nokia") != -1) {
				PLATFORM = NOKIA;
			} else if (currentPlatform.indexOf("sonyericsson") != -1) {
				PLATFORM = SONY_ERICSSON;
			}
		}
		
		// Each probe runs only while nothing has matched yet; a class that loads is taken as proof
		// of that vendor, and a missing class is silently ignored.
		if (PLATFORM == -1) {
			try {
				Class.forName("com.samsung.util.Vibration");
				PLATFORM = SAMSUNG;
			} catch (ClassNotFoundException ex) {
			}
		}
		if (PLATFORM == -1) {
			try {
				Class.forName("com.motorola.multimedia.Vibrator");
				PLATFORM = MOTOROLA;
			} catch (ClassNotFoundException ex) {
				// The Motorola classes are tried one after another; the first that loads sets
				// MOTOROLA and ends the chain, and the LG chain below works the same way.
				try {
					Class.forName("com.motorola.graphics.j3d.Effect3D");
					PLATFORM = MOTOROLA;
				} catch (ClassNotFoundException ex2) {
					try {
						Class.forName("com.motorola.multimedia.Lighting");
						PLATFORM = MOTOROLA;
					} catch (ClassNotFoundException ex3) {
						try {
							Class.forName("com.motorola.multimedia.FunLight");
							PLATFORM = MOTOROLA;
						} catch (ClassNotFoundException ex4) {
						}
					}
				}
			}
		}
		if (PLATFORM == -1) {
			try {
				Class.forName("mmpp.media.MediaPlayer");
				PLATFORM = LG;
			} catch (ClassNotFoundException ex) {
				try {
					Class.forName("mmpp.phone.Phone");
					PLATFORM = LG;
				} catch (ClassNotFoundException ex1) {
					try {
						Class.forName("mmpp.lang.MathFP");
						PLATFORM = LG;
					} catch (ClassNotFoundException ex2) {
						try {
							Class.forName("mmpp.media.BackLight");
							PLATFORM = LG;
						} catch (ClassNotFoundException ex3) {
						}
					}
				}
			}
		}
		
		// ...then trying to identify the type of key on the current platform, or NOKIA by default
		if (PLATFORM == -1 ||
			PLATFORM == NOKIA ||
			PLATFORM == SONY_ERICSSON ||
			PLATFORM == SAMSUNG) {
			
			// Unrecognised handsets fall back to NOKIA and share its codes with Sony Ericsson and
			// Samsung.
			if (PLATFORM == -1) {
				PLATFORM = NOKIA;
			}
			K_SOFT_LEFT = -6;
			K_SOFT_RIGHT = -7;
			K_FIRE = -5;
			K_CLEAR = -8;
			K_UP = -1;
			K_DOWN = -2;
			K_LEFT = -3;
			K_RIGHT = -4;
		} else if (PLATFORM == MOTOROLA) {
			// The same raw code can mean different keys per vendor: -6 here is down, while on
			// Nokia-style handsets it is the left soft key, so translate(-6) gives KEY_DOWN (6000)
			// here and KEY_SOFT_LEFT (1000) there.
			K_SOFT_LEFT = -21;
			K_SOFT_RIGHT = -22;
			K_FIRE = -20;
			K_CLEAR = -8;
			K_UP = -1;
			K_DOWN = -6;
			K_LEFT = -2;
			K_RIGHT = -5;
		} else if (PLATFORM == LG) {
			K_SOFT_LEFT = -202;
			K_SOFT_RIGHT = -203;
			K_FIRE = -5;
			K_CLEAR = -8;
			K_UP = -1;
			K_DOWN = -2;
			K_LEFT = -3;
			K_RIGHT = -4;
		}
	}



	/**
	 * These fields are declared after the static block but have no initialisers, so the values
	 * that block assigned are kept; an initialiser such as "= 0" here would run after the block
	 * and reset them.
	 */
	private static int K_SOFT_LEFT;
	private static int K_SOFT_RIGHT;
	private static int K_FIRE;	
	private static int K_CLEAR;
	private static int K_UP;
	private static int K_DOWN;
	private static int K_LEFT;
	private static int K_RIGHT;



	/**
	 * The logical codes lie outside both the negative raw codes and the character codes of the
	 * digit, star and hash keys.
	 */
	public static final int KEY_SOFT_LEFT = 1000;
	public static final int KEY_SOFT_RIGHT = 2000;
	public static final int KEY_FIRE = 3000;
	public static final int KEY_CLEAR = 4000;
	public static final int KEY_UP = 5000;
	public static final int KEY_DOWN = 6000;
	public static final int KEY_LEFT = 7000;
	public static final int KEY_RIGHT = 8000;
	public static final int KEY_NUM_0 = '0';
	public static final int KEY_NUM_1 = '1';
	public static final int KEY_NUM_2 = '2';
	public static final int KEY_NUM_3 = '3';
	public static final int KEY_NUM_4 = '4';
	public static final int KEY_NUM_5 = '5';
	public static final int KEY_NUM_6 = '6';
	public static final int KEY_NUM_7 = '7';
	public static final int KEY_NUM_8 = '8';
	public static final int KEY_NUM_9 = '9';
	public static final int KEY_NUM_10 = '*';
	public static final int KEY_NUM_11 = '#';



    /**
     * Checks the raw codes chosen at class load in a fixed order and returns the first match; a
     * code that matches none, such as the '5' key's 53, is returned as is.
     */
    public static int translate(int aKeyCode) {
		if (aKeyCode == K_SOFT_LEFT) {
			return KEY_SOFT_LEFT;
		}
		if (aKeyCode == K_SOFT_RIGHT) {
			return KEY_SOFT_RIGHT;
		}
		if (aKeyCode == K_FIRE) {
			return KEY_FIRE;
		}
		if (aKeyCode == K_LEFT) {
			return KEY_LEFT;
		}
		if (aKeyCode == K_RIGHT) {
			return KEY_RIGHT;
		}
		if (aKeyCode == K_UP) {
			return KEY_UP;
		}
		if (aKeyCode == K_DOWN) {
			return KEY_DOWN;
		}
		if (aKeyCode == K_CLEAR) {
			return KEY_CLEAR;
		}
		return aKeyCode;
	}
}

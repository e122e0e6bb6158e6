package com.drareto.ui.components;

import javax.microedition.lcdui.Gauge;

/**
 * The loading progress, from 0 to 100, as a non-interactive Gauge that a Form shows.
 */
public class ProgressBar extends Gauge {

	public ProgressBar() {
		super(null, false, 100, 0);
	}
}

/*
 * Converts dip to pixels by multiplying by the screen density, e.g. 50 dip at density 1.5 gives
 * 75.0.
 */
package com.alvelin.util;

import android.app.Activity;

public class AlveLinUtil {
	public static double getDensity(Activity activity) {
		return activity.getResources().getDisplayMetrics().density;
	}

	public static double convertToScreenPixels(int dip, double density) {
		return dip * density;
	}
}

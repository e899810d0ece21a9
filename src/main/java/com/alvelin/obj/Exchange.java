package com.alvelin.obj;

import android.graphics.drawable.Drawable;

/**
 * An exchange ad: 1 banner, 2 icon with text, 3 full.
 */
public class Exchange {
	public int type;
	/**
	 * Null when the server names no image. adText is null when absent.
	 */
	public Drawable image;
	public String adText;
}

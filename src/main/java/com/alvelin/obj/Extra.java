package com.alvelin.obj;

/**
 * An app's banner colours and the seconds between rotations.
 */
public class Extra {
	/**
	 * Used until a config fills them: white background, black text, 30 seconds.
	 */
	public int bgRed = 255;
	public int bgGreen = 255;
	public int bgBlue = 255;
	public int fgRed;
	public int fgGreen;
	public int fgBlue;
	public int cycleTime = 30;
}

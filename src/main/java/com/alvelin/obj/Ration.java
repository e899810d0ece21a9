package com.alvelin.obj;

/**
 * One ad network in an app's config: its id, key, adapter type and share of the showings in percent.
 */
public class Ration {
	public String nid;
	public String key;
	public int type;
	/**
	 * Summed against a draw in [0, 100). The first ration whose running total passes the draw is
	 * picked.
	 */
	public double weight;
}

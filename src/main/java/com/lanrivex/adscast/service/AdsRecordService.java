/*
 * Keeps, in static collections shared by the whole process, a record per ad id with its policy
 * mode and a count, plus the set of finished ad ids.
 */
package com.lanrivex.adscast.service;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Each ad's record of showings, and the ads that are finished.
 */
public class AdsRecordService {
	private static final Map<Integer, Record> records = new HashMap<Integer, Record>();
	private static final Set<Integer> finishedAds = new HashSet<Integer>();

	public static class Record {
		public final int policyMode;
		public int count;

		Record(int policyMode) {
			this.policyMode = policyMode;
		}
	}

	/**
	 * The first call for an id wins; later calls do not change its policy mode.
	 */
	public static void keepRecord(int id, int policyMode) {
		if (!records.containsKey(id))
			records.put(id, new Record(policyMode));
	}

	public static Record getRecord(int id) {
		return records.get(id);
	}

	public static void removeRecord(int id) {
		records.remove(id);
	}

	/**
	 * Adds to the count; an id with no record is ignored.
	 */
	public static void updateRecord(int id, int count) {
		Record record = records.get(id);
		if (record != null)
			record.count += count;
	}

	public static boolean isFinished(int id) {
		return finishedAds.contains(id);
	}

	/**
	 * An instance method, yet it writes the static set, so isFinished sees it.
	 */
	public void finishAd(int id) {
		finishedAds.add(id);
	}
}

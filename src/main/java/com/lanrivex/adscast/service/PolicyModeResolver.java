/*
 * Gives an ad's policy mode from its record, or _POLICYMODE_NORMAL when there is no record, such
 * as after removeRecord.
 */
package com.lanrivex.adscast.service;

import com.lanrivex.adscast.utils.PolicyModes;

public class PolicyModeResolver {
	// 广告显示时其策略模式记在它的记录里
	public static int getPolicyMode(int id) {
		AdsRecordService.Record record = AdsRecordService.getRecord(id);
		return record == null ? PolicyModes._POLICYMODE_NORMAL : record.policyMode;
	}
}

/*
 * Policy mode values an AdsItemVo carries; NORMAL is also PolicyModeResolver's default.
 */
package com.lanrivex.adscast.utils;

public final class PolicyModes {
	public static final int _POLICYMODE_NORMAL = 0;
	// 全尺寸广告关闭后即结束
	public static final int _POLICYMODE_FULLSIZE = 1;
}

package com.lanrivex.adscast.model.vo;

import java.io.Serializable;

/**
 * One ad: its image files and what a viewer can do with it.
 */
public class AdsItemVo implements Serializable {
	/**
	 * Serializable so the ad can travel as an Intent extra.
	 */
	private static final long serialVersionUID = 1L;

	public int id;
	// 广告图片文件的路径
	public String[] images;
	// 为 null 时没有拨打电话和发送短信
	public String phone;
	// 为 null 时没有打开网页
	public String webUrl;
	// 都为 0 时没有查看地图
	public float latitude;
	/**
	 * Read together with latitude.
	 */
	public float longitude;
	// PolicyModes 之一
	public int policyMode;
}

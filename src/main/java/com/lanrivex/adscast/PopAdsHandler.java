/*
 * Runs on the main looper and maps each button code from the ad view to a PopAdsActivity action on
 * the activity's current adsItem; codes 3 to 6, which open other screens, first clear
 * finishOnStop.
 */
package com.lanrivex.adscast;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrivex.adscast.model.vo.AdsItemVo;

/**
 * Turns the ad view's button messages into PopAdsActivity's actions.
 */
public class PopAdsHandler extends Handler {
	/**
	 * Codes 3 to 6 must stay contiguous, since the range check in handleMessage relies on that
	 * order.
	 */
	public static final int SAVE_IMAGE = 1;
	public static final int SET_WALLPAPER = 2;
	public static final int CALL_PHONE = 3;
	public static final int SEND_SMS = 4;
	public static final int SHOW_MAP = 5;
	public static final int OPEN_WEB_PAGE = 6;
	public static final int CLOSE = 7;

	private final PopAdsActivity activity;

	public PopAdsHandler(PopAdsActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		AdsItemVo item = activity.adsItem;
		// 打开别的界面前，onStop 不结束广告
		if (msg.what >= CALL_PHONE && msg.what <= OPEN_WEB_PAGE)
			activity.finishOnStop = false;
		// Unknown codes match no case and do nothing.
		switch (msg.what) {
		case SAVE_IMAGE:
			activity.saveAdImage(item);
			break;
		case SET_WALLPAPER:
			// Only this case uses msg.obj, the bitmap the view is showing.
			activity.setAdWallpaper((Bitmap) msg.obj);
			break;
		case CALL_PHONE:
			activity.callPhone(item.phone);
			break;
		case SEND_SMS:
			activity.sendSms(item.phone);
			break;
		case SHOW_MAP:
			activity.showMap(item.latitude, item.longitude);
			break;
		case OPEN_WEB_PAGE:
			activity.openWebPage(item.webUrl);
			break;
		case CLOSE:
			activity.finish();
			break;
		}
	}
}

package com.lanrivex.adscast.view;

import android.os.Handler;

import com.lanrivex.adscast.model.vo.AdsItemVo;

/**
 * A view that shows an ad with its control buttons; the buttons' messages go to the xHandler.
 */
public interface AdsDisplayView {
	void setBtnVisible(int visibility);

	int getBtnVisible();

	// LinearLayout.HORIZONTAL 横屏，LinearLayout.VERTICAL 竖屏
	void setOrientation(int orientation);

	void setAdsItemVo(AdsItemVo item);

	void setCurrentIndex(int index);

	/**
	 * Buttons send obtainMessage(what, bitmap) here, so this must be set before any button is
	 * clicked.
	 */
	void setxHandler(Handler handler);

	/**
	 * Rebuilds the image and buttons from the item, index and orientation set before it.
	 */
	void refresh();
}

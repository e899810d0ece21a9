/*
 * Implements AdsDisplayView as a LinearLayout of an image and a button bar. refresh must follow
 * setAdsItemVo, setCurrentIndex and setOrientation: it decodes the chosen image, lays the bar
 * across the view's orientation and rebuilds the buttons from the item's fields. Each button sends
 * its PopAdsHandler code with the shown bitmap to xHandler, which must be set before a click.
 */
package com.lanrivex.adscast.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrivex.adscast.PopAdsHandler;
import com.lanrivex.adscast.model.vo.AdsItemVo;

/**
 * The ad's image fills the view beside its control buttons (landscape) or above them (portrait).
 */
public class AdsMaxView2 extends LinearLayout implements AdsDisplayView {
	private final ImageView imageView;
	private final LinearLayout buttonBar;
	private AdsItemVo item;
	/**
	 * Index into item.images; must be in range when refresh runs.
	 */
	private int currentIndex;
	private Handler xHandler;
	/**
	 * Kept so a button sends the very bitmap on screen.
	 */
	private Bitmap bitmap;

	public AdsMaxView2(Context context) {
		super(context);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// 点击广告显示或隐藏控制按钮
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setBtnVisible(getBtnVisible() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			}
		});
		buttonBar = new LinearLayout(context);
		// Weight 1 gives the image all the room the button bar leaves.
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		addView(buttonBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void setBtnVisible(int visibility) {
		buttonBar.setVisibility(visibility);
	}

	public int getBtnVisible() {
		return buttonBar.getVisibility();
	}

	public void setAdsItemVo(AdsItemVo item) {
		this.item = item;
	}

	public void setCurrentIndex(int index) {
		currentIndex = index;
	}

	public void setxHandler(Handler handler) {
		xHandler = handler;
	}

	public void refresh() {
		// Landscape stacks the buttons in a column beside the image; portrait puts them in a row
		// below it.
		buttonBar.setOrientation(getOrientation() == HORIZONTAL ? VERTICAL : HORIZONTAL);
		// decodeFile gives null when the file can't be decoded, leaving the image empty and the
		// buttons sending null.
		bitmap = BitmapFactory.decodeFile(item.images[currentIndex]);
		imageView.setImageBitmap(bitmap);
		// Clears old buttons so a second refresh doesn't double them.
		buttonBar.removeAllViews();
		addButton("保存图片", PopAdsHandler.SAVE_IMAGE);
		addButton("设为墙纸", PopAdsHandler.SET_WALLPAPER);
		if (item.phone != null) {
			addButton("拨打电话", PopAdsHandler.CALL_PHONE);
			addButton("发送短信", PopAdsHandler.SEND_SMS);
		}
		// Hidden only when both coordinates are exactly 0.
		if (item.latitude != 0 || item.longitude != 0)
			addButton("查看地图", PopAdsHandler.SHOW_MAP);
		if (item.webUrl != null)
			addButton("打开网页", PopAdsHandler.OPEN_WEB_PAGE);
		// For an item with a phone but no coordinates or web address the bar reads save,
		// wallpaper, call, SMS, close.
		addButton("关闭", PopAdsHandler.CLOSE);
	}

	private void addButton(String text, final int what) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bitmap is read at click time, so after a later refresh it is the new one.
				xHandler.sendMessage(xHandler.obtainMessage(what, bitmap));
			}
		});
		buttonBar.addView(button);
	}
}

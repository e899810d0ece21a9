package com.lanrivex.adscast;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's load progress in the title's progress bar.
 */
public class AdsChromeClient extends WebChromeClient {
	private final Activity activity;

	/**
	 * The context is not kept. Only the activity is used.
	 */
	public AdsChromeClient(Context context, Activity activity) {
		this.activity = activity;
	}

	/**
	 * WebView reports 0 to 100, so 40 becomes 4000.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 标题栏进度条的范围是 0 到 10000
		activity.setProgress(newProgress * 100);
	}
}

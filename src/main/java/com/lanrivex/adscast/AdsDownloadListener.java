package com.lanrivex.adscast;

import android.app.Activity;
import android.content.Intent;
import android.webkit.DownloadListener;

/**
 * Hands an .apk download from the page to AdsWebViewActivity, which downloads and installs it.
 */
public class AdsDownloadListener implements DownloadListener {
	private final Activity activity;

	public AdsDownloadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		// Only URLs ending in .apk, in any letter case, are handed on. Other downloads are
		// ignored.
		if (url.toLowerCase().endsWith(".apk")) {
			Intent intent = new Intent(activity, AdsWebViewActivity.class);
			intent.putExtra("web_url", url);
			activity.startActivity(intent);
		}
	}
}

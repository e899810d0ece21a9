package com.lanrivex.adscast;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the page's links in the same WebView.
 */
public class AdsWebViewClient extends WebViewClient {
	public AdsWebViewClient(Activity activity) {
	}

	/**
	 * Returning true after loading keeps navigation in this WebView rather than handing the URL to
	 * another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}

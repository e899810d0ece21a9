/*
 * Handles AdsWebViewActivity's download messages on the main looper: 1000 starts downloadApk, 1010
 * shows the String in msg.obj as the status text, and 1020 hides the progress bar. Other codes are
 * ignored.
 */
package com.lanrivex.adscast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Runs AdsWebViewActivity's apk download off the main thread and shows its status.
 */
public class DownloadStatusHandler extends Handler {
	private final AdsWebViewActivity activity;

	public DownloadStatusHandler(AdsWebViewActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			// A new thread, because this handler runs on the main thread and the download would
			// block it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					activity.downloadApk();
				}
			}).start();
			break;
		case 1010:
			activity.statusText.setText((String) msg.obj);
			break;
		case 1020:
			activity.progressBar.setVisibility(View.GONE);
			break;
		}
	}
}

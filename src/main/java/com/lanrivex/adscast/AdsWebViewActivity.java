/*
 * Opens the URL passed in the web_url extra. A URL ending in .apk gets a spinner screen and sends
 * message 1000 to DownloadStatusHandler. downloadApk saves that file under the app's files
 * directory, then opens the application settings screen if non-market installs are off, or
 * launches the package installer otherwise. Any other URL loads in a full-screen WebView with
 * JavaScript and zoom enabled, and its options menu offers back, forward, reload and exit. The
 * download side reaches the UI only through handler messages: 1010 carries status text and 1020
 * dismisses.
 */
package com.lanrivex.adscast;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * show url in the webview
 */
public class AdsWebViewActivity extends Activity {
	private WebView webView;
	private String webUrl;

	ProgressBar progressBar = null;
	TextView statusText = null;
	/**
	 * Created with this activity; it receives the what-codes 1000, 1010 and 1020 sent from this
	 * class.
	 */
	private Handler messageHandler = new DownloadStatusHandler(this);

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Turn on the Progress bar over the title
		requestWindowFeature(Window.FEATURE_PROGRESS);

		webUrl = this.getIntent().getStringExtra("web_url");

		// The suffix test is case-insensitive, so both game.APK and game.apk take the download
		// path.
		if (webUrl.toLowerCase().endsWith(".apk")) {
			// must download the app first ! handle it independently
			LinearLayout ll = new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			progressBar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleLarge);
			progressBar.setId(8000);
			progressBar.setMax(100);
			progressBar.setProgress(0);
			progressBar.setSecondaryProgress(0);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			
			ll.addView(progressBar, params);
			statusText = new TextView(this);
			statusText.setText("加载中，请稍候...");
			ll.addView(statusText, params);
			ll.setGravity(Gravity.CENTER);
			setContentView(ll);

			// Message 1000 is sent only after the spinner layout is set as content.
			Message msg = new Message();
			msg.what = 1000;
			messageHandler.sendMessage(msg);
		} else {// normal process
			webView = new WebView(this);
			webView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));

			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setBuiltInZoomControls(true);

			webView.setWebChromeClient(new AdsChromeClient(this, this));
			webView.setWebViewClient(new AdsWebViewClient(this));
			webView.setDownloadListener(new AdsDownloadListener(this));
			
			webView.loadUrl(webUrl);

			setContentView(webView);
			// end of normal process
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Navigation items make sense only with a WebView, so the download screen offers exit
		// alone.
		if (webView != null) {
			menu.add("后退");
			menu.add("前进");
			menu.add("刷新");
		}
		menu.add("退出");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Items are matched by title text, so these strings must stay identical to those added in
		// onCreateOptionsMenu.
		if (item.getTitle().equals("后退")) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (item.getTitle().equals("前进")) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (item.getTitle().equals("刷新")) {
			webView.reload();
		} else if (item.getTitle().equals("退出")) {
			this.finish();
		}
		return true;
	}

	/**
	 * Returns false only on the early failures: empty URL, no separator, or no writable card. Each
	 * of these also sends the dismiss message. Once a request is attempted it returns true even if
	 * the download fails, and the failure is reported through showStatus.
	 */
	final boolean downloadApk() {
		if (webUrl == null || webUrl.length() == 0) {
			sendDismissMessage();
			return false;
		}

		// url for apk file to download
		int i = webUrl.lastIndexOf("/");
		if (i < 0) {
			i = webUrl.lastIndexOf("\\");
		}

		if (i < 0) {
			sendDismissMessage();
			return false;
		}

		String fileName = webUrl.substring(i + 1);

		if (!canWriteSdCard()) {
			showStatus("需要有SD卡不才能下载" + fileName);
			sendDismissMessage();
			return false;
		}

		HttpGet get = new HttpGet(webUrl);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// kept in the app's own folder, where no other app can swap it
				// before the install; the installer may only read it
				String filePathName = getFilesDir() + "/" + fileName;
				File file = new File(filePathName);
				OutputStream output = new FileOutputStream(file);
				// Passing false for ownerOnly extends read permission beyond this app's own user.
				file.setReadable(true, false);
				try {
					response.getEntity().writeTo(output);
				} finally {
					output.close();
				}
				showStatus("下载成功");

				// A missing setting counts as 0, meaning non-market installs are off. That sends
				// the user to the application settings screen instead of the installer.
				if (Settings.Secure.getInt(this.getContentResolver(),
						Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 0) {
					Intent in = new Intent();
					in.setAction("android.settings.APPLICATION_SETTINGS");
					this.startActivity(in);
					showStatus("安装应用程序失败!!!");
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// NEW_TASK starts the installer in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// set intent and start the activity
					intent.setAction("android.intent.action.VIEW");
					intent.setDataAndType(Uri.parse("file://" + filePathName),
							"application/vnd.android.package-archive");
					startActivity(intent);
				}
			} else {
				showStatus("请求错误，安装应用程序失败");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			showStatus("请求错误，安装应用程序失败");
		} catch (IOException e) {
			e.printStackTrace();
			showStatus("请求错误，安装应用程序失败");
		}
		// Sent after both the success path and the caught-failure paths, so the progress screen is
		// closed either way.
		sendDismissMessage();// close the progress bar
		return true;
	}

	// Check if we can write to sd card...
	private synchronized static boolean canWriteSdCard() {
		boolean testResult = false;
		try {
			String testFileName = "/sdcard/" + new Date().getTime() + ".test";
			File file = new File(testFileName);
			testResult = file.createNewFile();
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return testResult;
	}

	/**
	 * Status text is passed in the message's obj field under code 1010.
	 */
	private void showStatus(String msg) {
		// show status message on the progress bar
		Message m = new Message();
		m.what = 1010;
		m.obj = msg;
		messageHandler.sendMessage(m);
	}

	/**
	 * Code 1020 carries no payload.
	 */
	private void sendDismissMessage() {
		Message m = new Message();
		m.what = 1020;
		messageHandler.sendMessage(m);
	}
}

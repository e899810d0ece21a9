/*
 * Robolectric tests of AdsWebViewActivity. A plain web_url loads in its WebView with the chrome
 * client, view client, download listener and a four-item menu. An .apk address is downloaded to
 * the app's files folder and handed to the installer, or fails with a status text. download waits
 * for the progress bar to go, which marks the end of the download.
 */
package com.lanrivex.adscast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import stubs.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdsWebViewActivityTest {
	static AdsWebViewActivity start(String url) {
		// The address goes in the web_url extra, as AdsDownloadListener also sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdsWebViewActivity.class).putExtra("web_url", url);
		return Robolectric.buildActivity(AdsWebViewActivity.class, intent).setup().get();
	}

	static String menu(AdsWebViewActivity activity) {
		// Fills a fresh menu each time, so the titles show the menu for the activity's current
		// state.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		String titles = "";
		for (int i = 0; i < menu.size(); i++)
			titles += menu.getItem(i).getTitle() + " ";
		return titles.trim();
	}

	static AdsWebViewActivity download(String name, int nonMarketApps) throws Exception {
		File folder = Files.createTempDirectory("apk").toFile();
		// The folder is served by AdServerStandIn, and the test checks these bytes arrive.
		Files.write(new File(folder, "app.apk").toPath(), "apk bytes".getBytes());
		new File("/sdcard").mkdirs();
		// Removed first so the later check that nothing lands on /sdcard is not fooled by a
		// left-over file.
		new File("/sdcard/app.apk").delete();
		// 1 allows installing from outside the store; 0 makes the activity open the app settings.
		Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.INSTALL_NON_MARKET_APPS, nonMarketApps);
		AdsWebViewActivity activity = start(AdServerStandIn.start(folder) + "/" + name);
		// While the apk downloads, the menu has only the exit item.
		assertEquals("退出", menu(activity));
		// Up to 500 passes of 10 ms; the main looper must run for the status messages to be
		// handled.
		for (int i = 0; i < 500 && activity.progressBar.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, activity.progressBar.getVisibility());
		return activity;
	}

	@Test
	public void loadsThePageWithItsClientsAndMenu() {
		// Not an .apk, so the activity shows the page instead of downloading.
		AdsWebViewActivity activity = start("http://127.0.0.1:9/page");
		WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals("http://127.0.0.1:9/page", shadow.getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().getBuiltInZoomControls());
		// 40 × 100 gives 4000.
		shadow.getWebChromeClient().onProgressChanged(webView, 40);
		ProgressBar title = (ProgressBar) activity.getWindow().findViewById(
				Resources.getSystem().getIdentifier("progress_horizontal", "id", "android"));
		assertEquals(4000, title.getProgress());

		// The client loads the link in the same WebView.
		shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1:9/link");
		assertEquals("http://127.0.0.1:9/link", shadow.getLastLoadedUrl());
		// Only the .apk ending matters; the listener starts a new AdsWebViewActivity with the
		// address.
		shadow.getDownloadListener().onDownloadStart("http://127.0.0.1:9/app.apk", "", "", "", 9);
		assertEquals("http://127.0.0.1:9/app.apk", shadowOf(activity).getNextStartedActivity().getStringExtra("web_url"));

		assertEquals("后退 前进 刷新 退出", menu(activity));
		// The item is matched by its title.
		activity.onOptionsItemSelected(new RoboMenu(activity).add("退出"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadsAnApkAndStartsItsInstall() throws Exception {
		AdsWebViewActivity activity = download("app.apk", 1);
		// Saved in the app's files folder, not on /sdcard.
		File apk = new File(activity.getFilesDir(), "app.apk");
		assertEquals("apk bytes", new String(Files.readAllBytes(apk.toPath())));
		assertFalse(new File("/sdcard/app.apk").exists());
		Intent install = shadowOf(activity).getNextStartedActivity();
		// The install intent points at the saved file with the package-archive type.
		assertEquals("file://" + apk, install.getData().toString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("下载成功", activity.statusText.getText().toString());
	}

	@Test
	public void anHttpErrorFailsTheInstall() throws Exception {
		// The server has no missing.apk, so the request fails and no install starts.
		AdsWebViewActivity activity = download("missing.apk", 1);
		assertEquals("请求错误，安装应用程序失败", activity.statusText.getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void withoutNonMarketAppsTheSettingsOpen() throws Exception {
		// With non-market installs off, the settings screen opens and the install fails.
		AdsWebViewActivity activity = download("app.apk", 0);
		assertEquals("android.settings.APPLICATION_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
		assertEquals("安装应用程序失败!!!", activity.statusText.getText().toString());
	}
}

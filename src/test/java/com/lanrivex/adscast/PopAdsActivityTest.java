/*
 * Robolectric tests of PopAdsActivity with its AdsMaxView2 and PopAdsHandler. They cover the ad's
 * image and toggled buttons and each button's action. They also cover what closing does to the
 * preferences counts, AdsRecordService and the session's MessageTarget, for full-size and normal
 * ads.
 */
package com.lanrivex.adscast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrivex.adscast.model.vo.AdsItemVo;
import com.lanrivex.adscast.service.AdsRecordService;
import com.lanrivex.adscast.utils.AdsSessionManager;
import com.lanrivex.adscast.utils.PolicyModes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.WallpaperManagerStandIn;

@RunWith(RobolectricTestRunner.class)
public class PopAdsActivityTest {
	/**
	 * Gives each ad a new id, since AdsRecordService keeps records in static maps that outlive a
	 * single activity.
	 */
	private static int nextId = 1;

	static AdsItemVo ad(int policyMode) throws Exception {
		AdsItemVo item = new AdsItemVo();
		item.id = nextId++;
		// A 40 by 30 PNG written to the app's files folder gives the ad a real image file.
		File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ad" + item.id + ".png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		item.images = new String[] { image.getPath() };
		// Every optional field is set so all seven buttons appear.
		item.phone = "10086";
		item.webUrl = "example.org/ad";
		item.latitude = 39.9f;
		item.longitude = 116.4f;
		item.policyMode = policyMode;
		return item;
	}

	static ActivityController<PopAdsActivity> start(AdsItemVo item) {
		// The item goes as a Serializable in the vo extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopAdsActivity.class).putExtra("vo", item);
		return Robolectric.buildActivity(PopAdsActivity.class, intent).setup();
	}

	static LinearLayout view(PopAdsActivity activity) {
		// The first child of the activity's content view is the ad view.
		return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static Bitmap shown(PopAdsActivity activity) {
		return ((BitmapDrawable) ((ImageView) view(activity).getChildAt(0)).getDrawable()).getBitmap();
	}

	static List<String> click(PopAdsActivity activity, String text) {
		// Child 1 is the button bar; texts lists every button in order.
		ViewGroup buttons = (ViewGroup) view(activity).getChildAt(1);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button button = (Button) buttons.getChildAt(i);
			texts.add(button.getText().toString());
			if (button.getText().equals(text))
				button.performClick();
		}
		// Button clicks send messages to PopAdsHandler on the main looper; idling runs them.
		shadowOf(Looper.getMainLooper()).idle();
		return texts;
	}

	@Test
	public void showsAdTogglesButtonsAndKeepsThemOnRecreation() throws Exception {
		AdsItemVo item = ad(PolicyModes._POLICYMODE_NORMAL);
		ActivityController<PopAdsActivity> controller = start(item);
		LinearLayout view = view(controller.get());
		assertEquals(40, shown(controller.get()).getWidth());
		// Portrait by default, so the view is vertical and the buttons sit below.
		assertEquals(LinearLayout.VERTICAL, view.getOrientation());
		// Buttons start hidden; a click on the image shows them.
		assertEquals(View.INVISIBLE, view.getChildAt(1).getVisibility());
		view.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
		// The showing is counted once in shown_<id>.
		assertEquals(1, controller.get().getSharedPreferences("adscast", 0).getInt("shown_" + item.id, 0));

		controller.recreate();
		// The visible buttons must survive recreate.
		assertEquals(View.VISIBLE, view(controller.get()).getChildAt(1).getVisibility());
		// An empty text clicks nothing and only lists the buttons.
		assertEquals("[保存图片, 设为墙纸, 拨打电话, 发送短信, 查看地图, 打开网页, 关闭]",
				click(controller.get(), "").toString());

		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		// Landscape turns the view horizontal.
		assertEquals(LinearLayout.HORIZONTAL, view(controller.get()).getOrientation());
	}

	@Test
	public void eachButtonActsAndKeepsTheAd() throws Exception {
		AdsItemVo item = ad(PolicyModes._POLICYMODE_NORMAL);
		PopAdsActivity activity = start(item).get();
		String[][] expected = { { "拨打电话", "tel:10086" }, { "发送短信", "smsto:10086" },
				{ "查看地图", "geo:39.9,116.4?z=15" } };
		for (String[] button : expected) {
			// Set true before each click to see that the handler clears it.
			activity.finishOnStop = true;
			click(activity, button[0]);
			// Expected data URIs: tel:, smsto: and geo: with zoom 15.
			assertEquals(button[1], shadowOf(activity).getNextStartedActivity().getData().toString());
			assertFalse(activity.finishOnStop);
		}
		SharedPreferences prefs = activity.getSharedPreferences("adscast", 0);
		// The test expects action type 288 and an action time later than now.
		assertEquals(288, prefs.getInt("action_type", 0));
		assertTrue(prefs.getLong("action_time", 0) > System.currentTimeMillis());

		click(activity, "打开网页");
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(AdsWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://example.org/ad", web.getStringExtra("web_url"));

		click(activity, "设为墙纸");
		// The wallpaper is the same bitmap object shown on screen, carried in msg.obj.
		assertSame(shown(activity), WallpaperManagerStandIn.wallpaper);
		assertEquals("已经设为墙纸", ShadowToast.getTextOfLatestToast());

		click(activity, "保存图片");
		assertEquals("保存广告图片成功！", ShadowToast.getTextOfLatestToast());
		// Copied into the public pictures folder under its own name.
		assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ad" + item.id + ".png").isFile());
		// With the source deleted the copy throws, saveImage returns -1 and the failure toast
		// shows.
		new File(item.images[0]).delete();
		click(activity, "保存图片");
		assertEquals("抱歉！保存广告图片失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void closingFinishesAFullSizeAdAndCountsAnyOther() throws Exception {
		final List<Integer> told = new ArrayList<Integer>();
		// what 77 lets the test see the message the activity sends on close.
		AdsSessionManager.getInstance().setMessageTarget(new AdsSessionManager.MessageTarget(
				new Handler(Looper.getMainLooper()) {
					public void handleMessage(Message msg) {
						told.add(msg.what);
					}
				}, 77));
		AdsItemVo full = ad(PolicyModes._POLICYMODE_FULLSIZE);
		ActivityController<PopAdsActivity> controller = start(full);
		click(controller.get(), "关闭");
		assertTrue(controller.get().isFinishing());
		// The test runs the activity through destroy and idles the looper before checking the
		// message.
		controller.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[77]", told.toString());
		// A full-size ad's record is removed and the ad marked finished.
		assertNull(AdsRecordService.getRecord(full.id));
		assertTrue(AdsRecordService.isFinished(full.id));
		// The closing is counted once.
		assertEquals(1, controller.get().getSharedPreferences("adscast", 0).getInt("closed_" + full.id, 0));

		AdsSessionManager.getInstance().setMessageTarget(null);
		AdsItemVo normal = ad(PolicyModes._POLICYMODE_NORMAL);
		// With no target set, destroying a normal ad tells nobody; its record count grows by 1 and
		// it stays unfinished.
		start(normal).pause().stop().destroy();
		assertEquals(1, AdsRecordService.getRecord(normal.id).count);
		assertFalse(AdsRecordService.isFinished(normal.id));
		assertEquals(1, told.size());
	}
}

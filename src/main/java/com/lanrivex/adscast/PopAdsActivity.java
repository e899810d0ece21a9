/*
 * Shows one ad item full screen in a custom ad view; the item arrives as the serializable vo
 * extra. The view gets PopAdsHandler as its message handler. The store is told when the ad is
 * shown and when it is closed. On destroy, the session listener is cleared, any registered message
 * target is notified, and the ad's record is updated according to its policy mode. The activity
 * finishes itself on every stop unless finishOnStop is false at that moment, and onResume sets it
 * back to true.
 */
package com.lanrivex.adscast;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanrivex.adscast.model.AdsStore;
import com.lanrivex.adscast.model.vo.AdsItemVo;
import com.lanrivex.adscast.service.AdsRecordService;
import com.lanrivex.adscast.service.PolicyModeResolver;
import com.lanrivex.adscast.utils.AdsSessionManager;
import com.lanrivex.adscast.utils.PolicyModes;
import com.lanrivex.adscast.view.AdsDisplayView;
import com.lanrivex.adscast.view.AdsMaxView2;

import java.util.Date;

public class PopAdsActivity extends Activity {
	AdsItemVo adsItem;
//	存放我们自定义的几种view。
	private AdsDisplayView adsView;
	/**
	 * Handed to the ad view in onCreate through setxHandler.
	 */
	private Handler messageHandler = new PopAdsHandler(this);
	AdsStore adsStore;
	// 为 false 时 onStop 不结束此 Activity
	boolean finishOnStop = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 指定全屏
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置窗口为无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		adsStore = AdsStore.getInstance(this);
		adsItem = (AdsItemVo) this.getIntent().getSerializableExtra("vo");
		adsView = new AdsMaxView2(PopAdsActivity.this);
		((View) adsView).setBackgroundColor(Color.BLACK);

		// 恢复保存过的控制按钮显示状态
		if (savedInstanceState != null && savedInstanceState.containsKey("btnVisible"))
			adsView.setBtnVisible(savedInstanceState.getInt("btnVisible"));
		else
			adsView.setBtnVisible(View.INVISIBLE);

		// Only landscape and portrait set an orientation; any other value leaves the view's
		// orientation unset here.
		int currentOrientation = getResources().getConfiguration().orientation;
		if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
			adsView.setOrientation(LinearLayout.HORIZONTAL);
		else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
			adsView.setOrientation(LinearLayout.VERTICAL);
		adsView.setAdsItemVo(adsItem);
		adsView.setCurrentIndex(0);
		adsView.setxHandler(messageHandler);
		adsView.refresh();
		setContentView((View) adsView);
		
		// Called on every onCreate, including recreations that restore saved state.
		adsStore.onAdShown(adsItem);
	}

	// 在中断程序或程序旋转屏幕时，用于保存一些临时的数据的，保存后运行onCreate和onResume事件
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存我们用户的特有操作的，切换中，控制按钮是否被显示。
		outState.putInt("btnVisible", adsView.getBtnVisible());

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the orientation from the current resources rather than from newConfig. Both
		// handled cases re-lay out the view; other orientations are ignored.
		switch (this.getResources().getConfiguration().orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			adsView.setOrientation(LinearLayout.HORIZONTAL);
			adsView.refresh();
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			adsView.setOrientation(LinearLayout.VERTICAL);
			adsView.refresh();
			break;
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		// This is the counterpart of the onAdShown call in onCreate.
		adsStore.onAdClosed(adsItem);
		AdsSessionManager.getInstance().setAdsListener(null);
		
		// A registered message target gets an empty message carrying only its own what code.
		if(AdsSessionManager.getInstance().getMessageTarget() != null){
			Message msg = new Message();
			msg.what = AdsSessionManager.getInstance().getMessageTarget().what;
			AdsSessionManager.getInstance().getMessageTarget().handler.sendMessage(msg);
		}
		
		// A full-size ad is removed from the records and finished in the controller. Any other
		// policy updates its record with 1.
		if(PolicyModeResolver.getPolicyMode(adsItem.id) == PolicyModes._POLICYMODE_FULLSIZE){
			AdsRecordService.removeRecord(adsItem.id);
			AdsSessionManager.getInstance().getController().finishAd(adsItem.id);
		}else{
			AdsRecordService.updateRecord(adsItem.id, 1);
		}
	}

	void saveAdImage(AdsItemVo item) {
		// The save runs between showing and dismissing dialog 0, and a return of 0 from saveImage
		// counts as success.
		showDialog(0);
		if (adsStore.saveImage(item) == 0) {
			Toast.makeText(this, "保存广告图片成功！", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "抱歉！保存广告图片失败", Toast.LENGTH_SHORT).show();
		}
		dismissDialog(0);
	}

	void callPhone(String number) {
		// Stores action type 288 and a time 30000 ms ahead in the store before dialing.
		adsStore.setActionType(288);
		adsStore.setActionTime(new Date(System.currentTimeMillis() + 30000L));
		Uri uri = Uri.parse("tel:" + number);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	void showMap(float latitude, float longitude) {
		// Zoom 15 is appended; for example, 31.2 and 121.5 become geo:31.2,121.5?z=15.
		Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?z=15");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	void sendSms(String number) {
		Uri uri = Uri.parse("smsto:" + number);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The number goes both into the smsto URI and into the address extra.
		intent.putExtra("address", number);
		startActivity(intent);
	}

	void openWebPage(String url) {
		// 没有协议头时补上 http://
		String fullUrl = (url.indexOf("http://") != 0 && url.indexOf("https://") != 0)
				? "http://" + url : url;
		Intent intent = new Intent(this, AdsWebViewActivity.class);
		intent.putExtra("web_url", fullUrl);
		startActivity(intent);
	}

	void setAdWallpaper(Bitmap bitmap) {
		try {
			// Dialog 1 is dismissed in the finally block, so it closes when setting the wallpaper
			// fails too.
			showDialog(1);
			setWallpaper(bitmap);
			Toast.makeText(this, "已经设为墙纸", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "抱歉！设为墙纸失败", Toast.LENGTH_SHORT).show();
		} finally {
			dismissDialog(1);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog dialog;
		switch (id) {
		case 0:
			dialog = new ProgressDialog(this);
			dialog.setTitle("保存广告");
			dialog.setMessage("正在保存，请等待...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		case 1:
			dialog = new ProgressDialog(this);
			dialog.setTitle("设为墙纸");
			dialog.setMessage("正在保存，请等待...");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			break;
		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// onResume sets finishOnStop back to true, so clearing it spares only the next stop.
		if (finishOnStop)
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		finishOnStop = true;
	}
}

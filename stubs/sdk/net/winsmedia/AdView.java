package net.winsmedia;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the WinsMedia ad SDK's banner view (an outside ad service, not rebuilt): a plain
 * placeholder banner. Once a listener is set it reports, on the main thread, success for a
 * non-empty app key and failure for an empty one.
 */
public class AdView extends TextView {
	private String appKey;
	private RecevieAdListener listener;

	public AdView(Context context) {
		super(context);
		setText("WinsMedia");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0, 90, 160));
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setRecevieAdListener(RecevieAdListener listener) {
		this.listener = listener;
		if (listener != null)
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					report();
				}
			});
	}

	private void report() {
		if (listener == null)
			return;
		if (appKey != null && appKey.length() > 0)
			listener.onSucessedRecevieAd(this);
		else
			listener.onFailedToRecevieAd(this);
	}

	public void destroy() {
		listener = null;
	}
}

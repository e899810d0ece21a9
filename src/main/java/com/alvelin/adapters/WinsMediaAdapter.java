/*
 * Wraps a third-party banner view. handle creates the view with the ration key, adds it to the
 * layout and registers this adapter as its listener. On failure, the callbacks roll over to the
 * next network. On success, they reset rollover, post the view for display and schedule the next
 * rotation. Both callbacks unregister the listener first and stop there when the activity is
 * finishing.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.util.Log;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;

import net.winsmedia.AdView;
import net.winsmedia.RecevieAdListener;

public class WinsMediaAdapter extends AlveLinAdapter implements RecevieAdListener{

	private AdView adView;
	private Activity activity;
	
	public WinsMediaAdapter(AlveLinLayout alveLinLayout, Ration r) {
		super(alveLinLayout, r);
	}

	@Override
	public void handle() {
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}
		
		// Any exception while creating, keying or attaching the view counts as a failed network
		// and rolls over immediately.
		try {
			adView = new AdView(activity);
			adView.setAppKey(ration.key);
			alveLinLayout.addView(adView);
			adView.setRecevieAdListener(this);
		} catch (Exception e) {
			alveLinLayout.rollover();
		}
		
	}

	@Override
	public void finish() {
		adView.destroy();
		
	}

	@Override
	public void onFailedToRecevieAd(AdView view) {
		Log.d("AdsMOGO SDK", "WinsMedia failure");
		
		// The listener is cleared before the checks below, so it is removed whether or not a
		// rollover follows.
		adView.setRecevieAdListener(null);
		
		if(activity.isFinishing()){
			return;
		}
		
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}

		alveLinLayout.rollover();
	}

	@Override
	public void onSucessedRecevieAd(AdView view) {
		Log.d("AdsMOGO SDK", "WinsMedia success");
		
		adView.setRecevieAdListener(null);
		
		if(activity.isFinishing()){
			return;
		}
		
		final AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}

		alveLinLayout.alveLinManager.resetRollover();
		// The view is handed to ViewAdRunnable with 52 and shown through the layout's handler
		// rather than directly from this callback.
		alveLinLayout.handler.post(new AlveLinLayout.ViewAdRunnable(alveLinLayout,
				adView, 52));

		alveLinLayout.rotateThreadedDelayed();
	}

}

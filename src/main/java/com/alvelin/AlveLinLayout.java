/*
 * Shows a rotating ad banner. The constructor has the one-thread scheduler fetch the app key's
 * config, take its Extra and run rotateRunnable, which picks a ration by weight. handle then
 * builds that ration's adapter on the main thread. An unknown type rolls over to the next ration,
 * and once none is left the layout tries again after extra.cycleTime seconds. ViewAdRunnable
 * carries a view to pushSubView, which swaps it in and finishes the adapter it replaces.
 */
package com.alvelin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alvelin.adapters.AlveLinAdapter;
import com.alvelin.obj.Exchange;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The banner an app puts on its screen: shows the ads of its app key's networks in turn.
 */
public class AlveLinLayout extends FrameLayout {
	/**
	 * Held weakly, so the layout does not keep its activity from being collected.
	 */
	public final WeakReference<Activity> activityReference;
	// 造 view 的工作在主线程，网络工作在 scheduler
	public final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * A single thread runs the config fetch and every rotation one after another, so they never
	 * overlap.
	 */
	public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	public final AlveLinManager alveLinManager;
	/**
	 * Holds the defaults (30 seconds, white background) until the constructor's task replaces it
	 * with the manager's Extra.
	 */
	public Extra extra = new Extra();
	public Exchange exchange;
	private AlveLinAdapter currentAdapter;
	/**
	 * The adapter being tried; pushSubView makes it currentAdapter once a view is pushed.
	 */
	private AlveLinAdapter nextAdapter;

	private final Runnable rotateRunnable = new Runnable() {
		@Override
		public void run() {
			handle(alveLinManager.getRation());
		}
	};

	public AlveLinLayout(Activity activity, String appKey) {
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		alveLinManager = new AlveLinManager(appKey);
		scheduler.schedule(new Runnable() {
			@Override
			public void run() {
				alveLinManager.fetchConfig();
				extra = alveLinManager.getExtra();
				// fetchConfig catches its own errors, so rotation starts even with no config;
				// getRation then yields null and handle waits a cycle.
				rotateRunnable.run();
			}
		}, 0, TimeUnit.SECONDS);
	}

	private void handle(final Ration ration) {
		if (ration == null) {
			rotateThreadedDelayed();
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Built on the main thread because adapters make views; each rollover posts a
				// fresh runnable, so a run of unknown types does not nest calls.
				nextAdapter = AlveLinAdapter.getAdapter(AlveLinLayout.this, ration);
				if (nextAdapter == null)
					rollover();
				else
					nextAdapter.handle();
			}
		});
	}

	public void rollover() {
		handle(alveLinManager.getRollover());
	}

	public void rotateThreadedNow() {
		scheduler.schedule(rotateRunnable, 0, TimeUnit.SECONDS);
	}

	public void rotateThreadedDelayed() {
		scheduler.schedule(rotateRunnable, extra.cycleTime, TimeUnit.SECONDS);
	}

	// 新广告替换旧广告，结束旧的适配器
	public void pushSubView(View view, int type) {
		Log.d("AlveLin", "Showing ad of type " + type);
		removeAllViews();
		addView(view);
		// An adapter that pushes a second view of its own is not finished.
		if (currentAdapter != null && currentAdapter != nextAdapter)
			currentAdapter.finish();
		currentAdapter = nextAdapter;
	}

	public static class ViewAdRunnable implements Runnable {
		private final AlveLinLayout alveLinLayout;
		private final View view;
		private final int type;

		public ViewAdRunnable(AlveLinLayout alveLinLayout, View view, int type) {
			this.alveLinLayout = alveLinLayout;
			this.view = view;
			this.type = type;
		}

		@Override
		public void run() {
			alveLinLayout.pushSubView(view, type);
		}
	}
}

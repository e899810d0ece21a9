/*
 * Serves an exchange ad in four steps. First, handle queues a fetch on the layout's scheduler. The
 * fetch stores its result in the layout's shared exchange field. If no result comes back it rolls
 * over to the next network; otherwise it posts displayExchange to the layout's handler.
 * displayExchange builds a view by exchange type: 1 is a banner image, 2 is an icon with text on a
 * coloured strip, and 3 is a full-screen image with a close button. It pushes that view into the
 * layout, resets rollover and schedules the next rotation. A missing image or an unknown type
 * triggers an immediate rotation instead. Every step re-reads the layout reference and stops when
 * it yields null.
 */
package com.alvelin.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;
import com.alvelin.util.AlveLinUtil;

import java.util.concurrent.TimeUnit;

public class ExchangeAdapter extends AlveLinAdapter {

	public ExchangeAdapter(AlveLinLayout alveLinLayout, Ration r) {
		super(alveLinLayout, r);
	}

	@Override
	public void handle() {
		// The layout may already be gone. In that case nothing is scheduled and no rollover is
		// requested, so this adapter simply ends.
		AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		// The fetch is queued with zero delay on the scheduler rather than run inline, so
		// getExchange is called inside the runnable.
		if (alveLinLayout != null)
			alveLinLayout.scheduler.schedule(
					new FetchExchangeRunnable(this), 0, TimeUnit.SECONDS);
	}

	@Override
	public void finish() {
		Log.d("AdsMOGO SDK", "Exchange Finished");
	}

	/**
	 * Looks up the layout when it runs, not when handle runs, because the layout may disappear
	 * between scheduling and execution.
	 */
	private static class FetchExchangeRunnable implements Runnable {
		private ExchangeAdapter exchangeAdapter;

		public FetchExchangeRunnable(ExchangeAdapter exchangeAdapter) {
			this.exchangeAdapter = exchangeAdapter;
		}

		@Override
		public void run() {
			AlveLinLayout alveLinLayout = exchangeAdapter.alveLinLayoutReference
					.get();
			if (alveLinLayout == null) {
				return;
			}

			// The fetched exchange is stored on the layout itself, and displayExchange reads it
			// back from there. This write must therefore happen before the post below.
			alveLinLayout.exchange = alveLinLayout.alveLinManager.getExchange(
					exchangeAdapter.ration.nid);
			if (alveLinLayout.exchange == null) {
				// There is no exchange for this ration's nid, so control passes to the next
				// network and nothing is displayed.
				alveLinLayout.rollover();
			} else {
				// Display is posted to the layout's handler rather than called from this scheduler
				// task.
				alveLinLayout.handler.post(new DisplayExchangeRunnable(
						exchangeAdapter));
			}
		}
	}

	/**
	 * Only bridges to displayExchange on the layout handler's thread.
	 */
	private static class DisplayExchangeRunnable implements Runnable {
		private ExchangeAdapter exchangeAdapter;

		public DisplayExchangeRunnable(ExchangeAdapter exchangeAdapter) {
			this.exchangeAdapter = exchangeAdapter;
		}

		@Override
		public void run() {
			exchangeAdapter.displayExchange();
		}
	}

	/**
	 * Runs after a successful fetch and relies on alveLinLayout.exchange having been set non-null
	 * by FetchExchangeRunnable.
	 */
	public void displayExchange() {
		final AlveLinLayout alveLinLayout = alveLinLayoutReference.get();
		if (alveLinLayout == null) {
			return;
		}
		Activity activity = alveLinLayout.activityReference.get();
		if (activity == null) {
			return;
		}

		// The unit sizes below are converted once using the screen density: 50 for the banner or
		// strip height, 42 for the icon square, 20 for the gloss band and 4 for the icon margin.
		double density = AlveLinUtil.getDensity(activity);

		final double px50 = AlveLinUtil.convertToScreenPixels(50, density);
		final double px42 = AlveLinUtil.convertToScreenPixels(42, density);
		final double px20 = AlveLinUtil.convertToScreenPixels(20, density);
		final double px4 = AlveLinUtil.convertToScreenPixels(4, density);

		switch (alveLinLayout.exchange.type) {
		case 1:
			Log.d("AdsMOGO SDK", "Serving exchange type: banner");

			final RelativeLayout bannerView = new RelativeLayout(activity);

			// With no image there is nothing to show. Rotation is requested at once, and the
			// return skips the resetRollover and delayed rotation at the end.
			if (alveLinLayout.exchange.image == null) {
				alveLinLayout.rotateThreadedNow();
				return;
			}


			final ImageView bannerImageView = new ImageView(activity);
			bannerImageView.setImageDrawable(alveLinLayout.exchange.image);
			// CENTER_CROP fills the full-width, 50-unit-high slot and crops whatever overflows
			// instead of letterboxing.
			bannerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) px50);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);

			bannerView.addView(bannerImageView, lp);

			// The value 45 is passed to pushSubView unchanged in all three display branches.
			alveLinLayout.pushSubView(bannerView, 45);
			break;
		case 2:
			Log.d("AdsMOGO SDK", "Serving exchange type: icon");

			final RelativeLayout iconView = new RelativeLayout(activity);

			if (alveLinLayout.exchange.image == null) {
				alveLinLayout.rotateThreadedNow();
				return;
			}
			// The strip height is the same 50 units used by the banner branch.
			iconView.setLayoutParams(new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) px50));

			final ImageView blendView = new ImageView(activity);
			final int bgColor = Color.rgb(alveLinLayout.extra.bgRed,
					alveLinLayout.extra.bgGreen, alveLinLayout.extra.bgBlue);
			// This is a vertical gloss: white at alpha 100 fading to fully transparent, covering
			// the top 20 units above the background colour.
			final GradientDrawable blend = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
							Color.argb(100, 255, 255, 255),
							Color.argb(0, 255, 255, 255) });

			blendView.setBackgroundDrawable(blend);
			RelativeLayout.LayoutParams blendRl = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, (int) px20);
			iconView.addView(blendView, blendRl);

			// background
			iconView.setBackgroundColor(bgColor);

			final ImageView iconImageView = new ImageView(activity);
			iconImageView.setImageDrawable(alveLinLayout.exchange.image);
			// The text view's RIGHT_OF rule below needs a view id to anchor to.
			iconImageView.setId(10); // arbitrary

			RelativeLayout.LayoutParams ivRl = new RelativeLayout.LayoutParams(
					(int) px42, (int) px42);
			ivRl.setMargins((int) px4, (int) px4, (int) px4, (int) px4);

			iconView.addView(iconImageView, ivRl);

			final TextView iconTextView = new TextView(activity);
			// When there is no text, a fixed placeholder is written back onto the shared exchange,
			// so later readers of adText also see the placeholder.
			try {
				// throws when the ad has no text
				alveLinLayout.exchange.adText.toString();
			} catch (Exception e) {
				alveLinLayout.exchange.adText = "Haven't description!";
			}
			iconTextView.setText(alveLinLayout.exchange.adText);
			// text --- bold
			iconTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			iconTextView.setTextColor(Color.rgb(alveLinLayout.extra.fgRed,
					alveLinLayout.extra.fgGreen, alveLinLayout.extra.fgBlue));
			// At most two lines of bold text at size 16 are shown beside the icon.
			iconTextView.setMaxLines(2);
			iconTextView.setTextSize(16);

			// The text fills the space to the right of the icon, and the gravity set below centres
			// it vertically.
			RelativeLayout.LayoutParams tvRl = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			tvRl.addRule(RelativeLayout.RIGHT_OF, iconImageView.getId());
			tvRl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			tvRl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			tvRl.addRule(RelativeLayout.CENTER_VERTICAL);
			tvRl.addRule(RelativeLayout.CENTER_IN_PARENT);
			iconTextView.setGravity(Gravity.CENTER_VERTICAL);

			iconView.addView(iconTextView, tvRl);

			alveLinLayout.pushSubView(iconView, 45);
			break;
		case 3:
			Log.d("AdsMOGO SDK", "Serving exchange type: full");

			final RelativeLayout fullView = new RelativeLayout(activity);
			fullView.setBackgroundColor(Color.BLACK);
			if (alveLinLayout.exchange.image == null) {
				alveLinLayout.rotateThreadedNow();
				return;
			}

			final ImageView fullImageView = new ImageView(activity);
			fullImageView.setImageDrawable(alveLinLayout.exchange.image);

			RelativeLayout.LayoutParams fullParam = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			fullParam.addRule(RelativeLayout.CENTER_IN_PARENT);
			
			// The close button uses the platform delete icon. Clicking it only hides the full
			// view; it neither rotates nor removes anything from the layout.
			ImageButton button = new ImageButton(activity);
			button.setBackgroundResource(android.R.drawable.ic_delete);

			fullView.addView(fullImageView, fullParam);
			fullView.addView(button);
			
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					fullView.setVisibility(View.GONE);
				}
			});

			alveLinLayout.pushSubView(fullView, 45);
			break;

		default:
			Log.w("AdsMOGO SDK", "Unknown exchange type!");
			alveLinLayout.rotateThreadedNow();
			return;
		}
		// The image is dropped once the view holds it, so the shared exchange no longer references
		// it. Every early return above skips this step.
		alveLinLayout.exchange.image = null;

		// This is reached only after a successful push. Rollover state is reset and the next
		// rotation is scheduled with a delay.
		alveLinLayout.alveLinManager.resetRollover();
		alveLinLayout.rotateThreadedDelayed();
	}
}

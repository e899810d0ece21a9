/*
 * Robolectric tests that run AlveLinLayout against AdServerStandIn, whose address becomes the
 * alvelin.server property. For each app key they run the main looper until the expected kind of ad
 * appears.
 */
package com.alvelin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.winsmedia.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import stubs.AdServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class AlveLinLayoutTest {
	@BeforeClass
	public static void startAdServer() throws Exception {
		// Set before any layout is built, since each AlveLinManager reads the property at
		// construction.
		System.setProperty("alvelin.server", AdServerStandIn.start(new File("stubs/adserver")));
	}

	static AlveLinLayout layout(String appKey) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlveLinLayout layout = new AlveLinLayout(activity, appKey);
		activity.setContentView(layout);
		return layout;
	}

	/** Runs the main thread until the layout shows an ad of the kind, at most the given times; returns what it shows. */
	static View show(AlveLinLayout layout, Class<?> kind, int times) throws Exception {
		// Each pass sleeps so the scheduler thread can fetch, then runs the runnables posted to
		// the main looper; 500 passes wait at least 5 seconds. Returns whatever is shown, even if
		// not the kind.
		for (int i = 0; i < times && !kind.isInstance(layout.getChildAt(0)); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return layout.getChildAt(0);
	}

	static View ad(String appKey) throws Exception {
		// The tests take a RelativeLayout child as an exchange ad.
		return show(layout(appKey), RelativeLayout.class, 500);
	}

	static boolean isBanner(View ad) {
		// A banner's first child is an ImageView with a drawable.
		return ((ImageView) ((ViewGroup) ad).getChildAt(0)).getDrawable() != null;
	}

	@Test
	public void showsEachExchangeType() throws Exception {
		assertTrue(isBanner(ad("banner")));

		ViewGroup icon = (ViewGroup) ad("icon");
		assertEquals(Color.rgb(0, 0, 128), ((ColorDrawable) icon.getBackground()).getColor());
		// Child 2 of an icon ad holds its text.
		TextView text = (TextView) icon.getChildAt(2);
		assertEquals("Exchange icon ad", text.getText().toString());
		assertEquals(Color.rgb(255, 255, 0), text.getCurrentTextColor());

		ViewGroup full = (ViewGroup) ad("full");
		assertNotNull(((ImageView) full.getChildAt(0)).getDrawable());
		((ImageButton) full.getChildAt(1)).performClick();
		assertEquals(View.GONE, full.getVisibility());
	}

	@Test
	public void noExchangeAdRollsOverToTheNextRation() throws Exception {
		assertTrue(isBanner(ad("rollover")));
	}

	@Test
	public void missingImageOrUnknownTypeRotatesAtOnce() throws Exception {
		assertTrue(isBanner(ad("noimage")));
		assertTrue(isBanner(ad("odd")));
	}

	@Test
	public void showsAWinsMediaBannerOrRollsOverWithoutKey() throws Exception {
		AlveLinLayout layout = layout("winsmedia");
		View banner = show(layout, AdView.class, 500);
		assertTrue(banner instanceof AdView);
		// Passes only if 30 more passes leave the same WinsMedia banner as child 0.
		assertSame(banner, show(layout, RelativeLayout.class, 30));
		assertTrue(isBanner(ad("winsempty")));
	}
}

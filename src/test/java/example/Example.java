/*
 * Shows three ad screens inside a Robolectric host activity and prints each one's view tree to
 * standard output. It starts a local HTTP server over the stubs/adserver folder and writes a solid
 * orange PNG into the host's files directory for the pop ad. It then builds PopAdsActivity and
 * AdsWebViewActivity from intents and sets an AlveLinLayout as the host's content. The two print
 * overloads walk each tree depth-first, one line per view.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvelin.AlveLinLayout;
import com.lanrivex.adscast.AdsWebViewActivity;
import com.lanrivex.adscast.PopAdsActivity;
import com.lanrivex.adscast.model.vo.AdsItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import stubs.AdServerStandIn;

/**
 * The host's part, with Robolectric as the host: starts the pop ad, the web page screen and a banner
 * layout, and prints what each shows. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		String server = AdServerStandIn.start(new File("stubs/adserver"));
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();

		// The image is written to disk and ad.images holds its local path, not a URL on the
		// server.
		File image = new File(host.getFilesDir(), "ad.png");
		Bitmap placeholder = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
		placeholder.eraseColor(Color.rgb(240, 140, 0));
		FileOutputStream out = new FileOutputStream(image);
		placeholder.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AdsItemVo ad = new AdsItemVo();
		ad.id = 1;
		ad.images = new String[] { image.getPath() };
		ad.phone = "10086";
		ad.webUrl = "example.org";
		Intent intent = new Intent(host, PopAdsActivity.class).putExtra("vo", ad);
		print("PopAdsActivity", Robolectric.buildActivity(PopAdsActivity.class, intent).setup().get());

		intent = new Intent(host, AdsWebViewActivity.class).putExtra("web_url", server + "/page");
		print("AdsWebViewActivity", Robolectric.buildActivity(AdsWebViewActivity.class, intent).setup().get());

		System.setProperty("alvelin.server", server);
		AlveLinLayout layout = new AlveLinLayout(host, "icon");
		host.setContentView(layout);
		// Polls at most 500 times with 10 ms sleeps, so about 5 seconds; each pass idles the main
		// looper so posted callbacks run, and the loop stops once the layout has a child.
		for (int i = 0; i < 500 && layout.getChildCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print("AlveLinLayout (app key icon)", host);
	}

	static void print(String screen, Activity activity) {
		System.out.println(screen + " shows:");
		// Starts from the first child of android.R.id.content, which is the view given to
		// setContentView.
		print("  ", ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	static void print(String indent, View view) {
		// Any visibility other than VISIBLE, whether INVISIBLE or GONE, is shown as "(hidden)".
		String line = indent + view.getClass().getSimpleName() + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)");
		if (view instanceof TextView)
			line += " \"" + ((TextView) view).getText() + "\"";
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null)
			line += " image " + ((ImageView) view).getDrawable().getIntrinsicWidth() + "x"
					+ ((ImageView) view).getDrawable().getIntrinsicHeight();
		if (view instanceof WebView)
			line += " loading " + shadowOf((WebView) view).getLastLoadedUrl();
		System.out.println(line);
		// WebView is itself a ViewGroup, so it is excluded here and its internal children are not
		// printed.
		if (view instanceof ViewGroup && !(view instanceof WebView))
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(indent + "  ", ((ViewGroup) view).getChildAt(i));
	}
}

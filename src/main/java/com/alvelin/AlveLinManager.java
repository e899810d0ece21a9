/*
 * Loads an app key's config from the server named by the alvelin.server system property, which is
 * read when the manager is built and so must be set before that. fetchConfig fills the Extra in
 * place and appends the rations. getRation then picks one by weight and records its index,
 * getRollover walks forward from that index, and resetRollover restarts the walk from the first.
 * getExchange fetches one exchange ad and its image.
 */
package com.alvelin;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alvelin.obj.Exchange;
import com.alvelin.obj.Extra;
import com.alvelin.obj.Ration;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Gets an app key's config and exchange ads from the ad server, and picks the ration to show.
 * The server's address is the setting alvelin.server (a system property).
 */
public class AlveLinManager {
	private final String server = System.getProperty("alvelin.server");
	private final String appKey;
	private final List<Ration> rations = new ArrayList<Ration>();
	private final Random random = new Random();
	private Extra extra = new Extra();
	private int rolloverIndex = -1;

	public AlveLinManager(String appKey) {
		this.appKey = appKey;
	}

	private HttpEntity fetch(String path) throws IOException {
		// Any status other than 200 becomes an IOException, which each caller catches.
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(server + path));
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			throw new IOException(path + ": " + response.getStatusLine());
		return response.getEntity();
	}

	public void fetchConfig() {
		try {
			// Any failure is only logged; fields and rations read before it stay, so a bad config
			// can leave a partial list.
			JSONObject json = new JSONObject(EntityUtils.toString(fetch("/config/" + appKey), "UTF-8"));
			JSONObject e = json.getJSONObject("extra");
			extra.bgRed = e.getInt("bgRed");
			extra.bgGreen = e.getInt("bgGreen");
			extra.bgBlue = e.getInt("bgBlue");
			extra.fgRed = e.getInt("fgRed");
			extra.fgGreen = e.getInt("fgGreen");
			extra.fgBlue = e.getInt("fgBlue");
			extra.cycleTime = e.getInt("cycleTime");
			JSONArray array = json.getJSONArray("rations");
			for (int i = 0; i < array.length(); i++) {
				JSONObject r = array.getJSONObject(i);
				Ration ration = new Ration();
				ration.nid = r.getString("nid");
				// key may be absent; the other fields are required.
				ration.key = r.optString("key");
				ration.type = r.getInt("type");
				ration.weight = r.getDouble("weight");
				rations.add(ration);
			}
		} catch (Exception e) {
			Log.e("AlveLin", "No config for " + appKey, e);
		}
	}

	public Extra getExtra() {
		return extra;
	}

	// 按权重随机选一个，没有配置时为 null
	public Ration getRation() {
		// Example with weights 50, 30, 20 and r = 62.5: 62.5 - 50 = 12.5, then 12.5 - 30 < 0, so
		// index 1. If the weights add up to less than 100 and r is never used up, the first ration
		// is taken.
		double r = random.nextDouble() * 100;
		for (int i = 0; i < rations.size(); i++) {
			r -= rations.get(i).weight;
			if (r < 0) {
				rolloverIndex = i;
				return rations.get(i);
			}
		}
		rolloverIndex = 0;
		return rations.isEmpty() ? null : rations.get(0);
	}

	// 下一个广告网络，过了最后一个为 null
	public Ration getRollover() {
		rolloverIndex++;
		// Does not wrap: after the last ration it returns null, which AlveLinLayout answers by
		// waiting a cycle.
		return rolloverIndex < rations.size() ? rations.get(rolloverIndex) : null;
	}

	// 显示成功后，轮换重新从第一个开始
	public void resetRollover() {
		rolloverIndex = -1;
	}

	public Exchange getExchange(String nid) {
		try {
			JSONObject json = new JSONObject(EntityUtils.toString(fetch("/exchange/" + nid), "UTF-8"));
			Exchange exchange = new Exchange();
			exchange.type = json.getInt("type");
			exchange.adText = json.optString("adText", null);
			if (json.has("image"))
				exchange.image = Drawable.createFromStream(fetch("/" + json.getString("image")).getContent(), nid);
			return exchange;
		} catch (Exception e) {
			Log.w("AlveLin", "No exchange ad for " + nid, e);
			return null;
		}
	}
}

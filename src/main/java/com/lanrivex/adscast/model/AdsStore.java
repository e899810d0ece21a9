/*
 * Counts each ad's showings and closings in the "adscast" preferences, and records the ad with
 * AdsRecordService when shown. It also stores the last action type and time, and copies an ad's
 * images into the public pictures folder.
 */
package com.lanrivex.adscast.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.lanrivex.adscast.model.vo.AdsItemVo;
import com.lanrivex.adscast.service.AdsRecordService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

/**
 * Notes what happens to the ads in the app's preferences, and saves their images.
 */
public class AdsStore {
	private final SharedPreferences prefs;

	private AdsStore(Context context) {
		prefs = context.getSharedPreferences("adscast", Context.MODE_PRIVATE);
	}

	public static AdsStore getInstance(Context context) {
		// Each call makes a new object, but all use the same preferences file.
		return new AdsStore(context);
	}

	public void onAdShown(AdsItemVo item) {
		// keepRecord keeps the first policy mode an id is shown with.
		AdsRecordService.keepRecord(item.id, item.policyMode);
		count("shown_" + item.id);
	}

	public void onAdClosed(AdsItemVo item) {
		count("closed_" + item.id);
	}

	private void count(String key) {
		// Read, add one, write: shown_7 at 0 becomes 1; commit writes before returning.
		prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
	}

	public void setActionType(int type) {
		prefs.edit().putInt("action_type", type).commit();
	}

	public void setActionTime(Date time) {
		prefs.edit().putLong("action_time", time.getTime()).commit();
	}

	// 把广告图片存到图片目录，成功时返回 0
	public int saveImage(AdsItemVo item) {
		// Each image is copied under its own file name, replacing a file of that name.
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		try {
			for (String image : item.images) {
				InputStream in = new FileInputStream(image);
				OutputStream out = new FileOutputStream(new File(dir, new File(image).getName()));
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
				in.close();
				out.close();
			}
			// 0 only after every image is copied; an IOException, e.g. from a missing source file,
			// gives -1 and keeps the files already copied.
			return 0;
		} catch (IOException e) {
			return -1;
		}
	}
}

/*
 * One process-wide instance holds the app's listener, the MessageTarget told when an ad closes,
 * and an AdsRecordService used as controller.
 */
package com.lanrivex.adscast.utils;

import android.os.Handler;

import com.lanrivex.adscast.ReferenceHolder;
import com.lanrivex.adscast.service.AdsRecordService;

public class AdsSessionManager {
	private static final AdsSessionManager instance = new AdsSessionManager();

	/**
	 * Starts with a holder of null, so the field itself is never null.
	 */
	private ReferenceHolder listenerHolder = new ReferenceHolder(null);
	private MessageTarget messageTarget;
	/**
	 * Its finishAd writes AdsRecordService's static set, shared by all.
	 */
	private final AdsRecordService controller = new AdsRecordService();

	/** The handler an app wants told, with the message's what, when an ad closes. */
	public static class MessageTarget {
		public final Handler handler;
		public final int what;

		public MessageTarget(Handler handler, int what) {
			this.handler = handler;
			this.what = what;
		}
	}

	public static AdsSessionManager getInstance() {
		return instance;
	}

	public void setAdsListener(AdsListener listener) {
		listenerHolder = new ReferenceHolder(listener);
	}

	public MessageTarget getMessageTarget() {
		return messageTarget;
	}

	/**
	 * Null until set and may be set back to null, so readers of getMessageTarget must allow for
	 * it.
	 */
	public void setMessageTarget(MessageTarget target) {
		messageTarget = target;
	}

	public AdsRecordService getController() {
		return controller;
	}
}

/*
 * Base of the per-network adapters: getAdapter maps a ration's type to its subclass, and
 * AlveLinLayout calls handle to try it and finish when its view is replaced.
 */
package com.alvelin.adapters;

import com.alvelin.AlveLinLayout;
import com.alvelin.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AlveLinAdapter {
	/**
	 * Weak, so an adapter does not keep a removed layout alive.
	 */
	protected final WeakReference<AlveLinLayout> alveLinLayoutReference;
	protected final Ration ration;

	public AlveLinAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		alveLinLayoutReference = new WeakReference<AlveLinLayout>(alveLinLayout);
		this.ration = ration;
	}

	// 按广告网络的类型造出它的适配器，未知的类型为 null
	public static AlveLinAdapter getAdapter(AlveLinLayout alveLinLayout, Ration ration) {
		// Only types 45 and 52 have adapters.
		switch (ration.type) {
		case 45:
			return new ExchangeAdapter(alveLinLayout, ration);
		case 52:
			return new WinsMediaAdapter(alveLinLayout, ration);
		default:
			return null;
		}
	}

	public abstract void handle();

	public abstract void finish();
}

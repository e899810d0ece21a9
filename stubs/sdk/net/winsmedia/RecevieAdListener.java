package net.winsmedia;

/**
 * Stand-in for the WinsMedia ad SDK's listener (an outside SDK no registry serves): only what
 * WinsMediaAdapter calls.
 */
public interface RecevieAdListener {
	void onSucessedRecevieAd(AdView adView);

	void onFailedToRecevieAd(AdView adView);
}

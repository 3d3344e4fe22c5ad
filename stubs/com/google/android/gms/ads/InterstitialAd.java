// Stand-in for the ads SDK's InterstitialAd: loaded as soon as loadAd is called, with no network;
// show() counts the show and reports onAdClosed, as a closed ad would.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	String adUnitId;
	AdListener adListener;
	boolean loaded;
	public int shows;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String id) {
		adUnitId = id;
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		if (adListener != null)
			adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		shows++;
		if (adListener != null)
			adListener.onAdClosed();
	}
}

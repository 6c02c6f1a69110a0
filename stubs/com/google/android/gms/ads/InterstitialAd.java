// Stand-in for the ad service's full-screen ad (not the real SDK): loadAd hands the listener's a()
// to the main thread, a() tells whether loadAd ran, b() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Marks the ad loaded at once and never fails, unlike the library's InterstitialAd, which
	 * loads over the network and can fail; the listener call is posted to the main looper, so it
	 * runs only after loadAd returns.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a();
				}
			}
		});
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
	}
}

/*
 * Overrides the AdListener callback a(). When activity.interstitialAd.a() returns true it calls
 * interstitialAd.b(), and otherwise it does nothing.
 */
package com.Oblaria.game.world31.activity;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final SlidePuzzleActivity activity;

    InterstitialAdListener(SlidePuzzleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void a() {
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.b();
        }
    }
}

package com.Oblaria.game.world31.activity;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {

    /* activity for accessing outer properties */
    final SettingsActivity activity;

    /**
     * Constructor.
     *
     * @param activity enclosing activity instance for accessing its properties
     */
    SettingsAdListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows the interstitial ad once it is ready.
     */
    @Override
    public void a() {
        // b() runs only when a() returns true; otherwise nothing happens.
        if (activity.interstitialAd.a()) {
            activity.interstitialAd.b();
        }
    }
}

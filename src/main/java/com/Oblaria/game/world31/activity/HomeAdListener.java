package com.Oblaria.game.world31.activity;

import com.google.android.gms.ads.AdListener;

class HomeAdListener extends AdListener {

    /* activity for accessing outer properties */
    final HomeActivity activity;

    /**
     * Constructor.
     *
     * @param activity enclosing activity instance for accessing its properties
     */
    HomeAdListener(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Shows the interstitial ad once it is ready.
     */
    @Override
    public void a() {
        // b() runs only when a() returns true; otherwise nothing happens.
        if (activity.interstitial.a()) {
            activity.interstitial.b();
        }
    }
}

/*
 * Touch listener that returns true for every event, so each touch counts as handled and the view's
 * own touch handling never runs.
 */
package com.Oblaria.game.world31.activity;

import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {
    final SlidePuzzleActivity activity;

    TouchBlocker(SlidePuzzleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

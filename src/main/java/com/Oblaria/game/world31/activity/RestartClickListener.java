/*
 * Restart handler: it stops sound, shows tileView again and hides completeView so the board is
 * back on screen, resets the puzzle through restartPuzzle, then closes confirmationDialog.
 */
package com.Oblaria.game.world31.activity;

import android.view.View;

import com.Oblaria.game.world31.utils.AppUtils;

class RestartClickListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    RestartClickListener(SlidePuzzleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.stopSound();
        activity.tileView.setVisibility(View.VISIBLE);
        activity.completeView.setVisibility(View.GONE);
        activity.restartPuzzle();
        activity.confirmationDialog.dismiss();
    }
}

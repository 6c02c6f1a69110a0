/*
 * Confirm-button handler for confirmationDialog. It stops any playing sound and closes the dialog,
 * then either finishes the activity or advances to the next photo, as finishAfter chooses.
 */
package com.Oblaria.game.world31.activity;

import android.view.View;

import com.Oblaria.game.world31.utils.AppUtils;

class ConfirmActionListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;
    private final boolean finishAfter;

    ConfirmActionListener(SlidePuzzleActivity mainActivity, boolean finishAfter) {
        this.activity = mainActivity;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onClick(View v) {
        AppUtils.stopSound();
        activity.confirmationDialog.dismiss();
        if (finishAfter) {
            activity.finish();
        } else {
            activity.advanceToNextPhoto();
        }
    }
}

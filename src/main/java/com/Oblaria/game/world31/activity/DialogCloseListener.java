package com.Oblaria.game.world31.activity;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    DialogCloseListener(SlidePuzzleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // Only closes confirmationDialog; the activity and puzzle state stay as they are.
        activity.confirmationDialog.dismiss();
    }
}

package com.Oblaria.game.world31.activity;

import android.view.View;

class ExitDialogConfirmListener implements View.OnClickListener {
    final SlidePuzzleActivity activity;

    ExitDialogConfirmListener(SlidePuzzleActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        // finish() does not end the activity at once, so confirmationDialog is still dismissed on
        // the next line.
        activity.finish();
        activity.confirmationDialog.dismiss();
    }
}

/*
 * Ends a solved puzzle from one animation. When the animation starts, applause plays if sound is
 * enabled in SettingsPrefs. When it ends, tileView is hidden and message 1 is queued on
 * messageHandler.
 */
package com.Oblaria.game.world31.activity;

import android.view.View;
import android.view.animation.Animation;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.utils.SettingsPrefs;

class PuzzleAnimationListener implements
        Animation.AnimationListener {

    final SlidePuzzleActivity activity;

    PuzzleAnimationListener(SlidePuzzleActivity slidePuzzleActivity) {
        activity = slidePuzzleActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.tileView.setVisibility(View.GONE);
        // 4 * 1000 ms gives a four-second pause before the queued message is handled.
        activity.messageHandler.sendEmptyMessageDelayed(1, 4 * 1000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (SettingsPrefs.isSoundEnabled(activity.context)) {
            AppUtils.playSound(activity.context, R.raw.applause, 3, true);
        }
    }
}

/*
 * Handler that ends the splash screen: any message it receives opens HomeActivity and finishes
 * SplashActivity.
 */
package com.Oblaria.game.world31.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops any message 1 still queued so that HomeActivity is not started a second time.
        activity.handler.removeMessages(1);
        Intent intent = new Intent(activity.context, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}

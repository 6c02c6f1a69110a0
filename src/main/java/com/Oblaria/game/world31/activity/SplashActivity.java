/*
 * Shows the splash layout and posts message 1 to a SplashHandler three seconds later, then
 * onDestroy removes that pending message and drops the handler so it is not delivered after the
 * activity is destroyed.
 */
package com.Oblaria.game.world31.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.Oblaria.game.world31.R;

/**
 * Displays a splash screen image during application launch.
 * 
 **/
public class SplashActivity extends Activity {
    Handler handler = new SplashHandler(this);

	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_layout);
		context = this;
		// The delay is in milliseconds, so 3000 means three seconds.
		handler.sendEmptyMessageDelayed(1, 3000);
	}
	
	Context context;
	@Override
	protected void onDestroy() {
		
	if (context != null) {
		if (handler != null) {
			handler.removeMessages(1);
			handler = null;
		}
		context = null;
		super.onDestroy();
		}
	}
	
}

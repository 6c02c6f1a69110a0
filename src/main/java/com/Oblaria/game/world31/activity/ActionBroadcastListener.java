/*
 * Receives broadcasts on behalf of the SlidePuzzleActivity passed in at construction, and on the
 * difficulty-update action moves that activity on to a fresh puzzle; it ignores every other
 * action.
 */
package com.Oblaria.game.world31.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @see SlidePuzzleActivity
 **/
public class ActionBroadcastListener extends BroadcastReceiver {
	
	final SlidePuzzleActivity activity;
	
	public ActionBroadcastListener(SlidePuzzleActivity slidePuzzleActivity) {
		this.activity = slidePuzzleActivity;
	}

	/**
	 * @see BroadcastReceiver#onReceive(Context, Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the constant side means an intent with no action is ignored rather than
		// throwing.
		if("com.intent.action.UPDATE_DIFFICULTY_LEVEL".equals(action)){
			activity.resumeTimer();
			activity.advanceToNextPhoto();
			activity.startNewPuzzle();
		}
	}

}

package com.Oblaria.game.world31.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @see SlidePuzzleActivity
 **/
public class SlidePuzzleActivity$ActionBrodcastListener extends BroadcastReceiver {
	
	final SlidePuzzleActivity activity;
	
	public SlidePuzzleActivity$ActionBrodcastListener(SlidePuzzleActivity slidePuzzlActivity) {
		this.activity = slidePuzzlActivity;
	}

	/**
	 * @see BroadcastReceiver#onReceive(Context, Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("com.intent.action.UPDATE_DIFFICULTY_LEVEL".equals(action)){
			activity.resumeTimer();
			activity.advanceToNextPhoto();
			activity.startNewPuzzle();
		}
	}

}

/*
 * Common parent for the screens that extend it. On creation it may lock the screen to portrait and
 * adds the instance to a static list shared by every subclass. On destruction it cancels any held
 * dialog and takes the instance out of that list. Subclasses must call super.onCreate and
 * super.onDestroy for the list to match the screens that are alive.
 */
package com.Oblaria.game.world31;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.Oblaria.game.world31.activity.SlidePuzzleActivity;

import java.util.ArrayList;

public class BaseActivity extends Activity {
	/**
	 * Created by the first onCreate and shared by every subclass instance; an entry stays until
	 * its onDestroy removes it.
	 */
	private static ArrayList activeActivities;

	private Context activityContext;

	private AlertDialog dialog;
	private boolean dialogShown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screens other than SlidePuzzleActivity are locked to portrait unless the tablet flag
		// set in PhotoPuzzleApplication.onCreate is true.
		if (!(this instanceof SlidePuzzleActivity)) {

			if (!PhotoPuzzleApplication.tablet) {

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		if (null == activeActivities) {
			activeActivities = new ArrayList();
		}
		activeActivities.add(this);
		activityContext = this;
	}

	@Override
	protected void onDestroy() {
		if (null != dialog) {
			dialog.cancel();
			dialog = null;
		}
		if (null != activeActivities) {
			if (activeActivities.contains(this)) {
				activeActivities.remove(this);
			}
		}
		activityContext = null;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("dialog_shown", dialogShown);
	}
}

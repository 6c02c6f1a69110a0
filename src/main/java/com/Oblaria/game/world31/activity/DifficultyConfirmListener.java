package com.Oblaria.game.world31.activity;

import android.content.Intent;
import android.view.View;

/**
 * Bound to one difficulty level; on click it broadcasts the change, stores the level, refreshes
 * the label and closes settingsDialog.
 */
class DifficultyConfirmListener implements View.OnClickListener {
	final SettingsActivity activity;

	private final int level;

	DifficultyConfirmListener(SettingsActivity activity, int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
		activity.sendBroadcast(intent);

		activity.selectDifficulty(level);
		activity.updateDifficultyText();
		activity.settingsDialog.dismiss();
	}
}

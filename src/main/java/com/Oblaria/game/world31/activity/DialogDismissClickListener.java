package com.Oblaria.game.world31.activity;

import android.view.View;

/**
 * Closes the activity's settingsDialog without changing any setting.
 */
class DialogDismissClickListener implements View.OnClickListener {
	final SettingsActivity activity;

	DialogDismissClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.settingsDialog.dismiss();
	}
}

/*
 * Clears activity.difficultyDialogShown whenever the dialog closes, whatever closed it, so the
 * flag reads false again once the dialog is off screen.
 */
package com.Oblaria.game.world31.activity;

import android.content.DialogInterface;

class SettingsDismissListener implements DialogInterface.OnDismissListener {
	
	final SettingsActivity activity;
	
	SettingsDismissListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.difficultyDialogShown = false;
	}
}

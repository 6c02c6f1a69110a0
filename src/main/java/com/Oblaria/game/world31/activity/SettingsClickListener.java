/*
 * Handles taps on the settings dialog's options and applies them through SettingsActivity. Each
 * option has two views, a row and its radio button, and both ids run the same steps. Difficulty
 * options carry 3, 4 or 5 and may need confirmation while a game runs. Location options carry 0, 1
 * or 2 and always call selectLocation, then updateLocationText, then close settingsDialog, whether
 * or not a game is running.
 */
package com.Oblaria.game.world31.activity;

import android.view.View;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.SettingsPrefs;

/**
 * One instance can serve every option view, since it keeps no state of its own and reads
 * gameRunning and the saved difficulty afresh on each click.
 */
class SettingsClickListener implements View.OnClickListener {

    /**
     * Activity whose dialog, game flag and update methods every click uses.
     */
    final SettingsActivity activity;

    SettingsClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is on the clicked view's id; an id with no case does nothing, and the dialog
        // stays open.
        switch (v.getId()) {
            case R.id.easy:
                // During a game, a level change needs confirmation, and picking the current level
                // does nothing and leaves settingsDialog open. The values 3, 4 and 5 are compared with
                // getDifficultyLevel, which TileView uses as its column count, so 3 means a 3x3
                // grid.
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 3) {
                        // The requested level is handed to showConfirmationDialog with the title,
                        // message and button texts instead of being applied here, so whether it
                        // takes effect rests with that dialog.
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 3
                        );
                    }
                } else {
                    // With no game running the level is applied directly: selectDifficulty gets 3,
                    // updateDifficultyText runs after it, and only then does the dialog close.
                    activity.selectDifficulty(3);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // The radio button inside the easy row runs exactly the same steps as the row, with
            // level 3.
            case R.id.easy_radiobutton:
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 3) {
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 3
                        );
                    }
                } else {
                    activity.selectDifficulty(3);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // Medium is 4 columns, so a 4x4 board of 16 cells with 15 tiles around the empty cell;
            // the same confirmation rule applies.
            case R.id.medium:
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 4) {
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 4
                        );
                    }
                } else {
                    activity.selectDifficulty(4);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // Same steps as the medium row, level 4.
            case R.id.medium_radiobutton:
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 4) {
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 4
                        );
                    }
                } else {
                    activity.selectDifficulty(4);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // Hard is 5 columns, a 5x5 board of 25 cells with 24 tiles around the empty cell.
            case R.id.hard:
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 5) {
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 5
                        );
                    }
                } else {
                    activity.selectDifficulty(5);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // Same steps as the hard row, level 5.
            case R.id.hard_radiobutton:
                if (activity.gameRunning) {
                    if (SettingsPrefs.getDifficultyLevel(activity.context) != 5) {
                        activity.showConfirmationDialog(
                                activity.getString(R.string.confirmation),
                                activity.getString(R.string.difficulty_level_confirmation),
                                activity.getString(R.string.yes), activity.getString(R.string.no),
                                false, 5
                        );
                    }
                } else {
                    activity.selectDifficulty(5);
                    activity.updateDifficultyText();
                    activity.settingsDialog.dismiss();
                }
                break;

            // Location choices never ask for confirmation, even during a game; first passes 0.
            case R.id.first:
                activity.selectLocation(0);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;

            // Same steps as the first row, value 0.
            case R.id.first_radiobutton:
                activity.selectLocation(0);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;

            // Last passes 1 and, like every location choice, closes the dialog at once.
            case R.id.last:
                activity.selectLocation(1);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;

            // Same steps as the last row, value 1.
            case R.id.last_radiobutton:
                activity.selectLocation(1);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;

            // Random passes 2.
            case R.id.random:
                activity.selectLocation(2);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;

            // Same steps as the random row, value 2.
            case R.id.random_radiobutton:
                activity.selectLocation(2);
                activity.updateLocationText();
                activity.settingsDialog.dismiss();
                break;
        }
    }
}

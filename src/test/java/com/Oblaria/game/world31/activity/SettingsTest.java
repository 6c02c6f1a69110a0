/*
 * Tests SettingsActivity under Robolectric by clicking its rows, checkboxes and dialog buttons,
 * then checking the values read back through SettingsPrefs, the labels shown, the activity result
 * and the intents it starts or broadcasts. Every test opens the activity through open(), so the
 * "game_running" extra decides whether a difficulty change applies at once or needs confirming.
 * Preferences written by one activity instance are read by the next instance opened in the same
 * test. The tests expect easy as the starting level, stored as 3, and hard stored as 5.
 */
package com.Oblaria.game.world31.activity;

import static com.Oblaria.game.world31.activity.PuzzleTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Oblaria.game.world31.PhotoPuzzleApplication;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The extra is added only when gameRunning is true, so the false case has no "game_running"
	 * key at all; setup() takes the activity through create, start and resume, so its views are
	 * filled before any click.
	 */
	private static SettingsActivity open(boolean gameRunning) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
		if (gameRunning) {
			intent.putExtra("game_running", true);
		}
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void togglesFromCheckboxOrRowAreSavedAndShown() {
		SettingsActivity settings = open(false);
		int[][] toggles = { { R.id.sound_checkbox, R.id.sound_layout },
				{ R.id.vibration_checkbox, R.id.vibration_layout },
				{ R.id.show_hint_checkbox, R.id.show_hint_layout } };
		// Defaults expected from fresh preferences, in the same order as the rows of toggles.
		boolean[] initial = { true, true, false };
		for (int i = 0; i < toggles.length; i++) {
			CheckBox box = settings.findViewById(toggles[i][0]);
			assertEquals(initial[i], box.isChecked());
			box.performClick();
			assertEquals(!initial[i], box.isChecked());
			settings.findViewById(toggles[i][1]).performClick();
			assertEquals(initial[i], box.isChecked());
			settings.findViewById(toggles[i][1]).performClick();
		}
		assertFalse(SettingsPrefs.isSoundEnabled(context));
		assertFalse(SettingsPrefs.isVibrateEnabled(context));
		assertTrue(SettingsPrefs.isShowHintEnabled(context));

		// A second instance has to read the saved values back into its checkboxes, not just keep
		// the first one's view state.
		SettingsActivity again = open(false);
		assertFalse(((CheckBox) again.findViewById(R.id.sound_checkbox)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.vibration_checkbox)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.show_hint_checkbox)).isChecked());
	}

	@Test
	public void emptyLocationDialogSavesAndLabels() {
		SettingsActivity settings = open(false);
		assertEquals(context.getString(R.string.first_location), text(settings, R.id.choose_location_textview));
		// A choice may be the radio button itself or its row, and both must select it.
		int[] choices = { R.id.last_radiobutton, R.id.random, R.id.first };
		int[] labels = { R.string.last_location, R.string.random_location, R.string.first_location };
		for (int i = 0; i < choices.length; i++) {
			settings.findViewById(R.id.empty_location_layout).performClick();
			assertTrue(settings.settingsDialog.isShowing());
			settings.settingsDialog.findViewById(choices[i]).performClick();
			assertFalse(settings.settingsDialog.isShowing());
			// The stored codes follow from (i + 1) % 3: last gives 1, random gives 2 and first
			// gives 0, which is also the default labelled first_location.
			assertEquals((i + 1) % 3, SettingsPrefs.getEmptyLocation(context));
			assertEquals(context.getString(labels[i]), text(settings, R.id.choose_location_textview));
		}
		settings.findViewById(R.id.empty_location_layout).performClick();
		// Reopening the dialog must check the radio button that matches the stored value, here
		// first.
		assertTrue(((RadioButton) settings.settingsDialog.findViewById(R.id.first_radiobutton)).isChecked());
		assertFalse(((RadioButton) settings.settingsDialog.findViewById(R.id.random_radiobutton)).isChecked());
	}

	@Test
	public void difficultyAppliesAtOnceWithNoGame() {
		SettingsActivity settings = open(false);
		assertEquals(context.getString(R.string.easy_level), text(settings, R.id.difficulty_selected_textview));
		settings.findViewById(R.id.difficulty_layout).performClick();
		settings.settingsDialog.findViewById(R.id.hard_radiobutton).performClick();
		assertFalse(settings.settingsDialog.isShowing());
		assertEquals(5, SettingsPrefs.getDifficultyLevel(context));
		assertEquals(context.getString(R.string.hard_level), text(settings, R.id.difficulty_selected_textview));
		// With no game running, a changed level gives RESULT_OK on back and the activity finishes.
		settings.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void difficultyFromAGameAsksFirst() {
		SettingsActivity settings = open(true);
		settings.findViewById(R.id.difficulty_layout).performClick();
		// the same level does nothing
		settings.settingsDialog.findViewById(R.id.easy).performClick();
		assertNotNull(settings.settingsDialog.findViewById(R.id.easy_radiobutton));
		// No keeps the level
		settings.settingsDialog.findViewById(R.id.medium_radiobutton).performClick();
		// Choosing another level while a game runs swaps the dialog's content for the confirmation
		// message rather than saving.
		assertEquals(context.getString(R.string.difficulty_level_confirmation),
				((TextView) settings.settingsDialog.findViewById(R.id.message_textview)).getText().toString());
		settings.settingsDialog.findViewById(R.id.cancel_button).performClick();
		assertFalse(settings.settingsDialog.isShowing());
		assertEquals(3, SettingsPrefs.getDifficultyLevel(context));
		// Yes saves it and tells the game
		settings.findViewById(R.id.difficulty_layout).performClick();
		settings.settingsDialog.findViewById(R.id.hard).performClick();
		settings.settingsDialog.findViewById(R.id.ok_button).performClick();
		assertEquals(5, SettingsPrefs.getDifficultyLevel(context));
		assertEquals(context.getString(R.string.hard_level), text(settings, R.id.difficulty_selected_textview));
		// The first broadcast recorded in this test has to be the difficulty update sent after the
		// confirmation.
		assertEquals("com.intent.action.UPDATE_DIFFICULTY_LEVEL",
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void backWithTheSameLevelCancels() {
		SettingsActivity settings = open(true);
		settings.findViewById(R.id.difficulty_layout).performClick();
		settings.settingsDialog.findViewById(R.id.easy).performClick();
		settings.onBackPressed();
		// Back after picking the unchanged level gives RESULT_CANCELED, even though the dialog was
		// opened.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
	}

	@Test
	public void difficultyDialogComesBackAfterRecreation() {
		// Built with no intent, so no game is running and a chosen level is saved at once.
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		controller.get().findViewById(R.id.difficulty_layout).performClick();
		controller.recreate();
		idle(10);
		SettingsActivity settings = controller.get();
		assertTrue(settings.settingsDialog.isShowing());
		// The recreated dialog shows the stored level, easy, as checked.
		assertTrue(((RadioButton) settings.settingsDialog.findViewById(R.id.easy_radiobutton)).isChecked());

		// a closed dialog stays closed
		settings.settingsDialog.findViewById(R.id.medium).performClick();
		idle(10);
		controller.recreate();
		// After a choice closes the dialog, recreation must not bring it back, and the field stays
		// null.
		assertNull(controller.get().settingsDialog);
		// the level changed before the recreation still counts on leaving
		controller.get().onBackPressed();
		// The level change made in the instance before recreation still has to produce RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
	}

	@Test
	public void shareRateAndMoreApps() {
		SettingsActivity settings = open(false);
		settings.findViewById(R.id.share_layout).performClick();
		// getNextStartedActivity returns each started intent in turn, so each click is checked
		// against its own intent.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(PhotoPuzzleApplication.getPlayStoreUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

		settings.findViewById(R.id.help_layout).performClick();
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.Oblaria.game.world31", rate.getDataString());

		settings.findViewById(R.id.moreapp_layout).performClick();
		Intent more = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Only the search prefix is checked, not the publisher after it.
		assertTrue(more.getDataString().startsWith("market://search?q=pub:"));
	}
}

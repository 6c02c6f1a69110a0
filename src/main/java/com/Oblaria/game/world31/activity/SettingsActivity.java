/*
 * Shows the game's settings screen and keeps it in step with stored preferences through
 * SettingsPrefs. Those preferences are sound, vibration, hints, the empty-location choice and the
 * difficulty. Each change is written back right away. Clicks on the screen's rows come into
 * viewClickHandler, which either toggles a flag or opens a dialog. Every dialog is held in the
 * single settingsDialog field, and the radio buttons and rows inside a dialog report to the shared
 * SettingsClickListener. onCreate must set context and read the run counter and delay before
 * initViews runs, because initViews reads all three. On back, a changed difficulty finishes with
 * RESULT_OK; otherwise the default back behaviour runs.
 */
package com.Oblaria.game.world31.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.PhotoPuzzleApplication;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.utils.SettingsPrefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Screen for changing the game settings.
 */
public class SettingsActivity extends BaseActivity {
	/**
	 * Created only when ads are due and a network is connected, so it stays null otherwise;
	 * onDestroy clears it.
	 */
	public InterstitialAd interstitialAd;
	SharedPreferences preferences;
	Context context;
	Dialog settingsDialog;
	private RadioButton firstRadioButton, lastRadioButton, randomRadioButton, 
		easyRadioButton, mediumRadioButton, hardRadioButton;
	private CheckBox soundCheckBox, vibrationCheckBox, showHintCheckBox;
	private TextView chooseLocationTextView,difficultyTextView;
	/**
	 * locationIndex holds 0, 1 or 2 for the first, last and random buttons; difficultyLevel holds
	 * 3, 4 or 5 for easy, medium and hard; initialDifficulty is the level on entry, which
	 * onBackPressed compares against.
	 */
	private int locationIndex = 0,difficultyLevel = 0, initialDifficulty;
	/**
	 * In-memory copies of the stored flags; the toggle methods flip these and persist them, and
	 * the update methods resync them from SettingsPrefs.
	 */
	private boolean soundEnabled, vibrationEnabled, showHint;
	/**
	 * gameRunning comes from the "game_running" intent extra; difficultyDialogShown is saved with
	 * the instance state so onCreate can reopen the difficulty dialog.
	 */
	boolean gameRunning, difficultyDialogShown;
    /**
     * One listener instance serves every radio button and row in the location and difficulty
     * dialogs.
     */
    private View.OnClickListener clickListener = new SettingsClickListener(this);
	private String prefsName;
	private RelativeLayout bottomAdsView;
	/**
	 * Ads start only once puzzleRunCount reaches delay: with delay 3, a count of 2 shows none, and
	 * a count of 3 loads both the interstitial and the banner.
	 */
	private int puzzleRunCount,delay;

	/**
	 * Shares a message through the system chooser with the given subject
	 */
	private void shareText(String subject, String text) {
		// ACTION_SEND with type text/plain lets any app that takes text receive the message;
		// createChooser shows a picker every time rather than reusing a remembered default.
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);

		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent,
				getString(R.string.share_via)));
	}

	/**
	 * Shows difficulty level selection dialog
	 */
	private void showDifficultyDialog(String title, String message,
			String positiveText, String negativeText, boolean isCancelable) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.difficulty_custem_dialog, null);

		TextView titleTextview = (TextView) view
				.findViewById(R.id.title_textview);
		titleTextview.setText(title);

		easyRadioButton = (RadioButton) view.findViewById(R.id.easy_radiobutton);
		mediumRadioButton = (RadioButton) view
				.findViewById(R.id.medium_radiobutton);
		hardRadioButton = (RadioButton) view.findViewById(R.id.hard_radiobutton);

		RelativeLayout easyLayout = (RelativeLayout) view.findViewById(R.id.easy);
		RelativeLayout mediumLayout = (RelativeLayout) view
				.findViewById(R.id.medium);
		RelativeLayout hardLayout = (RelativeLayout) view.findViewById(R.id.hard);

		// The radio buttons and their surrounding rows share one listener, so a tap anywhere on a
		// row is handled like a tap on its button.
		easyRadioButton.setOnClickListener(clickListener);
		mediumRadioButton.setOnClickListener(clickListener);
		hardRadioButton.setOnClickListener(clickListener);

		easyLayout.setOnClickListener(clickListener);
		mediumLayout.setOnClickListener(clickListener);
		hardLayout.setOnClickListener(clickListener);

		// Runs before the dialog is built so the stored level is already checked when the dialog
		// appears; through selectDifficulty it also writes that level back.
		loadDifficulty();

		// Only one dialog is kept in settingsDialog. The previous one is dismissed first, because
		// overwriting the field would leave its window on screen with no way to close it.
		if (settingsDialog != null) {
			settingsDialog.dismiss();
			settingsDialog = null;
		}

		settingsDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		settingsDialog.setContentView(view);
		settingsDialog.setCanceledOnTouchOutside(false);
		// Touch-outside cancelling is off, so this dialog closes through its key listener or a
		// selection; of the three dialogs, only this one gets a dismiss listener.
		settingsDialog.setOnKeyListener(new SettingsBackKeyListener(this));
		settingsDialog.setOnDismissListener(new SettingsDismissListener(this));
		settingsDialog.show();
	}

	/**
	 * Shows confirmation dialog , if user want to change the difficulty level
	 * of the application
	 */
	final void showConfirmationDialog(String title, String message,
			String positiveText, String negativeText, boolean isCancelable,
			int level) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.confirmation_dialog_view, null);

		TextView titleTextview = (TextView) view
				.findViewById(R.id.title_textview);
		TextView messageTextview = (TextView) view
				.findViewById(R.id.message_textview);
		Button positiveButton = (Button) view.findViewById(R.id.ok_button);
		Button negativeButton = (Button) view.findViewById(R.id.cancel_button);

		// Replaces whatever dialog is open, including a difficulty dialog it may have been opened
		// from.
		if (settingsDialog != null) {
			settingsDialog.dismiss();
			settingsDialog = null;
		}
		settingsDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		settingsDialog.setContentView(view);

		settingsDialog.setOnKeyListener(new SettingsKeyListener(this));
		settingsDialog.setCanceledOnTouchOutside(false);
		titleTextview.setText(title);
		messageTextview.setText(message);
		// A cancelable call makes a one-button notice: only the positive label is set and the
		// negative button is removed from the layout; otherwise both buttons get the given labels.
		if (isCancelable) {
			positiveButton.setText(positiveText);
			negativeButton.setVisibility(View.GONE);
		} else {
			positiveButton.setText(positiveText);
			negativeButton.setText(negativeText);
		}
		// The chosen level travels inside the listener, so it is applied only when the positive
		// button is pressed.
		positiveButton.setOnClickListener(new DifficultyConfirmListener(this,
				level));
		negativeButton.setOnClickListener(new DialogDismissClickListener(this));

		settingsDialog.show();
	}

	/**
	 * Shows the location selection dialog
	 */
	private void showLocationDialog(String title, String message,
			String positiveText, String negativeText, boolean isCancelable) {

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.empty_location_custem_dialog, null);

		TextView titleTextview = (TextView) view
				.findViewById(R.id.title_textview);
		titleTextview.setText(title);

		firstRadioButton = (RadioButton) view.findViewById(R.id.first_radiobutton);
		lastRadioButton = (RadioButton) view.findViewById(R.id.last_radiobutton);
		randomRadioButton = (RadioButton) view.findViewById(R.id.random_radiobutton);

		RelativeLayout firstLayout = (RelativeLayout) view
				.findViewById(R.id.first);
		RelativeLayout lastLayout = (RelativeLayout) view.findViewById(R.id.last);
		RelativeLayout randomLayout = (RelativeLayout) view
				.findViewById(R.id.random);

		firstRadioButton.setOnClickListener(clickListener);
		lastRadioButton.setOnClickListener(clickListener);
		randomRadioButton.setOnClickListener(clickListener);

		firstLayout.setOnClickListener(clickListener);
		lastLayout.setOnClickListener(clickListener);
		randomLayout.setOnClickListener(clickListener);

		// Checks the stored choice before the dialog is created, so the dialog opens with the
		// current selection.
		loadLocation();
		if (settingsDialog != null) {
			settingsDialog.dismiss();
			settingsDialog = null;
		}

		settingsDialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		settingsDialog.setContentView(view);
		settingsDialog.setCanceledOnTouchOutside(false);
		settingsDialog.setOnKeyListener(new SettingsBackKeyDialogListener(this));
		settingsDialog.show();
	}

	/**
	 * Shows bottom banner
	 */
	private void showBottomAds() {
		// The banner container is made visible before the ad is placed into it.
		bottomAdsView.setVisibility(View.VISIBLE);
		AppUtils.showAds(this, bottomAdsView);
	}

	/**
	 * Initializing all the views.
	 */
	private void initViews() {
		bottomAdsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		soundCheckBox = (CheckBox) findViewById(R.id.sound_checkbox);
		vibrationCheckBox = (CheckBox) findViewById(R.id.vibration_checkbox);
		showHintCheckBox = (CheckBox) findViewById(R.id.show_hint_checkbox);
		chooseLocationTextView = (TextView) findViewById(R.id.choose_location_textview);
		difficultyTextView = (TextView) findViewById(R.id.difficulty_selected_textview);
		
		
		// The interstitial and the banner are gated together by the same run-count test.
		if(puzzleRunCount >= delay){
			loadInterstitialAd();
			showBottomAds();
		}
		
		// Each update reads straight from SettingsPrefs, so the screen shows the stored values
		// rather than the fields' defaults.
		updateSoundCheckBox();
		updateVibrationCheckBox();
		updateHintCheckBox();
		updateLocationText();
		updateDifficultyText();
		
	}

	private void loadInterstitialAd() {

		// With no network no InterstitialAd object is made, and interstitialAd stays null.
		if (AppUtils.isNetworkConnected(context)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Create ad request
			AdRequest adRequest = new AdRequest.Builder().build();
			// start loading ad
			interstitialAd.loadAd(adRequest);
			// The listener is attached after loadAd has been called.
			interstitialAd.setAdListener(new SettingsAdListener(this));
		}
	}

	/**
	 * Opens "my other apps" page - > open browser or google play app depends on
	 * existing play app in the device
	 */
	private void openMoreApps() {
		// The market: scheme opens only if an installed store app handles it; otherwise
		// ActivityNotFoundException sends the same request to a web URL in a browser.
		try {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://search?q=pub:" + "Example+Studio")));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s&hl=en",
							"PUT_YOUR_PLAYSTORE_ACCOUNT_NAME"))));
		}
	}

	/**
	 * Loads location from shared preference that had earlier stored empty
	 * location selection
	 */
	private void loadLocation() {
		
		// Stored index; the checks below call selectLocation only for 0, 1 or 2.
		locationIndex = SettingsPrefs.getEmptyLocation(context);

		// Every branch makes the same call, so any value outside 0 to 2 leaves all the buttons
		// untouched and saves nothing. For example, a stored 1 checks the last button and saves 1
		// again.
		if (0 == this.locationIndex) {
			selectLocation(locationIndex);
		} else if (1 == this.locationIndex) {
			selectLocation(locationIndex);
		} else if (2 == this.locationIndex) {
			selectLocation(locationIndex);
		}
	}

	/**
	 * This methode loads the previous stored difficulty level
	 */
	private void loadDifficulty() {
		difficultyLevel = SettingsPrefs.getDifficultyLevel(context);

	
		// Same pattern for levels 3 to 5; any other stored level changes no button and is not
		// written back.
		if (3 == this.difficultyLevel) {
			selectDifficulty(difficultyLevel);
		} else if (4 == this.difficultyLevel) {
			selectDifficulty(difficultyLevel);
		} else if (5 == this.difficultyLevel) {
			selectDifficulty(difficultyLevel);
		}
	}

	/**
	 * Enables/disables the sound
	 */
	private void toggleSound() {
		// Flips the field, persists it, then refreshes the checkbox, which reads the stored value
		// and resyncs the field.
		soundEnabled = !soundEnabled;
		SettingsPrefs.saveSoundEnabled(context, soundEnabled);
		updateSoundCheckBox();
	}

	/**
	 * Enables/disables vibration
	 */
	private void toggleVibration() {
		vibrationEnabled = !vibrationEnabled;
		SettingsPrefs.saveVibrateStatus(context, vibrationEnabled);
		updateVibrationCheckBox();
	}

	/**
	 * Enables/disables hint
	 */
	private void toggleHint() {
		// Both branches store the new value of showHint; updateHintCheckBox then shows it and
		// resyncs the field from storage.
		showHint = !showHint;
		
		if(showHint)
			SettingsPrefs.saveShowHintEnabled(context,true);
		else
			SettingsPrefs.saveShowHintEnabled(context,false);
		
		updateHintCheckBox();
	}

	/**
	 * Opens market page for this application
	 */
	private void openStorePage() {
		try {
			// Uses the running package name, so the link points at this app whatever its id is; it
			// falls back to a web URL in the same way as openMoreApps.
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ context.getPackageName())));
		} catch (ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ context.getPackageName())));
		}
		return;
	}

	/**
	 * Updates the sound check box
	 */
	protected void updateSoundCheckBox() {
		// The checkbox and the field both come from storage, so after a toggle they show what was
		// actually saved.
		if (SettingsPrefs.isSoundEnabled(context))
			soundCheckBox.setChecked(true);
		else
			soundCheckBox.setChecked(false);
		soundEnabled = SettingsPrefs.isSoundEnabled(context);
	}

	/**
	 * Changes the selected empty location and stores it
	 */
	protected void selectLocation(int location) {
		// Each branch sets all three buttons, so exactly one is checked whatever grouping the
		// layout uses.
		if (location == 0) {
			firstRadioButton.setChecked(true);
			lastRadioButton.setChecked(false);
			randomRadioButton.setChecked(false);
		} else if (location == 1) {
			lastRadioButton.setChecked(true);
			firstRadioButton.setChecked(false);
			randomRadioButton.setChecked(false);
		} else if (location == 2) {
			randomRadioButton.setChecked(true);
			firstRadioButton.setChecked(false);
			lastRadioButton.setChecked(false);
		}
		// The index is saved even when no branch matched. For example, selectLocation(7) changes
		// no button but stores 7, and updateLocationText then leaves its label unchanged.
		this.locationIndex = location;
		SettingsPrefs.saveEmptyLocation(context, this.locationIndex);
	}

	/**
	 * Updates the vibration check box
	 */
	protected void updateVibrationCheckBox() {
		if (SettingsPrefs.isVibrateEnabled(context))
			vibrationCheckBox.setChecked(true);
		else
			vibrationCheckBox.setChecked(false);
		vibrationEnabled = SettingsPrefs.isVibrateEnabled(context);
	}

	/**
	 * Changes the selected difficulty level
	 */
	protected void selectDifficulty(int level) {
		// Same one-checked rule for the easy, medium and hard buttons.
		if (level == 3) {
			easyRadioButton.setChecked(true);
			mediumRadioButton.setChecked(false);
			hardRadioButton.setChecked(false);
		} else if (level == 4) {
			mediumRadioButton.setChecked(true);
			easyRadioButton.setChecked(false);
			hardRadioButton.setChecked(false);
		} else if (level == 5) {
			hardRadioButton.setChecked(true);
			easyRadioButton.setChecked(false);
			mediumRadioButton.setChecked(false);
		}
		// Persisting here means every call, including the one from loadDifficulty, writes the
		// level at once; onBackPressed sees a newly selected level without any further save step.
		difficultyLevel = level;
		SettingsPrefs.saveDifficultyLevel(context, difficultyLevel);
		
	}

	/**
	 * Updates the show hint check box
	 */
	protected void updateHintCheckBox() {
		if (SettingsPrefs.isShowHintEnabled(context))
			showHintCheckBox.setChecked(true);
		else
			showHintCheckBox.setChecked(false);
		showHint = SettingsPrefs.isShowHintEnabled(context);
	}

	/**
	 * Updates location text showing as corresponding location
	 */
	protected void updateLocationText() {

		// The label is chosen from the stored value rather than the field; a value other than 0 to
		// 2 keeps the previous text.
		int location = SettingsPrefs.getEmptyLocation(context);
		if (location == 0) {
			chooseLocationTextView.setText(getString(R.string.first_location));
		} else if (location == 1) {
			chooseLocationTextView.setText(getString(R.string.last_location));
		} else if (location == 2) {
			chooseLocationTextView.setText(getString(R.string.random_location));
		}
	}

	/**
	 * Updates the difficulty text - showing as corresponding level text
	 */
	protected void updateDifficultyText() {
		// Maps 3, 4 and 5 to the easy, medium and hard labels; other values leave the text as it
		// was.
		int level = SettingsPrefs.getDifficultyLevel(context);
		if (level == 3) {
			difficultyTextView.setText(getString(R.string.easy_level));
		} else if (level == 4) {
			difficultyTextView.setText(getString(R.string.medium_level));
		} else if (level == 5) {
			difficultyTextView.setText(getString(R.string.hard_level));
		}
	}

	/**
	 * Default hardware back button functionality
	 */
	@Override
	public void onBackPressed()
	{
		// Compares the entry snapshot with the stored level. Entering at 3 and choosing 5 returns
		// RESULT_OK; choosing 5 and then 3 again compares equal, so the default back runs and no
		// result is set.
		if (initialDifficulty == SettingsPrefs.getDifficultyLevel(context))
		{
			super.onBackPressed();
		}
		else
		{
			setResult(Activity.RESULT_OK);
			this.finish();
		}
	}
	/**
	 * Called when the activity starts. This is where most initialization should
	 * go. For this activity, it loads the layout defined in setting.xml.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// The run threshold comes from an integer resource. The preferences file name is the app
		// name with all whitespace removed, so "Photo Puzzle" becomes "PhotoPuzzle".
		delay = this.getResources().getInteger(R.integer.delay);
		prefsName = this.getResources().getString(R.string.app_name);
	       prefsName = prefsName.replaceAll("\\s", "");
	       preferences = this.getSharedPreferences(prefsName,
	                Context.MODE_PRIVATE);
	        
	        // A missing "puzzlerun" key leaves the count at 0, so ads stay off until the counter
	        // reaches delay.
	        if(preferences.contains("puzzlerun"))
	        		puzzleRunCount = preferences.getInt("puzzlerun", 0);
	        else
	        	puzzleRunCount = 0;
		
		// Set before initViews, because every update method and loadInterstitialAd read context.
		context = this;
		Intent i = getIntent();
		// A missing intent or a missing extra both leave gameRunning false.
		if(i != null)
			gameRunning = i.getBooleanExtra("game_running", false);
		
		initViews();
		 // This snapshot is what onBackPressed compares against. initViews only reads the stored
		 // level, so taking it afterwards still captures the value on entry. A recreated activity
		 // takes the snapshot of its first creation from the saved state.
		 initialDifficulty = SettingsPrefs.getDifficultyLevel(context);
		if (savedInstanceState != null) {
			// Restoring the first snapshot means that, if the difficulty was changed before a
			// rotation, back still reports the change.
			initialDifficulty = savedInstanceState.getInt("initial_difficulty", initialDifficulty);
			difficultyDialogShown = savedInstanceState
					.getBoolean("difficulty_dialog_shown");
			if (difficultyDialogShown) { // Difficulty dialog was shown before
											// and rotated so show again.
				showDifficultyDialog(getString(R.string.difficulti_level), null,
						null, null, false);
			}
		}
	}

	/**
	 * Called just before the activity is destroyed. Releases the dialog and
	 * the view references held by this activity.
	 */
	public void onDestroy() {
		if (context != null) {
			
			// Dismissing here keeps the dialog's window from outliving the activity; the view
			// fields are then released.
			if (settingsDialog != null) {
				settingsDialog.dismiss();
				settingsDialog = null;
			}

			interstitialAd = null;
			firstRadioButton = null;
			lastRadioButton = null;
			randomRadioButton = null;
			easyRadioButton = null;
			mediumRadioButton = null;
			hardRadioButton = null;
			soundCheckBox = null;
			vibrationCheckBox = null;
			showHintCheckBox = null;
			chooseLocationTextView = null;
			soundCheckBox = null;
			showHintCheckBox = null;
			context = null;
			super.onDestroy();
		}
	}

	/**
	 * When the activity is called with the saveInstanceState object (e.g.
	 * screen rotation) then store the current state. Used for maintaining
	 * difficulty dialog.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Both values are restored in onCreate: the flag reopens the difficulty dialog and the
		// integer keeps the entry snapshot.
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putBoolean("difficulty_dialog_shown",
				difficultyDialogShown);
		savedInstanceState.putInt("initial_difficulty", initialDifficulty);
	}

	/**
	 * Handles key mapping to this view i.e. mapping view to specific listener
	 * object
	 */
	public void viewClickHandler(View v) {

		// Each checkbox and its row map to the same toggle, so a tap on either flips the setting
		// exactly once.
		switch (v.getId()) {
		case R.id.empty_location_layout:
			showLocationDialog(getString(R.string.empty_location), null, null,
					null, false);
			break;
		case R.id.difficulty_layout:
			showDifficultyDialog(getString(R.string.difficulti_level), null, null,
					null, false);
			// The flag is set only for this dialog, so after a recreation only the difficulty
			// dialog is shown again.
			difficultyDialogShown = true;
			break;
		case R.id.vibration_checkbox:
			toggleVibration();
			break;
		case R.id.vibration_layout:
			toggleVibration();
			break;
		case R.id.sound_checkbox:
			toggleSound();
			break;
		case R.id.sound_layout:
			toggleSound();
			break;
		case R.id.show_hint_checkbox:
			toggleHint();
			break;
		case R.id.show_hint_layout:
			toggleHint();
			break;
		case R.id.share_layout:
			// The shared text is the store URL provided by PhotoPuzzleApplication, under the
			// share-subject string.
			shareText(getString(R.string.share_subject), PhotoPuzzleApplication.getPlayStoreUrl());
			break;
		case R.id.help_layout:
			// The help row opens this app's store page rather than a help screen.
			openStorePage();
			break;
		case R.id.moreapp_layout:
			openMoreApps();
			break;
		}
	}

}

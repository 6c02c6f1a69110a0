package com.Oblaria.game.world31.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.utils.SettingsPrefs;
import com.Oblaria.game.world31.data.PhotoRepository;
import com.Oblaria.game.world31.database.ScoreDao;
import com.Oblaria.game.world31.model.PuzzleInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

/**
 * Slide puzzle screen. photoIndex is reloaded from saved preferences on every resume, so an index
 * change that is not saved with savePhotoPosition is lost at the next resume.
 */
public class SlidePuzzleActivity extends BaseActivity implements
		OnKeyListener {

	private ActionBroadcastListener actionReceiver;
	SharedPreferences prefs;

	int moveCount;
	Chronometer timer;
	private long elapsedTime;
	int photoIndex;
	ArrayList<Integer> photos;

	private boolean checked;
	private boolean hintUsed;
	private boolean solved;
	private boolean paused;
	
	private String prefsName;
	private int puzzleRunCount;
	private int adInterval;

	private int clickSoundId;
	private int applauseSoundId;
	private SoundPool soundPool;

	private Toast toast; 
	
	Dialog confirmationDialog;
	Context context;
	private TextView titleView;
	private TextView movesView;
	TileView tileView;
	ImageView emptyView;
	ImageView completeView;
	private ImageView checkboxView;

	private ImageView undoView;
	private ImageView playPauseView;
	public InterstitialAd interstitialAd;
	private RelativeLayout leftTabBar;
	private RelativeLayout rightTabBar;
	private RelativeLayout undoTabBar;
	
	private RelativeLayout adContainer;

	

	Handler messageHandler = new WinMessageHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(solved){
			solved = false;
			advanceToNextPhoto();
			startNewPuzzle();
		}
	}

	/**
	 * This method is used to play the sound.
	 */
	private void playSound(int soundId) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundId, streamVolume, streamVolume, 1, 0, 1f);
	}

	private void showConfirmation(String title, String message,
			String okLabel, String cancelLabel,
			final boolean finishWindow) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.confirmation_dialog_view,
				null);

		final TextView titleTextView = (TextView) dialogView.findViewById(R.id.title_textview);
		final TextView messageTextView = (TextView) dialogView.findViewById(R.id.message_textview);
		final Button okButton = (Button) dialogView.findViewById(R.id.ok_button);
		final Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
		
		// Only one confirmation dialog is kept. Any earlier one is dismissed before it is
		// replaced.
		if (confirmationDialog != null) {
			confirmationDialog.dismiss();
			confirmationDialog = null;
		}

		confirmationDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		confirmationDialog.setContentView(dialogView);
		confirmationDialog.setCanceledOnTouchOutside(false);
		titleTextView.setText(title);
		messageTextView.setText(message);
		if(finishWindow){
			okButton.setText(okLabel);
			cancelButton.setVisibility(View.GONE);
		}else{
			okButton.setText(okLabel);
			cancelButton.setText(cancelLabel);
		}
		
		okButton.setOnClickListener(new ExitDialogConfirmListener(this));

		cancelButton.setOnClickListener(new DialogCloseListener(this));
		confirmationDialog.show();
	}

	
	private void loadInterstitialAd() {
		if (AppUtils.isNetworkConnected(context)) {
			interstitialAd = new InterstitialAd(this);
			interstitialAd
					.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			// Begin loading your interstitial.
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			
			interstitialAd.setAdListener(new InterstitialAdListener(this));
			
		}
	}


/**
	 * Show confirm dialog.
	 * 
	 * @param title
	 * @param message
	 * @param okLabel
	 *            - text on button ok
	 * @param cancelLabel
	 *            - text on button cancel
	 * @param finishWindow
	 *            - show only the ok button
	 */
	final void showCancelableConfirmation(
			String title,
			String message,
			final String okLabel,
			String cancelLabel,
			 final boolean finishWindow) {
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.confirmation_dialog_view,
				null);

		final TextView titleTextView = (TextView) dialogView.findViewById(R.id.title_textview);
		final TextView messageTextView = (TextView) dialogView.findViewById(R.id.message_textview);
		final Button okButton = (Button) dialogView.findViewById(R.id.ok_button);
		final Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
		
		if (confirmationDialog != null) {
			confirmationDialog.dismiss();
			confirmationDialog = null;
		}

		confirmationDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		confirmationDialog.setContentView(dialogView);
		// Unlike showConfirmation, the back key cannot dismiss this dialog.
		confirmationDialog.setCancelable(false);
		confirmationDialog.setCanceledOnTouchOutside(false);
		titleTextView.setText(title);
		messageTextView.setText(message);
		if(finishWindow){
			okButton.setText(okLabel);
			cancelButton.setVisibility(View.GONE);
		}else{
			okButton.setText(okLabel);
			cancelButton.setText(cancelLabel);
		}
		
		okButton.setOnClickListener(new ConfirmActionListener(this, finishWindow));

		cancelButton.setOnClickListener(new RestartClickListener(this));
		confirmationDialog.show();
	}

	private void updateAdVisibility() {
		if(SettingsPrefs.areAdsRemoved(context)) {
			adContainer.setVisibility(View.GONE);
		} else {
			adContainer.setVisibility(View.VISIBLE);
			AppUtils.showAds(this,adContainer);
		}
	}
	
	/**
	 * This method is used to instantiate the View variables.
	 */
	private void bindViews() {
		
		emptyView = (ImageView) findViewById(R.id.empty_view);
		movesView = (TextView) findViewById(R.id.moves_textview);
		undoView = (ImageView) findViewById(R.id.undo_imageview);
		playPauseView = (ImageView) findViewById(R.id.play_pause_imageview);
		undoTabBar = (RelativeLayout)findViewById(R.id.tabs_bar2_view2);
		adContainer = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		actionReceiver = new ActionBroadcastListener(this);
		IntentFilter filter = new IntentFilter();
			filter.addAction("com.intent.action.UPDATE_DIFFICULTY_LEVEL");
		registerReceiver(actionReceiver, filter);
		
		leftTabBar = (RelativeLayout) findViewById(R.id.tabs_bar_view1);
		rightTabBar = (RelativeLayout) findViewById(R.id.tabs_bar_view2);
		checkboxView = (ImageView) findViewById(R.id.tabs_bar5_checkbox);
		titleView = (TextView)findViewById(R.id.title_textview);
		tileView = (TileView) findViewById(R.id.tile_view);
		tileView.requestFocus();
		tileView.setOnKeyListener(this);
		completeView = (ImageView) findViewById(R.id.complete_view);
		timer = (Chronometer) findViewById(R.id.timer_view);
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		clickSoundId = soundPool.load(this, R.raw.click, 1);
		applauseSoundId = soundPool.load(this, R.raw.applause, 1);
		photoIndex = SettingsPrefs.getPhotoPosition(context);
		emptyView.setOnTouchListener(new TouchBlocker(this));
	}
	
	/**
	 * This method is used to update the move text view with move counts.
	 */
	private void updateMovesText() {
		movesView.setText(String.valueOf(moveCount));
	}

	/**
	 * This method contains the logic to advance to next photo.
	 */
	final void advanceToNextPhoto() {

		tileView.setVisibility(View.VISIBLE);
		completeView.setVisibility(View.GONE);

		// Wraps to the first photo after the last. With 5 photos, index 4 becomes 0.
		if (photoIndex == (photos.size() - 1)) {
			photoIndex = 0;
		} else {
			photoIndex++;
		}
		SettingsPrefs.savePhotoPosition(context, photoIndex);
		startNewPuzzle();
	}

	/**
	 * Resumes the timer after the user exits the app and returns to the app.
	 * You need to call {@link #pauseTimer()} before resuming the timer. You can
	 * just check if the timer is already running as well.
	 */
	final void resumeTimer() {
		// Called before the timer restarts, so changed settings reach the tile view before play
		// resumes.
		tileView.applySettings();
		// Moving the base back by elapsedTime makes the chronometer continue from the saved time.
		// For example, elapsedTime 42000 ms puts the base 42 s before now, so it shows 00:42.
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		if (!tileView.isComplete() && !paused) {
			timer.start();
		}
	}

	/**
	 * This method contains the logic to update the check box image.
	 */
	private void updateCheckbox() {
		if (checked) {
			checkboxView.setBackgroundResource(R.drawable.checkbox_checked);
		} else {
			checkboxView.setBackgroundResource(R.drawable.checkbox_unchecked);
		}
	}

	
	/**
	 * This method contains the logic to update the level label based on the
	 * level selected.
	 */
	private void updateLevelLabel() {
		int levelValue = SettingsPrefs.getDifficultyLevel(context);

		// Levels 3 to 5 set the label. Any other value leaves the title unchanged.
		if (3 == levelValue) {
			titleView.setText(R.string.easy_level_score);
		} else if (4 == levelValue) {
			titleView.setText(R.string.medium_level_score);
		} else if (5 == levelValue) {
			titleView.setText(R.string.hard_level_score);
		}
		 
	}		

	/**
	 * This method contains the logic to update the undo button based on the
	 * move count.
	 */
	private void updateUndoButton() {
		if (moveCount > 0) {
			undoView
					.setBackgroundResource(R.drawable.ic_action_undo);

			undoTabBar.setClickable(true);
		} else {
			undoView
					.setBackgroundResource(R.drawable.ic_action_undo_disabled);
			undoTabBar.setClickable(false);
		}
	}

	/**
	 * This method contains the logic to update the play pause button based on
	 * the current state.
	 */
	private void updatePlayPauseButton() {
		if (paused) {
			playPauseView.setBackgroundResource(R.drawable.ic_action_playback_play);
		} else {
			playPauseView.setBackgroundResource(R.drawable.ic_action_playback_pause);
		}
	}

	/**
	 * This method is used to initialize the views to prepare the game display.
	 */
	final void startNewPuzzle() {
		
		// Ads only start once the stored run count reaches the interval from R.integer.delay.
		if(puzzleRunCount>= adInterval){
			loadInterstitialAd();
		}
		emptyView.setVisibility(View.GONE);
		hintUsed = SettingsPrefs.isShowHintEnabled(context);
		moveCount = 0;
		updateMovesText();
		paused = false;
		updatePlayPauseButton();
		updateUndoButton();
		int emptyLocation = SettingsPrefs.getEmptyLocation(context);
		elapsedTime = 0;
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		tileView.setPhotoResId(photos.get(photoIndex));
		tileView.startGame(null, emptyLocation, timer);
		timer.start();
	}

	/**
	 * This method is used to reset the necessary variables to play new puzzle.
	 */
	final void restartPuzzle() {
		moveCount = 0;
		updateMovesText();
		paused = false;
		updatePlayPauseButton();
		updateUndoButton();
		int emptyLocation = SettingsPrefs.getEmptyLocation(context);
		elapsedTime = 0;
		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		tileView.setPhotoResId(photos.get(photoIndex));
		tileView.loadTiles(tileView.getStartTiles(), emptyLocation, timer);
		timer.start();
	}

	/**
	 * Pauses the timer when the game is paused. To continue the game after it's
	 * paused, you need to call {@link #resumeTimer()}.
	 */
	private void pauseTimer() {
		if (!tileView.isComplete()) {
			// Elapsed time is only captured while unsolved. After a solve, saveScore has already
			// frozen elapsedTime, and a later pause must not overwrite it.
			elapsedTime = SystemClock.elapsedRealtime() - timer.getBase();
		}
		timer.stop();
	}

	/**
	 * This method is to save the score of the user.
	 */
	private void saveScore() {
		// Stops the clock and pins its base so the displayed text equals the final time. That text
		// is stored as the time and the milliseconds as millis.
		elapsedTime = SystemClock.elapsedRealtime() - timer.getBase();
		timer.stop();

		timer.setBase(SystemClock.elapsedRealtime() - elapsedTime);
		timer.invalidate();

		// Any level value other than 4 or 5 is filed as easy_level.
		String diffName = "easy_level";
		int levelValue = SettingsPrefs.getDifficultyLevel(context);

		if (3 == levelValue) {
			diffName = "easy_level";
		} else if (4 == levelValue) {
			diffName = "medium_levelD";
		} else if (5 == levelValue) {
			diffName = "hard_level";
		}

		PuzzleInfo info = new PuzzleInfo();
		info.setLevel(diffName);
		info.setTime(timer.getText().toString());
		info.setMillis(String.valueOf(elapsedTime));
		info.setMoves(String.valueOf(moveCount));

		if (hintUsed) {
			info.setHintTaken("true");
		} else {
			info.setHintTaken("false");
		}

		ScoreDao.saveScore(context, info);

		PuzzleInfo maxInfo = ScoreDao.getBestScore(context, diffName);
		// Both millis must hold decimal millisecond strings or parseLong throws. getBestScore must
		// return a non-null record for this level.
		long newScore = Long.parseLong(info.getMillis());
		long oldScore = Long.parseLong(maxInfo.getMillis());

		// A lower time is better. The best is read after the save, so it includes this time:
		// applause and the toast come when this time is the level's best, ties included.
		if (newScore <= oldScore) {
			if(SettingsPrefs.isSoundEnabled(context)) {
				playSound(applauseSoundId);
			}
			toast = Toast.makeText(this, "High Score", Toast.LENGTH_LONG);	
			toast.setGravity(Gravity.CENTER,0,0); 
			toast.show();
		}

		if(SettingsPrefs.isVibrateEnabled(context)) {
			AppUtils.vibrate(context,75L);
		}
	}

	/**
	 * Called when the puzzle is solved. This method contains the logic to
	 * display the complete image and also saves the score of the user.
	 */
	private void onPuzzleSolved() {
		// solved makes the next tab press or returning result move on to the next photo instead of
		// acting on this one.
		solved = true;
		completeView.setImageBitmap(tileView.getPhoto());
		completeView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		// Puts the empty view above the finished image so its touch listener receives touches.
		emptyView.bringToFront();		
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.fade_in);
		animation.setAnimationListener(fadeListener);
		completeView.startAnimation(animation);
		saveScore();
	}

	private AnimationListener fadeListener = new PuzzleAnimationListener(this);
	
	
	
	/**
	 * Shows the previous and next tabs depending on the current photo position.
	 */
	public void updateTabVisibility() {

		if (photos != null && photos.size() > 0) {

			if (photos.size() == 1) {
				leftTabBar.setVisibility(View.INVISIBLE);
				rightTabBar.setVisibility(View.INVISIBLE);
			} else if (photoIndex == 0) {
				leftTabBar.setVisibility(View.INVISIBLE);
				rightTabBar.setVisibility(View.VISIBLE);
			} else if (photoIndex == (photos.size() - 1)) {
				leftTabBar.setVisibility(View.VISIBLE);
				rightTabBar.setVisibility(View.INVISIBLE);
			} else {
				leftTabBar.setVisibility(View.VISIBLE);
				rightTabBar.setVisibility(View.VISIBLE);
			}
		} else {
			leftTabBar.setVisibility(View.INVISIBLE);
			rightTabBar.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * @see Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		if (solved) {
			AppUtils.stopSound();
		}
		// Leaving asks for confirmation only after at least one move.
		if (moveCount > 0) {
			showConfirmation(
					getString(R.string.confirmation),
					getString(R.string.difficulty_level_confirmation),
					 getString(R.string.yes),  getString(R.string.no),false);
		}	else {
			super.onBackPressed();
		}
	}

	/**
	 * @see Activity#onConfigurationChanged(Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.slide_puzzle);
		adInterval = getResources().getInteger(R.integer.delay);
		prefsName = getResources().getString(R.string.app_name);
		// The preferences file name is the app name with all whitespace removed, for example
		// "Slide Puzzle" becomes "SlidePuzzle".
		prefsName = prefsName.replaceAll("\\s", "");
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		if(prefs.contains("puzzlerun")){
			puzzleRunCount = prefs.getInt("puzzlerun", 0);
			
		}else{
			puzzleRunCount = 0;
		}
			
		context = this;
		// Locks the current orientation so a rotation does not recreate the activity mid-game.
		if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		photos = PhotoRepository.getInstance().getPhotos();
		// With no photos, no views are bound. onResume, onPause and onSaveInstanceState check photos
		// first, and onDestroy skips the receiver because it stays null.
		if (photos != null){
			bindViews();
			
			if(puzzleRunCount>= adInterval){
				updateAdVisibility();
			}
			// On restore, tiles, start mode and elapsed time come from the bundle and moveCount
			// stays 0. The timer is restarted later by resumeTimer in onResume.
			if (bundle == null) {
				startNewPuzzle();
			} else {

				Tile[] startTiles = null;
				Parcelable[] tileParcels = bundle.getParcelableArray("tiles");
				if (tileParcels != null) {
					Tile[] tiles = new Tile[tileParcels.length];
					// Elements are cast one at a time because casting the whole Parcelable[] to
					// Tile[] would throw ClassCastException.
					for (int i = 0; i < tiles.length; i++) {
						tiles[i] = (Tile) tileParcels[i];
					}
					startTiles = tiles;
				}
				tileView.setPhotoResId(photos.get(photoIndex));
				tileView.startGame(startTiles,bundle.getInt("blank_first"),timer);
				elapsedTime = bundle.getLong("time", 0);
				if(puzzleRunCount>= adInterval){
					loadInterstitialAd();
				}
			}
		}
	}

	/**
	 * @see Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in bindViews. The null check covers the case where
		// bindViews never ran.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}
		if (confirmationDialog != null) {
			confirmationDialog.dismiss();
			confirmationDialog = null;
		}

		titleView = null;
		movesView = null;
		completeView = null;
		checkboxView = null;
		undoView = null;
		playPauseView = null;
		emptyView = null;
		if (messageHandler != null) {
			// Drops pending messages with what 1 so none are handled after destroy.
			messageHandler.removeMessages(1);
			messageHandler = null;
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	/**
	 * When a key is pressed down, we try to move the active tile in the indicated
	 * direction, then check if the puzzle is solved.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean moved = false;
		if (tileView.isComplete()) {
			return false;
		}
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// Directions: 0 up, 1 down, 2 left, 3 right.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			moved = tileView.moveInDirection(2);
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			moved = tileView.moveInDirection(3);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			moved = tileView.moveInDirection(0);
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			moved = tileView.moveInDirection(1);
			break;
		default:
			return false;
		}
		// Key moves do not change moveCount or record an undo state. Only touch drags do.
		if (moved) { 
				if(SettingsPrefs.isSoundEnabled(context)) {
					playSound(clickSoundId);
				}
				
			if(SettingsPrefs.isVibrateEnabled(context)) {
				AppUtils.vibrate(context,75L);
			}
		}
		if (tileView.checkCompleted()) {
			onPuzzleSolved();
		}
		return true;
	}

	/**
	 * @see Activity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		// A game paused from its tab keeps the time it was paused at.
		if (photos != null && !paused) {
			pauseTimer();
		}
	}

	/**
	 * @see Activity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (photos != null) {
			checked = SettingsPrefs.isShowHintEnabled(context);
			photoIndex = SettingsPrefs.getPhotoPosition(context);
			updateCheckbox();
			updateLevelLabel();
			resumeTimer();
			updateTabVisibility();
		}
	}

	/**
	 * Saves the current tiles, the empty tile mode and the elapsed time.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photos != null) {
			outState.putParcelableArray("tiles", tileView.getTiles());
			// Saved under "blank_first" and passed back to startGame as the empty location when the
			// activity is recreated.
			outState.putInt("blank_first", tileView.startMode);
			outState.putLong("time", elapsedTime);
		}
	}

	/**
	 * Responds to a user touch on the view based on the {@link MotionEvent}
	 * that's sent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean eventProcessed = true;
		super.onTouchEvent(event);
		// While paused, touches are consumed without moving tiles.
		if (paused) {
			return eventProcessed;
		}
		if (tileView.isComplete()) {
			eventProcessed = false;
			return eventProcessed;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tileView.startDrag(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			tileView.updateDrag(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_UP:
			if (tileView.endDrag(event.getX(), event.getY())) {
				moveCount++;				
				// The state is saved under the new move count, which is the key restoreState uses
				// for undo.
				tileView.saveState(moveCount);
				updateMovesText();
				updateUndoButton();
				if(SettingsPrefs.isSoundEnabled(context)) {
					playSound(clickSoundId);
				}
				
				if(SettingsPrefs.isVibrateEnabled(context)) {
					AppUtils.vibrate(context,75L);
				}
			}
			// Completion is checked on every release, even when no tile moved.
			if (tileView.checkCompleted()) {
				onPuzzleSolved();
			}
			break;
		default:
			eventProcessed = false;
		}
		return eventProcessed;
	}
	
	public void viewClickHandler(View v) {
		
		switch (v.getId()) {
		
		case R.id.tabs_bar_view1:
		{
			if(solved){
				solved = false;
				advanceToNextPhoto();
				updateTabVisibility();
			}else{
				// No bounds check is made here. The left tab is invisible at index 0 (see
				// updateTabVisibility), so it cannot be clicked there.
				photoIndex--;
				SettingsPrefs.savePhotoPosition(context, photoIndex);
				updateTabVisibility();
				startNewPuzzle();
			}
			break;
		}
		case R.id.tabs_bar_view2:
		{
			if(solved){
				solved = false;
				advanceToNextPhoto();
				updateTabVisibility();
			}else{
				// The right tab is invisible on the last photo, so the index stays below
				// photos.size().
				photoIndex++;
				SettingsPrefs.savePhotoPosition(context, photoIndex);
				updateTabVisibility();
				startNewPuzzle();
			}
			break;
		}
		case R.id.tabs_bar_view3:
			if(solved){
				solved = false;
				advanceToNextPhoto();
			}else{
				restartPuzzle();
			}
			
			break;
		
		case R.id.tabs_bar_view4:
			
			Intent intent = new Intent(context, SettingsActivity.class);
			intent.putExtra("game_running", true);
			startActivityForResult(intent,301);
			break;
		case R.id.tabs_bar_view5:
			if(solved){
				solved = false;
				tileView.setVisibility(View.VISIBLE);
				completeView.setVisibility(View.GONE);
				checked = !checked;
				SettingsPrefs.saveShowHintEnabled(context, checked);
				updateCheckbox();
				tileView.refreshNumbers();
				startNewPuzzle();
			} else {
				checked = !checked;
				SettingsPrefs.saveShowHintEnabled(context, checked);
				updateCheckbox();
				tileView.refreshNumbers();
				// A mid-game toggle can only switch hintUsed on. It is reset from preferences
				// at the next startNewPuzzle.
				if(!hintUsed){
					hintUsed = SettingsPrefs.isShowHintEnabled(context);
				}
			}
			break;

		case R.id.tabs_bar2_view1:
			paused = !paused;
			updatePlayPauseButton();
			if (paused) {
				pauseTimer();
			} else {
				resumeTimer();
			}
			break;

		// This tab is clickable only while moveCount > 0, so moveCount never drops below zero
		// here. After 3 moves, undo loads the state saved under key 2.
		case R.id.tabs_bar2_view2:
			if(SettingsPrefs.isVibrateEnabled(context)) {
				AppUtils.vibrate(context,75L);
			}
			 
			moveCount--;			
			tileView.loadGame(tileView.restoreState(moveCount),SettingsPrefs.getEmptyLocation(context), timer);
			updateMovesText();
			updateUndoButton();
			
			break;
		}
	}
}

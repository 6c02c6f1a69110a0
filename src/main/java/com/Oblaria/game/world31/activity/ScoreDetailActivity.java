/*
 * Lists the saved scores of one level. The number in the extra_level extra picks the title and a
 * level key, a ScoreDetailTask loads the scores for that key, and showNoScores swaps the list and
 * buttons for an empty message. Reset deletes that key's scores through ScoreDao and finishes with
 * RESULT_OK. OK or back finish with the RESULT_CANCELED set in onCreate.
 */
package com.Oblaria.game.world31.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.adapter.ScoreListAdapter;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.database.ScoreDao;
import com.Oblaria.game.world31.model.PuzzleInfo;

import java.util.ArrayList;

public class ScoreDetailActivity extends BaseActivity {

	Context context;

	ProgressDialog progressDialog;

	ScoreListAdapter adapter;

	ArrayList<PuzzleInfo> scores;
	
	private String levelKey;

	private int level;
	
	private ScoreDetailTask loadTask;

	SharedPreferences prefs;

	int bestPosition;

	private TextView titleView;

	private TextView emptyView;

	private Button resetButton;

	private Button okButton;

	ListView listView;

	private RelativeLayout adsView;

	private int puzzleRuns;

	private int delay;

	private String appName;

	/**
	 * Load scores
	 * 
	 * @param levelKey
	 */
	private void loadScores(String levelKey) {
		// An earlier task is cancelled and replaced, so only the newest one is kept.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new ScoreDetailTask(this, levelKey);
		loadTask.execute();
	}

	/**
	 * Set title for level
	 */
	private void setTitleForLevel() {
		// Only 3, 4 and 5 are mapped. Any other level leaves the title as in the layout and
		// levelKey null, and that null goes to the load task and to reset.
		if (3 == level) {
			titleView.setText(R.string.easy_level_score);
			levelKey = "easy_level";
		} else if (4 == level) {
			titleView.setText(R.string.medium_level_score);
			// The key string is used exactly as written here, and the same value reaches both
			// loading and deleting.
			levelKey = "medium_levelD";
		} else if (5 == level) {
			titleView.setText(R.string.hard_level_score);
			levelKey = "hard_level";
		}
	}

	private void showAds() {
		adsView.setVisibility(View.VISIBLE);
		AppUtils.showAds(this, adsView);
	}

	private void initViews() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		resetButton = (Button) findViewById(R.id.reset_button);
		okButton = (Button) findViewById(R.id.ok_button);
		emptyView = (TextView) findViewById(R.id.no_scorefound_textview);
		titleView = (TextView) findViewById(R.id.title);
		listView = (ListView) findViewById(R.id.list_view);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_scorelist));
	}
	
	public void showNoScores() {
		// Hides both buttons as well, so reset cannot be pressed when there is nothing to delete.
		resetButton.setVisibility(View.GONE);
		okButton.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_detail_layout);
		delay = getResources().getInteger(R.integer.delay);
		appName = getResources().getString(R.string.app_name);
		appName = appName.replaceAll("\\s","");
		prefs = getSharedPreferences(appName, Context.MODE_PRIVATE);
		if (prefs.contains("puzzlerun")) {
			puzzleRuns = prefs.getInt("puzzlerun", 0);
		} else {
			puzzleRuns = 0;
		}
		context = this;
		// Set first so every exit except reset reports cancel to ScoreActivity, which then skips
		// reloading.
		setResult(Activity.RESULT_CANCELED);
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra falls back to 3, the easy level; with no intent at all, level stays
			// 0.
			level = intent.getIntExtra("extra_level", 3);
		}
		initViews();
		if (puzzleRuns >= delay) {
			showAds();
		}
		// setTitleForLevel must run before loadScores, since it is what sets levelKey.
		setTitleForLevel();
		loadScores(levelKey);
	}

	@Override
	public void onDestroy() {
		if (context != null) {
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			if (adapter != null) {
				adapter.release();
				adapter = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Release resources
			resetButton = null;
			okButton = null;
			adsView = null;
			titleView = null;
			emptyView = null;
			context = null;
			super.onDestroy();
		}
	}

	public void viewClickHandler(View view) {
		switch (view.getId()) {
		case R.id.ok_button:
			finish();
			break;
		case R.id.reset_button:
			ScoreDao.deleteScoresForLevel(context, levelKey);
			// RESULT_OK after the delete is what makes ScoreActivity reload its high scores.
			setResult(Activity.RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}

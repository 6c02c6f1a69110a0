/*
 * High score menu. onCreate reads the run count, binds the three level rows, shows a banner when
 * the count reaches the delay resource and starts a ScoreTask. Each level row opens
 * ScoreDetailActivity with level 3, 4 or 5 under request code 302. A RESULT_OK reply reloads the
 * scores here, and that screen sends it only after its reset button deletes scores.
 */
package com.Oblaria.game.world31.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.model.PuzzleInfo;

public class ScoreActivity extends BaseActivity {
	
	Context context;
	SharedPreferences prefs;
	private ScoreTask loadTask;

	ProgressDialog progressDialog;
	
	PuzzleInfo easyScore;

	PuzzleInfo mediumScore;

	PuzzleInfo hardScore;

	TextView easyHighscoreView;

	TextView mediumHighscoreView;

	TextView hardHighscoreView;
	
	private RelativeLayout adsView;

	private int puzzleRuns;

	private int delay;

	private String appName;

	private void showAds() {
		adsView.setVisibility(View.VISIBLE);
		AppUtils.showAds(this, adsView);
	}

	private void initViews() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		easyHighscoreView = (TextView) findViewById(R.id.easy_highscore_textview);
		mediumHighscoreView = (TextView) findViewById(R.id.medium_highscore_textview);
		hardHighscoreView = (TextView) findViewById(R.id.hard_highscore_textview);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading_high_score));
	}

	/**
	 * Load score
	 */
	private void loadScores() {
		// Any running task is asked to stop and dropped first, so at most one task is tracked at a
		// time.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
		loadTask = new ScoreTask(this);
		loadTask.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match. Backing out or pressing OK in the detail
		// screen returns RESULT_CANCELED, and the shown scores stay as they are.
		if (Activity.RESULT_OK == resultCode && 302 == requestCode) {
			loadScores();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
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
		initViews();
		// Same threshold rule as the other screens: the banner appears once the stored run count
		// is at least the delay resource.
		if (puzzleRuns >= delay) {
			showAds();
		}
		loadScores();
	}

	@Override
	public void onDestroy() {
		// The running load task is cancelled so it stops working for a screen that is gone, then
		// the progress dialog is dismissed.
		if (context != null) {
			if (loadTask != null) {
				loadTask.cancel(true);
				loadTask = null;
			}
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Release resources
			easyScore = null;
			hardScore = null;
			mediumScore = null;
			context = null;
			super.onDestroy();
		}
	}

	public void viewClickHandler(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.easy_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			// Level numbers 3, 4 and 5 map to the easy, medium and hard keys in
			// ScoreDetailActivity.setTitleForLevel.
			intent.putExtra("extra_level", 3);
			startActivityForResult(intent, 302);
			break;
		case R.id.medium_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			intent.putExtra("extra_level", 4);
			startActivityForResult(intent, 302);
			break;
		case R.id.hard_level_layout:
			intent = new Intent(context, ScoreDetailActivity.class);
			intent.putExtra("extra_level", 5);
			startActivityForResult(intent, 302);
			break;
		default:

			break;
		}
	}
}

/*
 * Main menu. It reads the puzzlerun count from the shared preference file, shows a banner once the
 * count reaches the delay resource, and opens the new game, settings or score screens from
 * viewClickHandler. Leaving through back or onDestroy adds one to the stored count through
 * recordRun. Back also loads an interstitial ad when the count has reached the delay and a network
 * is up.
 */
package com.Oblaria.game.world31.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class HomeActivity extends BaseActivity {

	private Context context;

	/**
	 * Set once recordRun writes, so later calls on this instance do nothing.
	 */
	private Boolean runRecorded = false;
    
    public int puzzleRuns;

    
	private RelativeLayout adsView;

	private int delay;

	private String appName;

	SharedPreferences prefs;
	
    InterstitialAd interstitial;

	private void showAds() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		adsView.setVisibility(View.VISIBLE);
		AppUtils.showAds(this, adsView);
	}

	private void showInterstitial() {
		// Without a network no interstitial is created or requested.
		boolean isNetworkAvailable = AppUtils.isNetworkConnected(context);
		if (isNetworkAvailable) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			interstitial.setAdListener(new HomeAdListener(this));
		}
	}

	/**
	 * Adds at most one run per instance. It is called from both onBackPressed and onDestroy, and
	 * runRecorded keeps that pair from counting twice. commit() writes to disk before returning.
	 */
	public void recordRun() {
		if (!runRecorded) {
			puzzleRuns++;
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("puzzlerun", puzzleRuns);
			editor.commit();
			runRecorded = true;
		}
	}

	@Override
	public void onBackPressed() {
		// Uses the count read in onCreate: with delay 3 and a stored count of 2, back shows no
		// interstitial and recordRun stores 3, so the next screens show banners.
		if (puzzleRuns >= delay) {
			showInterstitial();
		}
		recordRun();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity_layout);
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
		if (puzzleRuns >= delay) {
			showAds();
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before context is cleared; after a back press it has already counted and does
		// nothing.
		recordRun();
		if (context != null) {
			adsView = null;
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void viewClickHandler(View view) {
		Intent intent = null;
		// Any view id other than the three menu layouts is ignored.
		switch (view.getId()) {
		case R.id.new_game_layout:
			intent = new Intent(context, ChoosePhotosGridActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_layout:
			intent = new Intent(context, SettingsActivity.class);
			startActivity(intent);
			break;
		case R.id.slidepuzzle_scores_layout:
			intent = new Intent(context, ScoreActivity.class);
			startActivity(intent);
			break;
		default:

			break;
		}
	}
}

/*
 * Shows the photo choice grid. onCreate reads the saved run count, builds the views and shows a
 * banner once that count reaches the delay resource. It then takes the photo id list from
 * PhotoRepository and hands it to a PhotoGridAdapter. The result starts as RESULT_CANCELED, so
 * cancel is reported unless something later sets another result.
 */
package com.Oblaria.game.world31.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Oblaria.game.world31.BaseActivity;
import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.adapter.PhotoGridAdapter;
import com.Oblaria.game.world31.utils.AppUtils;
import com.Oblaria.game.world31.data.PhotoRepository;

import java.util.ArrayList;

public class ChoosePhotosGridActivity extends BaseActivity {

	Context context;

	SharedPreferences prefs;
	
	private GridView gridView;

	private PhotoGridAdapter adapter;

	private ArrayList<Integer> photos;

	private View container;

	private TextView errorView;
	
	private RelativeLayout adsView;
	
	private int puzzleRuns;

	private int delay;

	private String appName;

	/**
	 * Update the list of images
	 */
	private void updateGrid() {
		// On a null or empty list nothing changes, so the grid container and error view keep their
		// layout visibility.
		if (photos != null && photos.size() > 0) {
			if (null == adapter) {
				adapter = new PhotoGridAdapter(context);
				gridView.setAdapter(adapter);
			}
			adapter.setPhotos(photos);
			container.setVisibility(View.VISIBLE);
			errorView.setVisibility(View.GONE);
		}
	}

	private void showAds() {
		adsView.setVisibility(View.VISIBLE);
		AppUtils.showAds(this, adsView);
	}

	
	private void initViews() {
		adsView = (RelativeLayout) findViewById(R.id.bottom_ads_view);
		container = findViewById(R.id.bottom_container_view);
		errorView = (TextView) findViewById(R.id.error_textview);
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
		// Threshold check: with delay 3, a stored count of 2 shows no banner and a count of 3
		// shows it.
		if (puzzleRuns >= delay) {
			showAds();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_favorite_photos_layout);
		delay = getResources().getInteger(R.integer.delay);
		appName = getResources().getString(R.string.app_name);
		// The preference file name is the app name with all whitespace removed, e.g. "My Game"
		// becomes "MyGame"; the other screens derive the same name, so they share the puzzlerun
		// count.
		appName = appName.replaceAll("\\s","");
		prefs = getSharedPreferences(appName, Context.MODE_PRIVATE);
		
		if (prefs.contains("puzzlerun")) {
			puzzleRuns = prefs.getInt("puzzlerun", 0);
		} else {
			puzzleRuns = 0;
		}
		setResult(Activity.RESULT_CANCELED);
		context = this;
		initViews();
		// Get the photos
		photos = PhotoRepository.getInstance().getPhotos();
		updateGrid();
	}

	@Override
	public void onDestroy() {
		if (context != null) {
			// Release resources
			context = null;
			super.onDestroy();
		}
	}
}

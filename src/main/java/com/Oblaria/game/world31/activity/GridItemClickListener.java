package com.Oblaria.game.world31.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.Oblaria.game.world31.utils.SettingsPrefs;

/**
 * Photo grid item click event listener that saves the selected photo and starts the puzzle.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {

    /* activity for accessing outer properties */
    final ChoosePhotosGridActivity activity;

    /**
     * Constructor.
     *
     * @param activity enclosing activity instance for accessing its properties
     */
    GridItemClickListener(ChoosePhotosGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        // The position is stored before startActivity, so it is already saved when
        // SlidePuzzleActivity is created.
        SettingsPrefs.savePhotoPosition(activity.context, position);

        Intent intent = new Intent(activity.context, SlidePuzzleActivity.class);
        activity.startActivity(intent);
    }
}

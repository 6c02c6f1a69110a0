package com.Oblaria.game.world31.activity;

import android.os.AsyncTask;

import com.Oblaria.game.world31.adapter.ScoreListAdapter;
import com.Oblaria.game.world31.database.ScoreDao;

/**
 * Loads every score of one level on a background thread and shows them in the activity's list.
 */
public class ScoreDetailTask extends AsyncTask<Void, Boolean, Boolean> {

    /* instance of enclosing activity */
    final ScoreDetailActivity activity;
    /* name of level to load scores for */
    private String levelName;

    /**
     * Constructor.
     *
     * @param activity     enclosing activity instance for accessing its properties
     * @param levelName name of level to load score for
     */
    public ScoreDetailTask(ScoreDetailActivity activity, String levelName) {
        this.activity = activity;
        this.levelName = levelName;
    }

    private void updateList() {
        // The adapter is created on the first run and reused afterwards.
        if(activity.adapter == null) {
            activity.adapter = new ScoreListAdapter(activity.context);
            activity.listView.setAdapter(activity.adapter);
        }

        activity.adapter.setSelectedPosition(activity.bestPosition);
        activity.adapter.setScores(activity.scores);

        // Only a null list shows the no-scores view.
        if (activity.scores == null) {
            activity.showNoScores();
        }
    }

    /**
     * Loads all scores for the given level.
     *
     * @param params AsyncTask input parameters
     * @return boolean flag telling whether operation was completed successfully or not
     */
    protected Boolean loadDetail(Void... params) {
        // Exceptions are swallowed, and the list is still updated with whatever scores holds.
        boolean result;
        try {
            activity.scores = ScoreDao.getScores(activity.context, levelName);
            activity.bestPosition = ScoreDao.bestScorePosition(activity.scores);
            result = true;
        }
        catch (Exception err) {
            result = false;
        }
        return result;
    }

    /**
     * Dismisses the progress dialog and updates the score list.
     *
     * @param result boolean flag telling whether operation was completed successfully or not
     */
    protected void showResult(Boolean result) {
        // Skipped when context is null, in which case the progress dialog stays shown.
        if (activity.context != null) {
            super.onPostExecute(result);
            activity.progressDialog.dismiss();
            updateList();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadDetail(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}

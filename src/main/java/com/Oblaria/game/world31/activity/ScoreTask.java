/*
 * Loads the best saved score for the easy, medium and hard levels on a background thread, then
 * shows each one in ScoreActivity. onPreExecute shows the activity's progress dialog, and
 * doInBackground calls loadScores, which fills easyScore, mediumScore and hardScore. onPostExecute
 * calls showResult, which dismisses the dialog and calls updateScoreViews. The activity fields are
 * the only link between the two threads, and AsyncTask runs doInBackground to its end before
 * onPostExecute, so the fields are written before the views read them.
 */
package com.Oblaria.game.world31.activity;

import android.os.AsyncTask;
import android.view.View;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.database.ScoreDao;

/**
 * Asynchronous score task.
 * Loads best local score for each level and shows its value.
 */
public class ScoreTask extends AsyncTask<Void, Boolean, Boolean> {

    /* activity for accessing outer properties */
    final ScoreActivity activity;

    /**
     * Constructor.
     *
     * @param activity enclosing activity instance for accessing its properties
     */
    public ScoreTask(ScoreActivity activity) {
        this.activity = activity;
    }

    /**
     * Each level follows the same rule: a null score hides its view, and otherwise the view shows
     * the high score label, a space and the time.
     */
    private void updateScoreViews() {
        if(activity.easyScore != null) {
            activity.easyHighscoreView.setVisibility(View.VISIBLE);
            activity.easyHighscoreView.setText(activity.getString(R.string.high_score) + " " + activity.easyScore.getTime());
        }
        else {
            activity.easyHighscoreView.setVisibility(View.GONE);
        }
        if(activity.mediumScore != null) {
            activity.mediumHighscoreView.setVisibility(View.VISIBLE);
            activity.mediumHighscoreView.setText(activity.getString(R.string.high_score) + " " + activity.mediumScore.getTime());
        }
        else {
            activity.mediumHighscoreView.setVisibility(View.GONE);
        }
        if(activity.hardScore != null) {
            activity.hardHighscoreView.setVisibility(View.VISIBLE);
            activity.hardHighscoreView.setText(activity.getString(R.string.high_score) + " " + activity.hardScore.getTime());
        }
        else {
            activity.hardHighscoreView.setVisibility(View.GONE);
        }
    }

    /**
     * Any exception from ScoreDao prints its stack trace and returns false; fields assigned before
     * the failure keep their new values.
     */
    protected Boolean loadScores(Void... params) {
        try {
            activity.easyScore = ScoreDao.getBestScore(activity.context, "easy_level");
            activity.mediumScore = ScoreDao.getBestScore(activity.context, "medium_levelD");
            activity.hardScore = ScoreDao.getBestScore(activity.context, "hard_level");
        }
        catch (Exception err) {
            err.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The result flag is not checked, so the views refresh after a failure too; with a null
     * context nothing is dismissed or updated.
     */
    protected void showResult(Boolean result) {
        if (activity.context != null) {
            super.onPostExecute(result);
            activity.progressDialog.dismiss();

            updateScoreViews();
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadScores(params);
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

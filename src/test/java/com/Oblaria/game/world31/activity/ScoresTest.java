/*
 * Checks the score screens against scores written straight through ScoreDao, in the shape the
 * puzzle saves them. The summary screen shows each level's best time and opens the detail screen
 * for levels 3, 4 and 5. The detail screen lists one level's rows, marks the best one and reports
 * a reset through its result code, which the summary uses to reload. AsyncTask work runs inline,
 * so loading finishes before any assertion.
 */
package com.Oblaria.game.world31.activity;

import static com.Oblaria.game.world31.activity.PuzzleTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.database.ScoreDao;
import com.Oblaria.game.world31.model.PuzzleInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		PuzzleTest.newDatabase();
		// Running AsyncTask bodies on the calling thread makes any task a screen starts finish
		// before the next line; tearDown passes null to restore the default executor for later
		// tests.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void tearDown() {
		ShadowPausedAsyncTask.overrideExecutor(null);
	}

	/** Saves a score as the puzzle does. */
	private void save(String level, String time, long millis, int moves, boolean hint) {
		PuzzleInfo info = new PuzzleInfo();
		info.setLevel(level);
		info.setTime(time);
		// millis is the value best times are compared by, while time is only the text shown, so
		// the two are given separately.
		info.setMillis(String.valueOf(millis));
		info.setMoves(String.valueOf(moves));
		info.setHintTaken(String.valueOf(hint));
		assertTrue(ScoreDao.saveScore(context, info));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static ScoreDetailActivity detail(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreDetailActivity.class);
		// extra_level is the board side: 3, 4 or 5 for easy, medium and hard.
		intent.putExtra("extra_level", level);
		ScoreDetailActivity activity = Robolectric.buildActivity(ScoreDetailActivity.class, intent).setup().get();
		idle(10);
		return activity;
	}

	@Test
	public void summaryShowsEachLevelsBestAndReloadsAfterAReset() {
		// times are compared as numbers: 9000 ms is better than 42000 ms
		save("easy_level", "00:42", 42000, 30, false);
		save("easy_level", "00:09", 9000, 20, true);
		save("hard_level", "03:10", 190000, 90, false);
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		idle(10);
		// The progress dialog is already dismissed, so the inline executor has finished loading.
		assertFalse(scores.progressDialog.isShowing());
		assertEquals(context.getString(R.string.high_score) + " 00:09", text(scores.findViewById(R.id.easy_highscore_textview)));
		// With no medium score, that level's high-score line is GONE.
		assertEquals(View.GONE, scores.findViewById(R.id.medium_highscore_textview).getVisibility());
		assertEquals(context.getString(R.string.high_score) + " 03:10", text(scores.findViewById(R.id.hard_highscore_textview)));

		int[] rows = { R.id.easy_level_layout, R.id.medium_level_layout, R.id.hard_level_layout };
		for (int i = 0; i < rows.length; i++) {
			scores.findViewById(rows[i]).performClick();
			// Each row starts the detail screen for a result, with extra_level 3, 4 and 5 in row
			// order.
			Intent intent = shadowOf(scores).getNextStartedActivityForResult().intent;
			assertEquals(ScoreDetailActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(i + 3, intent.getIntExtra("extra_level", 0));
		}

		ScoreDetailActivity hard = detail(5);
		hard.findViewById(R.id.reset_button).performClick();
		// The reset's result code is fed back to the summary by hand; the summary reloads, so
		// hard's line disappears while easy's stays.
		shadowOf(scores).receiveResult(new Intent(context, ScoreDetailActivity.class), shadowOf(hard).getResultCode(), null);
		idle(10);
		assertEquals(View.GONE, scores.findViewById(R.id.hard_highscore_textview).getVisibility());
		assertEquals(View.VISIBLE, scores.findViewById(R.id.easy_highscore_textview).getVisibility());
	}

	@Test
	public void detailListsTheLevelsScoresWithTheBestHighlighted() {
		save("medium_levelD", "01:05", 65000, 30, false);
		save("medium_levelD", "00:42", 42000, 20, true);
		save("medium_levelD", "02:00", 120000, 50, false);
		ScoreDetailActivity activity = detail(4);
		assertEquals(context.getString(R.string.medium_level_score), text(activity.findViewById(R.id.title)));
		ListView list = activity.findViewById(R.id.list_view);
		assertEquals(3, list.getAdapter().getCount());
		// Rows keep their save order and are numbered from 1; position 1 is the 42000 ms score,
		// the fastest, so it is the highlighted row with a bitmap background, while the others get
		// a plain color.
		View best = list.getAdapter().getView(1, null, list);
		assertEquals("2", text(best.findViewById(R.id.no_textview)));
		assertEquals("00:42", text(best.findViewById(R.id.time_textview)));
		assertEquals("20", text(best.findViewById(R.id.moves_textview)));
		assertEquals(context.getString(R.string.yes), text(best.findViewById(R.id.helptaken_textview)));
		assertTrue(best.getBackground() instanceof BitmapDrawable);
		View other = list.getAdapter().getView(2, null, list);
		assertEquals(context.getString(R.string.no), text(other.findViewById(R.id.helptaken_textview)));
		assertTrue(other.getBackground() instanceof ColorDrawable);
		assertEquals(View.GONE, activity.findViewById(R.id.no_scorefound_textview).getVisibility());

		// with the banner hidden the buttons sit at the bottom and the rows show between them and the title
		assertEquals(View.GONE, activity.findViewById(R.id.bottom_ads_view).getVisibility());
		View buttons = activity.findViewById(R.id.buttons);
		View root = (View) buttons.getParent();
		// With the banner GONE, the buttons sit at the root's bottom, the list fills exactly the
		// space from the title to the buttons, and all three rows fit within it.
		assertEquals(root.getHeight(), buttons.getBottom());
		assertEquals(activity.findViewById(R.id.title).getBottom(), list.getTop());
		assertEquals(buttons.getTop(), list.getBottom());
		assertEquals(3, list.getChildCount());
		assertTrue(list.getChildAt(2).getBottom() <= list.getHeight());

		// OK finishes with RESULT_CANCELED, unlike reset's RESULT_OK.
		activity.findViewById(R.id.ok_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void resetDeletesOnlyThatLevel() {
		save("easy_level", "00:42", 42000, 20, true);
		save("medium_levelD", "01:05", 65000, 30, false);
		ScoreDetailActivity activity = detail(3);
		activity.findViewById(R.id.reset_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// A level with no scores left gives null, not an empty list, while the other level's row
		// survives.
		assertNull(ScoreDao.getScores(context, "easy_level"));
		assertEquals(1, ScoreDao.getScores(context, "medium_levelD").size());

		ScoreDetailActivity empty = detail(3);
		// An empty level shows only the no-score text: the list, reset and OK are all GONE.
		assertEquals(View.VISIBLE, empty.findViewById(R.id.no_scorefound_textview).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.list_view).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.reset_button).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.ok_button).getVisibility());
	}
}

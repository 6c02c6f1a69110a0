/*
 * Plays the slide puzzle through its real views. Boards come from saved settings or are handed
 * straight to the tile view. They are moved with synthetic drags and checked by tile numbers, move
 * count, timer and tab bar. newDatabase and idle are shared with the other test classes. Timers,
 * posted layout and delayed dialogs progress only when idle moves the main looper's clock, so
 * every timer text asserted follows from the idle amounts.
 */
package com.Oblaria.game.world31.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.data.PhotoRepository;
import com.Oblaria.game.world31.database.ScoreDao;
import com.Oblaria.game.world31.database.ScoreDatabaseHelper;
import com.Oblaria.game.world31.model.PuzzleInfo;
import com.Oblaria.game.world31.utils.SettingsPrefs;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		newDatabase();
	}

	/** The helper is a process-wide singleton; each test has its own data directory. */
	static void newDatabase() throws Exception {
		// Clearing the static field by reflection makes the next database use build a fresh
		// helper, so no test reads another test's scores.
		Field instance = ScoreDatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private SlidePuzzleActivity startPuzzle(int level, int location) {
		// The level is the board's side, so 3 gives a 3 by 3 board; location 0 or 1 puts the empty
		// cell's home first or last, as the new-game test checks.
		SettingsPrefs.saveDifficultyLevel(context, level);
		SettingsPrefs.saveEmptyLocation(context, location);
		SlidePuzzleActivity activity = Robolectric.buildActivity(SlidePuzzleActivity.class).setup().get();
		idle(10);
		return activity;
	}

	static int[] numbers(Tile[] tiles) {
		int[] numbers = new int[tiles.length];
		for (int i = 0; i < tiles.length; i++) {
			numbers[i] = tiles[i] == null ? -1 : tiles[i].number;
		}
		return numbers;
	}

	/** Drags the tile at the given index by a fraction of a tile towards the empty cell. */
	static void drag(SlidePuzzleActivity activity, int index, float fraction) {
		TileView view = activity.tileView;
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		float width = view.getWidth() / view.columns;
		float height = view.getHeight() / view.columns;
		// Example with 3 columns, a view 300 wide, index 4 and the empty cell at 5: the centre is
		// 150,150 from the view's corner, dx = 1 × 100 × 0.8 = 80 and dy = 0.
		float x = location[0] + (index % view.columns + 0.5f) * width;
		float y = location[1] + (index / view.columns + 0.5f) * height;
		// signum keeps each axis at -1, 0 or 1, so a tile in the empty cell's row moves only
		// sideways; a tile in neither its row nor its column moves diagonally, which the slide
		// test expects to be ignored.
		float dx = Integer.signum(view.emptyIndex % view.columns - index % view.columns) * width * fraction;
		float dy = Integer.signum(view.emptyIndex / view.columns - index / view.columns) * height * fraction;
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
	}

	/** A tile that can slide into the empty cell: its right or left neighbour. */
	static int neighbourOfEmpty(TileView view) {
		// Example with 3 columns: an empty cell at 3 gives 4, and an empty cell at 5 gives 4; the
		// tile always shares the empty cell's row.
		return view.emptyIndex % view.columns == 0 ? view.emptyIndex + 1 : view.emptyIndex - 1;
	}

	private static void click(SlidePuzzleActivity activity, int id) {
		activity.findViewById(id).performClick();
		idle(10);
	}

	@Test
	public void gridTapStartsThePuzzleOnThatPhoto() {
		ChoosePhotosGridActivity grid = Robolectric.buildActivity(ChoosePhotosGridActivity.class).setup().get();
		GridView gridView = grid.findViewById(R.id.grid_view);
		assertEquals(PhotoRepository.getInstance().getPhotos().size(), gridView.getAdapter().getCount());
		assertEquals(View.VISIBLE, grid.findViewById(R.id.bottom_container_view).getVisibility());
		assertEquals(View.GONE, grid.findViewById(R.id.error_textview).getVisibility());
		View cell = gridView.getAdapter().getView(1, null, gridView);
		// Traced: (320 - 40) / 3.0 = 93.33, which the cast cuts down to 93.
		int side = (int) ((320 - (2 * 10 + 2 * 10)) / 3.0);
		assertEquals(side, cell.findViewById(R.id.thumbnail_imageview).getLayoutParams().width);
		assertEquals(side, cell.findViewById(R.id.thumbnail_imageview).getLayoutParams().height);

		gridView.performItemClick(cell, 1, 1);
		assertEquals(1, SettingsPrefs.getPhotoPosition(context));
		Intent intent = shadowOf(grid).getNextStartedActivity();
		assertEquals(SlidePuzzleActivity.class.getName(), intent.getComponent().getClassName());
		SlidePuzzleActivity puzzle = Robolectric.buildActivity(SlidePuzzleActivity.class, intent).setup().get();
		idle(10);
		assertEquals(1, puzzle.photoIndex);
		// photo_2 is a blue triangle whose middle is the middle of the picture
		android.graphics.Bitmap photo = puzzle.tileView.getPhoto();
		assertEquals(0xFF1E88E5, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));
	}

	@Test
	public void newGameHasTheLevelsSizeAndEmptyCell() {
		int[] levels = { 3, 4, 5 };
		int[] titles = { R.string.easy_level_score, R.string.medium_level_score, R.string.hard_level_score };
		for (int i = 0; i < levels.length; i++) {
			for (int location = 0; location < 2; location++) {
				SlidePuzzleActivity activity = startPuzzle(levels[i], location);
				int cells = levels[i] * levels[i];
				int[] board = numbers(activity.tileView.getTiles());
				assertEquals(cells, board.length);
				// the tile left out is the one of the empty cell's home: first or last
				int missing = cells * (cells - 1) / 2 - 1;
				for (int number : board) {
					missing -= number;
				}
				assertEquals(location == 0 ? 0 : cells - 1, missing);
				assertEquals("0", ((TextView) activity.findViewById(R.id.moves_textview)).getText());
				assertEquals(context.getString(titles[i]),
						((TextView) activity.findViewById(R.id.title_textview)).getText());
				assertFalse(activity.tileView.isComplete());
			}
		}
	}

	@Test
	public void aPhotoThatGivesNoBitmapFallsBackToTheDefaultImage() {
		TileView view = startPuzzle(3, 0).tileView;
		// Resource id 0 gives no bitmap, and startGame gets null tiles; the photo stays null until
		// the next layout pass sets one.
		view.setPhotoResId(0);
		view.startGame(null, 0, view.timer);
		assertNull(view.getPhoto());
		view.requestLayout();
		idle(10);
		assertNotNull(view.getPhoto());
	}

	@Test
	public void dragPastHalfATileSlidesIt() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		TileView view = activity.tileView;
		// The undo tab, tabs_bar2_view2, starts unclickable and becomes clickable after the first
		// counted move.
		assertFalse(activity.findViewById(R.id.tabs_bar2_view2).isClickable());
		int tile = neighbourOfEmpty(view);
		int empty = view.emptyIndex;
		int number = view.getTiles()[tile].number;

		// A drag of 0.4 of a tile is short of half, so nothing moves; 0.8 is past half and commits
		// the slide.
		drag(activity, tile, 0.4f);
		assertEquals(empty, view.emptyIndex);
		assertEquals(0, activity.moveCount);

		drag(activity, tile, 0.8f);
		assertEquals(number, view.getTiles()[empty].number);
		assertNull(view.getTiles()[tile]);
		assertEquals(1, activity.moveCount);
		assertEquals("1", ((TextView) activity.findViewById(R.id.moves_textview)).getText());
		assertTrue(activity.findViewById(R.id.tabs_bar2_view2).isClickable());

		// a tile out of line with the empty cell does not move
		int[] before = numbers(view.getTiles());
		// Picks a cell diagonal to the empty one. In the top row, 0 gives 4, 1 gives 5 and 2 gives
		// 4. Lower rows go one row up and one column right, or one column left from the right
		// column, so 4 gives 2 and 5 gives 1.
		int diagonal = view.emptyIndex < 3 ? (view.emptyIndex == 2 ? 4 : view.emptyIndex + 4) : view.emptyIndex - 3
				+ (view.emptyIndex % 3 == 2 ? -1 : 1);
		drag(activity, diagonal, 0.8f);
		assertArrayEquals(before, numbers(view.getTiles()));
		assertEquals(1, activity.moveCount);
	}

	@Test
	public void dragTwoCellsAwaySlidesBothTiles() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		TileView view = activity.tileView;
		Tile[] tiles = new Tile[9];
		for (int i = 1; i < 9; i++) {
			tiles[i] = new Tile(i, 0);
		}
		// solved but for the empty cell, which is moved two to the right of its home
		tiles[0] = tiles[1];
		tiles[1] = tiles[2];
		tiles[2] = null;
		view.startGame(tiles, 0, activity.timer);
		assertEquals(2, view.misplaced);
		// Dragging cell 0 toward the empty cell two columns away pushes both tiles right in one
		// gesture, which counts as one move.
		drag(activity, 0, 0.8f);
		assertTrue(view.isComplete());
		// the missing tile fills the empty cell once solved
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, numbers(view.getTiles()));
		assertEquals(1, activity.moveCount);
	}

	@Test
	public void dpadKeySlidesWithoutCountingAMove() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		TileView view = activity.tileView;
		int empty = view.emptyIndex;
		// DPAD_UP slides the tile below the empty cell up, or nothing from the bottom row
		int key = empty < 6 ? KeyEvent.KEYCODE_DPAD_UP : KeyEvent.KEYCODE_DPAD_DOWN;
		// Example: with the empty cell at 4, the test sends DPAD_UP and expects the tile at 7 to
		// land in 4.
		int moved = empty < 6 ? empty + 3 : empty - 3;
		int number = view.getTiles()[moved].number;
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
		assertEquals(moved, view.emptyIndex);
		assertEquals(number, view.getTiles()[empty].number);
		assertEquals(0, activity.moveCount);
	}

	@Test
	public void undoGoesBackOneMove() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		TileView view = activity.tileView;
		int[] start = numbers(view.getTiles());
		drag(activity, neighbourOfEmpty(view), 0.8f);
		int[] afterFirst = numbers(view.getTiles());
		// The second drag is vertical: it takes the tile below the empty cell when that cell is in
		// the top row, and the tile above it elsewhere.
		int up = view.emptyIndex < 3 ? view.emptyIndex + 3 : view.emptyIndex - 3;
		drag(activity, up, 0.8f);
		assertEquals(2, activity.moveCount);

		// Each undo tap restores the board from one move back and lowers the count by one.
		click(activity, R.id.tabs_bar2_view2);
		assertArrayEquals(afterFirst, numbers(view.getTiles()));
		assertEquals(1, activity.moveCount);
		click(activity, R.id.tabs_bar2_view2);
		assertArrayEquals(start, numbers(view.getTiles()));
		assertEquals(0, activity.moveCount);
		assertFalse(activity.findViewById(R.id.tabs_bar2_view2).isClickable());
	}

	@Test
	public void pauseStopsTimeAndTouches() {
		SettingsPrefs.saveDifficultyLevel(context, 3);
		ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup();
		SlidePuzzleActivity activity = controller.get();
		idle(5000);
		click(activity, R.id.tabs_bar2_view1);
		long elapsed = SystemClock.elapsedRealtime() - activity.timer.getBase();
		int[] board = numbers(activity.tileView.getTiles());
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		assertArrayEquals(board, numbers(activity.tileView.getTiles()));
		assertEquals(0, activity.moveCount);

		// leaving the app and coming back keeps the game paused
		idle(3000);
		controller.pause().stop();
		idle(3000);
		controller.restart().resume();
		idle(7000);
		// Since the pause, 3 + 3 + 7 = 13 seconds have passed through pause, stop, restart and
		// resume, yet the timer still shows the 5 seconds played.
		assertEquals("00:05", activity.timer.getText().toString());
		click(activity, R.id.tabs_bar2_view1);
		// Tapping tabs_bar2_view1 again resumes with the elapsed time held at the pause, so the
		// base has moved forward by the whole paused span.
		assertEquals(elapsed, SystemClock.elapsedRealtime() - activity.timer.getBase());
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		assertEquals(1, activity.moveCount);
	}

	@Test
	public void restartGivesTheSameStartBoard() {
		SlidePuzzleActivity activity = startPuzzle(4, 1);
		int[] start = numbers(activity.tileView.getTiles());
		// The second drag may slide the first tile back; this does no harm, since only the start
		// board is compared.
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		idle(3000);
		// Restart, tabs_bar_view3, brings back the start board, zeroes the moves and resets the
		// timer base to within 100 ms of now, despite the 3 seconds idled.
		click(activity, R.id.tabs_bar_view3);
		assertArrayEquals(start, numbers(activity.tileView.getTiles()));
		assertEquals(0, activity.moveCount);
		assertTrue(SystemClock.elapsedRealtime() - activity.timer.getBase() < 100);
	}

	@Test
	public void previousAndNextChangeThePhotoAndTabs() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		View previous = activity.findViewById(R.id.tabs_bar_view1);
		View next = activity.findViewById(R.id.tabs_bar_view2);
		// Previous is tabs_bar_view1 and next is tabs_bar_view2; at either end of the photo list
		// the matching tab turns INVISIBLE, so it keeps its space in the bar.
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());
		android.graphics.Bitmap first = activity.tileView.getPhoto();

		click(activity, R.id.tabs_bar_view2);
		assertEquals(1, SettingsPrefs.getPhotoPosition(context));
		assertNotEquals(first, activity.tileView.getPhoto());
		assertEquals(View.VISIBLE, previous.getVisibility());
		click(activity, R.id.tabs_bar_view2);
		assertEquals(2, activity.photoIndex);
		assertEquals(View.VISIBLE, previous.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());

		click(activity, R.id.tabs_bar_view1);
		assertEquals(1, SettingsPrefs.getPhotoPosition(context));
		assertEquals(View.VISIBLE, next.getVisibility());

		// Copying the sublist means only the activity's field changes, not the list it held
		// before; with one photo, both tabs hide.
		ArrayList one = new ArrayList(activity.photos.subList(0, 1));
		activity.photos = one;
		activity.photoIndex = 0;
		activity.updateTabVisibility();
		assertEquals(View.INVISIBLE, previous.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
	}

	@Test
	public void hintTabFlipsTheNumbers() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		assertFalse(activity.tileView.showNumbers);
		click(activity, R.id.tabs_bar_view5);
		assertTrue(SettingsPrefs.isShowHintEnabled(context));
		// tabs_bar_view5 flips the saved hint preference and the view's showNumbers flag together.
		assertTrue(activity.tileView.showNumbers);
		click(activity, R.id.tabs_bar_view5);
		assertFalse(SettingsPrefs.isShowHintEnabled(context));
		assertFalse(activity.tileView.showNumbers);
	}

	/** Puts the board one slide from solved (tile 1 in the empty first cell) and solves it. */
	private static void solve(SlidePuzzleActivity activity, int cells) {
		Tile[] tiles = new Tile[cells];
		// Cells 2 onward hold their own tiles, cell 0 holds tile 1 and cell 1 is empty, with tile
		// 0 absent; the drag slides tile 1 right, leaving the empty cell at tile 0's home.
		for (int i = 2; i < cells; i++) {
			tiles[i] = new Tile(i, 0);
		}
		tiles[0] = new Tile(1, 0);
		activity.tileView.startGame(tiles, 0, activity.timer);
		drag(activity, 0, 0.8f);
	}

	@Test
	public void solvingSavesTheScoreAndShowsTheWinDialog() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		// The hint is on before solving, so hint taken is saved as true; the 2 seconds idled give
		// a time of 00:02 and millis of at least 2000.
		click(activity, R.id.tabs_bar_view5);
		idle(2000);
		solve(activity, 9);
		assertTrue(activity.tileView.isComplete());
		assertEquals("High Score", ShadowToast.getTextOfLatestToast());

		ArrayList<PuzzleInfo> scores = ScoreDao.getScores(context, "easy_level");
		assertEquals(1, scores.size());
		PuzzleInfo score = scores.get(0);
		assertEquals(activity.timer.getText().toString(), score.getTime());
		assertEquals("00:02", score.getTime());
		assertTrue(Long.parseLong(score.getMillis()) >= 2000);
		assertEquals("1", score.getMoves());
		assertEquals("true", score.getHintTaken());

		// The win dialog is delayed: it is absent 3 s after solving and showing by 5.1 s.
		idle(3000);
		assertNull(ShadowDialog.getLatestDialog());
		idle(2100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String message = ((TextView) dialog.findViewById(R.id.message_textview)).getText().toString();
		assertTrue(message, message.endsWith(" 1 moves and 00:02 time"));

		// Retry: the board the game started from again
		dialog.findViewById(R.id.cancel_button).performClick();
		idle(10);
		// Retry restores the board that solve handed to startGame, with tile 1 in cell 0 and cell
		// 1 empty, and zeroes the moves.
		assertArrayEquals(new int[] { 1, -1, 2, 3, 4, 5, 6, 7, 8 }, numbers(activity.tileView.getTiles()));
		assertFalse(activity.tileView.isComplete());
		assertEquals(0, activity.moveCount);

		// a slower time is no high score; Next goes to the next photo
		ShadowToast.reset();
		// The 3 seconds before this solve give 00:03, slower than the saved 00:02, so no toast
		// shows, yet a second row is still stored.
		idle(3000);
		solve(activity, 9);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(2, ScoreDao.getScores(context, "easy_level").size());
		idle(5100);
		// OK moves to photo 1, saving it as the position and dealing a new board in the same
		// activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
		idle(10);
		assertEquals(1, activity.photoIndex);
		assertEquals(1, SettingsPrefs.getPhotoPosition(context));
		assertFalse(activity.tileView.isComplete());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void nextOnTheLastPhotoFinishes() {
		// Position 2 is the last of the three photos, so OK here has no next photo to go to.
		SettingsPrefs.savePhotoPosition(context, 2);
		SlidePuzzleActivity activity = startPuzzle(4, 0);
		solve(activity, 16);
		// Level 4 scores are saved under medium_levelD; with hints never turned on, hint taken is
		// false.
		assertEquals("medium_levelD", ScoreDao.getScores(context, "medium_levelD").get(0).getLevel());
		assertEquals("false", ScoreDao.getScores(context, "medium_levelD").get(0).getHintTaken());
		idle(5100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.cancel_button).getVisibility());
		dialog.findViewById(R.id.ok_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backAfterAMoveAsksFirst() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		// With no move made, back closes the puzzle at once. After a counted move, back shows
		// confirmationDialog instead, where cancel only dismisses the dialog and OK closes the
		// puzzle.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());

		activity = startPuzzle(3, 0);
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		activity.confirmationDialog.findViewById(R.id.cancel_button).performClick();
		assertFalse(activity.confirmationDialog.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		activity.confirmationDialog.findViewById(R.id.ok_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void confirmedLevelChangeInSettingsRestartsAtTheNewSize() {
		SlidePuzzleActivity activity = startPuzzle(3, 0);
		click(activity, R.id.tabs_bar_view4);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// tabs_bar_view4 opens settings with game_running set.
		assertTrue(intent.getBooleanExtra("game_running", false));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		settings.findViewById(R.id.difficulty_layout).performClick();
		settings.settingsDialog.findViewById(R.id.medium).performClick();
		// Choosing medium saves nothing yet; only OK stores level 4, after which this same
		// activity holds a 16-tile board and no moves.
		assertEquals(3, SettingsPrefs.getDifficultyLevel(context));
		settings.settingsDialog.findViewById(R.id.ok_button).performClick();
		idle(10);
		assertEquals(4, SettingsPrefs.getDifficultyLevel(context));
		assertEquals(16, activity.tileView.getTiles().length);
		assertEquals(0, activity.moveCount);
	}

	@Test
	public void recreateKeepsBoardAndTime() {
		SettingsPrefs.saveDifficultyLevel(context, 4);
		ActivityController<SlidePuzzleActivity> controller = Robolectric.buildActivity(SlidePuzzleActivity.class).setup();
		idle(4000);
		drag(controller.get(), neighbourOfEmpty(controller.get().tileView), 0.8f);
		int[] board = numbers(controller.get().tileView.getTiles());
		long elapsed = SystemClock.elapsedRealtime() - controller.get().timer.getBase();
		// recreate rebuilds the activity from saved state; the board and timer come back, with the
		// elapsed time within 100 ms of its earlier value.
		controller.recreate();
		idle(10);
		SlidePuzzleActivity activity = controller.get();
		assertArrayEquals(board, numbers(activity.tileView.getTiles()));
		assertEquals("00:04", activity.timer.getText().toString());
		long restored = SystemClock.elapsedRealtime() - activity.timer.getBase();
		assertTrue(restored >= elapsed && restored < elapsed + 100);

		// the restored board is the one restart and undo go back to
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		// Undo and restart both stop at the restored board, not at the one dealt before
		// recreation.
		click(activity, R.id.tabs_bar2_view2);
		assertArrayEquals(board, numbers(activity.tileView.getTiles()));
		drag(activity, neighbourOfEmpty(activity.tileView), 0.8f);
		click(activity, R.id.tabs_bar_view3);
		assertArrayEquals(board, numbers(activity.tileView.getTiles()));
	}
}

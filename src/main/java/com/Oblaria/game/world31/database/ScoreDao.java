/*
 * Gives static access to the Scores table through the shared ScoreDatabaseHelper. saveScore
 * inserts one row inside a transaction, and getScores reads a level's rows into PuzzleInfo objects
 * numbered by row order. getBestScore and bestScorePosition sort copies with ScoreComparator(true)
 * and take the first entry, and deleteScoresForLevel removes a level's rows. Every method is
 * synchronized on the class, so calls from several threads run one at a time.
 */
package com.Oblaria.game.world31.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.Oblaria.game.world31.ScoreComparator;
import com.Oblaria.game.world31.model.PuzzleInfo;

import java.util.ArrayList;
import java.util.Collections;

public class ScoreDao {

	/**
	 * Returns the position of the best entry, as ordered by ScoreComparator.
	 */
	public static synchronized int bestScorePosition(ArrayList<PuzzleInfo> list) {
		// Sorting a copy leaves the caller's list in its original order. An empty list makes
		// get(0) throw IndexOutOfBoundsException.
		ArrayList<PuzzleInfo> scores = new ArrayList<PuzzleInfo>(list);
		Collections.sort(scores, new ScoreComparator(true));
		return scores != null ? scores.get(0).getPosition() : 0;
	}

	public static synchronized boolean saveScore(Context context,
			PuzzleInfo score) {

		try {
			boolean success = true;
			SQLiteDatabase database;
			// Errors before the inner try, such as a failure to open the database, fall through to
			// the outer catch and return false.
			ScoreDatabaseHelper scoreDatabaseHelper = ScoreDatabaseHelper
					.getInstance(context);
			database = scoreDatabaseHelper.getDatabase();
			database.beginTransaction();
			DatabaseUtils.InsertHelper inserterScores = new DatabaseUtils.InsertHelper(database, "Scores");

			// Column indexes are looked up once from the table, so each bind below targets the
			// right column.
			int levelColumn = inserterScores.getColumnIndex("level");
			int timeColumn = inserterScores.getColumnIndex("time");
			int secondsColumn = inserterScores.getColumnIndex("seconds");
			int movesColumn = inserterScores.getColumnIndex("moves");
			int hintTakenColumn = inserterScores.getColumnIndex("hint_taken");

			try {

				database.setLockingEnabled(false);

				inserterScores.prepareForInsert();

				inserterScores.bind(levelColumn, score.getLevel());
				inserterScores.bind(timeColumn, score.getTime());
				inserterScores.bind(secondsColumn, score.getMillis());
				inserterScores.bind(movesColumn, score.getMoves());
				inserterScores.bind(hintTakenColumn, score.getHintTaken());
				inserterScores.execute();
				// The transaction is marked successful only after execute returns, so a failed
				// insert is rolled back when endTransaction runs in finally.
				database.setTransactionSuccessful();

			} catch (Exception e) {
				success = false;
				e.printStackTrace();
			} finally {
				// cleanup failures do not change the result
				try {
					if (inserterScores != null) {
						inserterScores.close();
					}
					database.setLockingEnabled(true);
					database.endTransaction();
				} catch (Exception e) {
				}
			}
			// True only when the row was inserted and the transaction was marked successful.
			return success;
		} catch (Exception e) {
			return false;
		}
	}

	public static synchronized boolean deleteScoresForLevel(Context context,
			String level) {
		// Removes rows whose level column equals level; true if at least one row was deleted.
		String whereClause = "level=?";
		ScoreDatabaseHelper databaseHelper = ScoreDatabaseHelper
				.getInstance(context);
		int rows = databaseHelper.delete("Scores", whereClause, new String[] { level });
		return rows > 0;
	}

	public static synchronized PuzzleInfo getBestScore(Context context,
			String level) {
		// Stays null when no rows exist for the level.
		PuzzleInfo score = null;

		// getScores returns null rather than an empty list when no rows match, and the null check
		// below catches that case.
		ArrayList<PuzzleInfo> scores = getScores(context, level);

		if (scores != null) {
			// The rows are copied and sorted by ScoreComparator(true), so the first element is the
			// best score.
			scores = new ArrayList<PuzzleInfo>(scores);
			Collections.sort(scores, new ScoreComparator(true));
			score = scores != null ? scores.get(0) : null;
		}

		return score;
	}

	public static synchronized ArrayList<PuzzleInfo> getScores(Context context,
			String level) {
		// The level is bound as a selection argument, not concatenated into the SQL.
		String selection = "level=?";
		ScoreDatabaseHelper databaseHelper = ScoreDatabaseHelper
				.getInstance(context);

		Cursor cursor = databaseHelper.query("Scores", null,
				selection, new String[] { level }, null, null, null);

		// A level with no rows returns null, not an empty list, once the cursor is closed.
		if (cursor != null && cursor.getCount() > 0) {

			ArrayList<PuzzleInfo> list = new ArrayList<PuzzleInfo>();
			cursor.moveToFirst();
			// The cursor starts on the first row and moves one row per pass, so each pass reads
			// the row at index i.
			for (int i = 0; i < cursor.getCount(); i++) {
				PuzzleInfo score = new PuzzleInfo();

				score.setLevel(cursor.getString(cursor
						.getColumnIndex("level")));
				score.setTime(cursor.getString(cursor.getColumnIndex("time")));
				score.setMillis(cursor.getString(cursor
						.getColumnIndex("seconds")));
				score.setMoves(cursor.getString(cursor.getColumnIndex("moves")));
				score.setHintTaken(cursor.getString(cursor
						.getColumnIndex("hint_taken")));
				// The position is the row's place in the list, e.g. 0 for the first row and 2 for the third.
				score.setPosition(i);
				list.add(score);
				cursor.moveToNext();
			}
			cursor.close();
			return list;
		}
		if (cursor != null) {
			cursor.close();
		}
		return null;
	}

}

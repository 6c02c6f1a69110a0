/*
 * Single shared SQLiteOpenHelper for photopuzzle.db. It opens one writable database when first
 * created and hands it to ScoreDao's delete, query and insert calls.
 */
package com.Oblaria.game.world31.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ScoreDatabaseHelper extends SQLiteOpenHelper {

	private static ScoreDatabaseHelper instance = null;
	private SQLiteDatabase database;
	public static int DATABASE_VERSION = 1;

	private ScoreDatabaseHelper(Context context) {
		super(context, "photopuzzle.db", null, DATABASE_VERSION);
		// Opening here runs onCreate on a new file, so the Scores table exists before any query.
		database = getWritableDatabase();
	}

	public static ScoreDatabaseHelper getInstance(Context context) {

		if (instance == null)
			instance = new ScoreDatabaseHelper(context);

		// Reopens the writable database if it has been closed since, so the returned helper holds
		// an open database.
		if (!instance.database.isOpen()) {
			instance.database = instance.getWritableDatabase();
		}

		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS Scores (level TEXT, time TEXT, seconds TEXT, moves TEXT, hint_taken TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades keep the existing table and its rows, since CREATE TABLE IF NOT EXISTS does
		// nothing when Scores is already present.
		onCreate(db);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return database.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy) {
		return database.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}
}

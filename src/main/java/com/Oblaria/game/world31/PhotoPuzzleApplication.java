package com.Oblaria.game.world31;

import android.app.Application;
import android.content.Context;

import com.Oblaria.game.world31.utils.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PhotoPuzzleApplication extends Application {

	private static Context appContext;

	public static boolean tablet = false;
	private static String playStoreUrl;

	public static String getPlayStoreUrl() {
		return playStoreUrl;
	}

	private static void setAppContext(Context context) {
		appContext = context;
	}

	// Copies the bundled database from the assets on first run
	private void copyDatabase() {
		// The copy runs only when the databases directory is absent. If the directory already
		// exists, nothing is copied, even when photopuzzle.db is missing.
		File databaseDir = new File("/data/data/" + getPackageName() + "/databases");
		File databaseFile = new File(databaseDir + "/photopuzzle.db");
		try {
			if (!databaseDir.exists()) {
				databaseDir.mkdir();
				if (!databaseFile.exists()) {
					databaseFile.createNewFile();
				}
				// The asset photopuzzle.sqlite is copied into photopuzzle.db in 1 KB chunks.
				InputStream myInput = getResources().getAssets().open("photopuzzle.sqlite");
				String outFileName = databaseFile.getAbsolutePath();
				OutputStream myOutput = new FileOutputStream(outFileName);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myInput.close();
				myOutput.close();
			}
		} catch (Exception e) {
			// A failed copy leaves no partial database, and the next start copies again.
			databaseFile.delete();
			databaseDir.delete();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must run before playStoreUrl is built, because that line reads appContext.
		setAppContext(getApplicationContext());
		copyDatabase();
		// tablet takes the result of AppUtils.isTablet. BaseActivity reads it when it decides
		// whether to lock orientation.
		tablet = AppUtils.isTablet(getApplicationContext());
		playStoreUrl = "http://play.google.com/store/apps/details?id=" + appContext.getPackageName();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
}

package com.Oblaria.game.world31.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This class used to save the preferences for the game
 */
public class SettingsPrefs {

	/**
	 * save Preference for Showing Sound Enable Disable Status
	 * 
	 * @param context
	 * @param isEnable
	 */
	public static void saveSoundEnabled(Context context, Boolean isEnable) {
		// Every setting lives in the one "setting_puzzle_pref" file. Keys must match exactly
		// between each save and read method.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// A null Boolean throws NullPointerException when unboxed here.
		editor.putBoolean("sound_enable_disable", isEnable);
		// commit() writes synchronously and blocks until the value is stored.
		editor.commit();
	}

	/**
	 * to get Preference for Removing Ads. Show ads if false
	 * 
	 * @param context
	 */
	public static boolean areAdsRemoved(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		// Nothing in this class writes "ads_removed", so ads show until something else sets it.
		return sharedPreferences.getBoolean("ads_removed", false);
	}

	/**
	 * to get Preference for showing vibration status enable or disable
	 * 
	 * @param context
	 * @return true for enable and false for disable
	 */
	public static boolean isVibrateEnabled(Context context) {
		// Vibration defaults to enabled when never saved.
		return context.getSharedPreferences("setting_puzzle_pref",
				Context.MODE_PRIVATE).getBoolean("vibrate_status", true);
	}

	/**
	 * save Preference for Vibrate Enable Disable Status
	 * 
	 * @param context
	 * @param isEnable
	 */
	public static void saveVibrateStatus(Context context, Boolean isEnable) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("vibrate_status", isEnable);
		editor.commit();
	}

	/**
	 * to get Preference for showing sound status enable or disable
	 * 
	 * @param context
	 * @return true for enable and false for disable
	 */
	public static boolean isSoundEnabled(Context context) {
		// Sound defaults to enabled when never saved.
		return context.getSharedPreferences("setting_puzzle_pref",
				Context.MODE_PRIVATE).getBoolean(
				"sound_enable_disable", true);
	}

	/**
	 * to get Preference for Showing the difficulty Level
	 * 
	 * @param context
	 * @return difficulty level
	 */
	public static int getDifficultyLevel(Context context) {
		// Level 3 is returned until a level has been saved.
		return context.getSharedPreferences("setting_puzzle_pref",
				Context.MODE_PRIVATE).getInt(
				"difficulty_level", 3);
	}

	/**
	 * save Preference for Difficulty Level of the game
	 * 
	 * @param context
	 * @param level
	 */
	public static void saveDifficultyLevel(Context context, int level) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The level is stored as given, with no range check.
		editor.putInt("difficulty_level", level);
		editor.commit();
	}
	
	/**
	 * to get Preference for taken photo position
	 * 
	 * @param context
	 * @return photo position
	 */
	public static int getPhotoPosition(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		// Position 0 is returned when nothing has been saved.
		return sharedPreferences.getInt("photo_position", 0);

	}

	/**
	 * save Preference for taken photo position
	 * 
	 * @param context
	 * @param photoPosition
	 */
	public static void savePhotoPosition(Context context,
			int photoPosition) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("photo_position", photoPosition);
		editor.commit();
	}

	/**
	 * save Preference for Empty Location
	 * 
	 * @param context
	 * @param emptyLocation
	 */
	public static void saveEmptyLocation(Context context, int emptyLocation) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("empty_location", emptyLocation);
		editor.commit();
	}

	/**
	 * to get Preference for showing hint status enable or disable
	 * 
	 * @param context
	 * @return true for enable and false for disable
	 */
	public static boolean isShowHintEnabled(Context context) {
		// Hints default to disabled, unlike sound and vibration.
		return context.getSharedPreferences("setting_puzzle_pref",
				Context.MODE_PRIVATE).getBoolean(
				"showhint_enable_disable", false);
	}

	/**
	 * get Preference for Empty Location
	 * 
	 * @param context
	 * @return empty location
	 */
	public static int getEmptyLocation(Context context) {
		// Location 0 is returned when nothing has been saved.
		return context.getSharedPreferences("setting_puzzle_pref",
				Context.MODE_PRIVATE).getInt("empty_location", 0);
	}

	/**
	 * save Preference for Showing Hint Enable Disable Status.
	 * 
	 * @param context
	 * @param isEnable
	 */
	public static void saveShowHintEnabled(Context context, Boolean isEnable) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"setting_puzzle_pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("showhint_enable_disable", isEnable);
		editor.commit();
	}

}

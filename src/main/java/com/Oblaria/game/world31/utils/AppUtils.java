package com.Oblaria.game.world31.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;

import com.Oblaria.game.world31.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Class Contain Utility functions for app.
 */
public class AppUtils {

	private static MediaPlayer mMediaPlayer = null;
	private static AssetFileDescriptor mSoundFd = null;
	private static AssetFileDescriptor mApplauseFd = null;
	private static Vibrator mVibrator;

	
	// For resizing bitmaps
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// Options must already hold outWidth and outHeight from a bounds-only decode. An image
		// that already fits returns 1.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Height or width larger than required
			int heightRatio = Math.round((float) height / (float) reqHeight);
			int widthRatio = Math.round((float) width / (float) reqWidth);

			// Calculate ratios of height and width to requested height and
			// width, take smaller one to ensure it fits
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

			// Total number of pixels of the source image
			final float totalBufferPixels = width * height;

			// Anything more than 2x the requested pixels we'll sample down
			// further
			final float totalRequestedPixelsAndBuffer = (reqWidth * reqHeight) * 2;

			// Worked example: a 3000x1000 source with a 1000x1000 request gives ratios 1 and 3, so
			// the smaller, 1, is taken. 3,000,000 pixels exceed the 2,000,000 allowance, so the
			// loop raises the size to 2, giving 750,000 pixels.
			while ((totalBufferPixels / (inSampleSize * inSampleSize)) > totalRequestedPixelsAndBuffer) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	/**
	 * Loads a resource image scaled down to the required size.
	 * 
	 * @param context
	 * @param resId
	 *            resource id of image
	 * @param reqWidth
	 *            required width of image
	 * @param reqHeight
	 *            required height of image
	 * 
	 * @return resized image
	 */
	public static Bitmap decodeSampledBitmap(Context context, int resId,
			int reqWidth, int reqHeight) {

		Bitmap originalBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();

			// Will not actually load image into memory
			options.inJustDecodeBounds = true;

			// Initial call to decodeResource() will fill in dimensions (w/h)
			// in options but not allocate/load the memory of the bitmap
			BitmapFactory.decodeResource(context.getResources(), resId,
					options);

			// This must come after the bounds decode, because it reads the dimensions that decode
			// filled in.
			options.inSampleSize = calculateInSampleSize(options, reqWidth,
					reqHeight);

			// Set to false so actually loads the resource into memory this
			// second time around, using the sampling computed above
			options.inJustDecodeBounds = false;
			originalBitmap = BitmapFactory.decodeResource(
					context.getResources(), resId, options);
		} catch (Throwable e) {
			e.printStackTrace();
			if (e instanceof OutOfMemoryError) {
				System.gc();
			}
		}
		return originalBitmap;
	}
	
	/**
	 * Function to stop sound
	 */
	public static void stopSound() {
		// reset() stops playback and keeps the player for reuse by playSound.
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
		}
	}
	
	/**
	 * for playing sound
	 * 
	 * @param context
	 * @param soundId
	 *            raw resource of the sound
	 * @param soundType
	 *            1 for the given sound, 3 for Applause Sound
	 * @param isLoop
	 *            to play sound in looping
	 */
	public static void playSound(Context context, int soundId, int soundType,
			boolean isLoop) {
		try {
			if (context != null) {
				// One shared player serves every sound, so each call cuts off whatever was playing
				// before.
				if (mMediaPlayer == null) {
					mMediaPlayer = new MediaPlayer();
				}
				// A soundId of 0 keeps the previously opened sound descriptor; a new one closes it first.
				if (soundId != 0) {
					if (mSoundFd != null) {
						mSoundFd.close();
					}
					mSoundFd = context.getResources().openRawResourceFd(soundId);
				}
				// The applause descriptor is opened once and then reused for later calls.
				if (mApplauseFd == null) {
					mApplauseFd = context.getResources().openRawResourceFd(
							R.raw.applause);
				}
				AssetFileDescriptor afd = null;
				// Any soundType other than 1 or 3 leaves afd null, so the call ends in the catch below
				// with no sound.
				switch (soundType) {
				case 1:
					afd = mSoundFd;
					break;
				case 3:
					afd = mApplauseFd;
					break;
				}
				// A MediaPlayer accepts a new data source only in its idle state, which reset()
				// restores.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(afd.getFileDescriptor(),
						afd.getStartOffset(), afd.getDeclaredLength());
				mMediaPlayer.prepare();
				// Nothing here calls start(); playback begins in PlaybackStartListener.
				mMediaPlayer.setOnPreparedListener(new PlaybackStartListener());
				mMediaPlayer.setOnCompletionListener(new LoopCompletionListener(
						isLoop));
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Method to vibrate device
	 * 
	 * @param context
	 * @param vibrationTime
	 */
	public static void vibrate(Context context, long vibrationTime) {
		// The vibrator is looked up from the first context passed in and then cached.
		if (mVibrator == null) {
			mVibrator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
		}
		if (mVibrator != null) {
			long vibLength = 0;
			// A time of 0 means the default 50 ms pulse.
			if (vibrationTime == 0) {
				vibLength = 50;
			} else {
				vibLength = vibrationTime;
			}
			mVibrator.vibrate(vibLength);
		}
	}
	
	
	/**
	 * function to add admob integration
	 * @param context
	 * @param adContainer for showing ad
	 */
	public static void showAds(Context context, RelativeLayout adContainer) {
		if (isNetworkConnected(context)) {
			AdRequest adRequest = new com.google.android.gms.ads.d().a();
			// The context must be an Activity, or this cast throws.
			AdView adView = new AdView((Activity) context);
			adView.setAdSize(AdSize.a);
			adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			adView.loadAd(adRequest);
			// Clearing the container first keeps a single ad view across repeated calls.
			adContainer.removeAllViews();
			adContainer.addView(adView);
		} else {
			// When offline, the ad container is hidden instead of being left empty.
			adContainer.setVisibility(View.GONE);
		}
	}
	
	/**
	 * is Device Tablet?
	 * @param context
	 * @return true for large screens and above
	 */
	public static boolean isTablet(Context context) {
		if (context != null) {
			// This counts both large and xlarge screens. A null context yields false.
			return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		}
		return false;
	}
	
	/**
	 * Function to swap two elements within the array
	 * 
	 * @param arr
	 * @param i
	 * @param j
	 */
	public static Object[] swapElements(Object[] arr, int i, int j) {
		// Out-of-range indices leave the array unchanged. The swap is in place, and the same array
		// is returned.
		if (i < arr.length && j < arr.length && i >= 0 && j >= 0) {
			Object temp = arr[i];
			arr[i] = arr[j];
			arr[j] = temp;
		}

		return arr;
	}
	
	/**
	 * for getting screen size
	 * 
	 * @param context
	 * @return screen width
	 */
	public static int getScreenWidth(Context context) {
		Resources r = context.getResources();
		// This is in pixels, for the current orientation.
		return r.getDisplayMetrics().widthPixels;
	}
	
	/**
	 * for checking internet connectivity
	 * 
	 * @param context
	 * @return true if the active network is connected
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// No active network means not connected.
		if (info == null) {
			return false;
		} else {
			return info.getState() == NetworkInfo.State.CONNECTED;
		}

	}

}

/*
 * Checks AppUtils.calculateInSampleSize by filling BitmapFactory.Options with image sizes, as a
 * bounds-only decode would, and comparing the sample factors it returns.
 */
package com.Oblaria.game.world31.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = width;
		options.outHeight = height;
		return AppUtils.calculateInSampleSize(options, reqWidth, reqHeight);
	}

	@Test
	public void thumbnailSampleSize() {
		// An image already smaller than the requested size is not subsampled.
		assertEquals(1, sampleSize(90, 90, 93, 93));
		// A factor of 3 decodes the 240 by 240 image at 80 by 80.
		assertEquals(3, sampleSize(240, 240, 93, 93));
		// the smaller ratio, then down until at most twice the requested pixels
		assertEquals(2, sampleSize(3000, 1000, 1000, 1000));
	}
}

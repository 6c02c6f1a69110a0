/*
 * Keeps a single, lazily built list of three drawable ids that all callers share.
 */
package com.Oblaria.game.world31.data;

import com.Oblaria.game.world31.R;

import java.util.ArrayList;

/**
 * The photos bundled with the game, as drawable resource ids.
 */
public class PhotoRepository {

	private static PhotoRepository instance;

	private ArrayList<Integer> photos = new ArrayList<Integer>();

	private PhotoRepository() {
		photos.add(R.drawable.photo_1);
		photos.add(R.drawable.photo_2);
		photos.add(R.drawable.photo_3);
	}

	public static PhotoRepository getInstance() {
		if (instance == null) {
			instance = new PhotoRepository();
		}
		return instance;
	}

	/**
	 * Returns the field itself, so every caller works on the one shared list and any change made
	 * through it is seen by all.
	 */
	public ArrayList<Integer> getPhotos() {
		return photos;
	}
}

/*
 * Rebuilds Tile objects from a Parcel through Tile's Parcel constructor. newArray gives a Tile
 * array of the requested size, with every slot null.
 */
package com.Oblaria.game.world31.activity;

import android.os.Parcel;
import android.os.Parcelable;

class TileCreator implements Parcelable.Creator {
	public Tile createTile(Parcel parcel) {
		return new Tile(parcel);
	}

	public Tile[] newTileArray(int i) {
		return new Tile[i];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return createTile(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newTileArray(size);
	}
}

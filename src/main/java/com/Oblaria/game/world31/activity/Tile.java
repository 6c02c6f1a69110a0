/*
 * Holds one board piece as two ints and lets it travel in a Parcel.
 */
package com.Oblaria.game.world31.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One piece of the board: number is the cell it belongs in, color is drawn when the photo is not.
 */
public class Tile implements Parcelable {

	public static final Parcelable.Creator CREATOR = new TileCreator();

	int number;
	int color;

	public Tile(int number, int color) {
		this.number = number;
		this.color = color;
	}

	/**
	 * Reads the ints in the order writeToParcel writes them, number then color; changing one order
	 * without the other would swap the fields.
	 */
	public Tile(Parcel parcel) {
		number = parcel.readInt();
		color = parcel.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(number);
		parcel.writeInt(color);
	}
}

/*
 * Holds a grid cell's thumbnail view, kept as its view tag.
 */
package com.Oblaria.game.world31.adapter;

import android.widget.ImageView;

class ThumbnailHolder {
	ImageView thumbnail;
}

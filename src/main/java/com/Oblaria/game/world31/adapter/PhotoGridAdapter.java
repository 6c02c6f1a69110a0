/*
 * Grid adapter for photo ids. The constructor works out one square thumbnail size from the screen
 * width, column count, spacing and padding. getView decodes each id through AppUtils at that size
 * into a recycled cell. setPhotos swaps the list and refreshes the grid.
 */
package com.Oblaria.game.world31.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.utils.AppUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {

	private int thumbWidth = 0;

	private int thumbHeight = 0;

	private int screenWidth = 0;

	private float spacing = 0;

	private int columns = 0;

	private float padding = 0;

	private ArrayList<Integer> photos;

	private Context context;

	private RelativeLayout.LayoutParams layoutParams;

	private LayoutInflater inflater;

	public PhotoGridAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		screenWidth = AppUtils.getScreenWidth(this.context);
		columns = this.context.getResources().getInteger(R.integer.grid_columns);
		spacing = this.context.getResources().getDimension(R.dimen.grid_view_spacing);
		padding = this.context.getResources().getDimension(R.dimen.grid_view_padding);
		// Width left after the column gaps and both side paddings, split by columns: screen 1080,
		// 3 columns, spacing 10 and padding 20 give (1080 - (20 + 40)) / 3 = 340, and the cast
		// drops any fraction.
		thumbWidth = (int) ((screenWidth - ((columns - 1) * spacing * 1.0 + padding * 2.0F * 1.0)) / columns);
		thumbHeight = thumbWidth;
		// One LayoutParams object is shared by every thumbnail view.
		layoutParams = new RelativeLayout.LayoutParams(thumbWidth, thumbHeight);
	}

	public Integer getPhotoIdAt(int position) {
		if (photos != null) {
			return photos.get(position);
		}
		// With no list yet, null is returned; getCount is then 0, so the grid asks for no
		// positions.
		return null;
	}

	public void setPhotos(ArrayList<Integer> photos) {
		this.photos = photos;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (photos != null) {
			return photos.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getPhotoIdAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.favorite_gridview_item, null);
			ThumbnailHolder viewHolder = new ThumbnailHolder();
			viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail_imageview);
			viewHolder.thumbnail.setLayoutParams(layoutParams);
			convertView.setTag(viewHolder);
		}
		Integer photoId = getPhotoIdAt(position);
		ThumbnailHolder viewHolder = (ThumbnailHolder) convertView.getTag();
		// The bitmap is decoded again on every bind, including for recycled cells; if decoding
		// yields null, the launcher icon is shown instead.
		Bitmap bitmap = AppUtils.decodeSampledBitmap(context, photoId, thumbWidth, thumbHeight);
		if (bitmap != null) {
			viewHolder.thumbnail.setImageBitmap(bitmap);
		} else {
			viewHolder.thumbnail.setImageResource(R.drawable.ic_launcher);
		}
		return convertView;
	}
}

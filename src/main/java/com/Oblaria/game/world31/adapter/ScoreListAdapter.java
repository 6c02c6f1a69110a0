/*
 * List adapter for one level's PuzzleInfo scores. Each row shows its 1-based rank, time, moves and
 * a yes or no for help taken, with the yes and no text read once in the constructor.
 * setSelectedPosition picks the row drawn with a blue border, and release drops the list, inflater
 * and context.
 */
package com.Oblaria.game.world31.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Oblaria.game.world31.R;
import com.Oblaria.game.world31.model.PuzzleInfo;

import java.util.ArrayList;

public class ScoreListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;

	private ArrayList<PuzzleInfo> scores;

	private LayoutInflater inflater;

	private String yesText;

	private String noText;

	public ScoreListAdapter(Context context) {
		super();
		this.context = context;
		yesText = this.context.getString(R.string.yes);
		noText = this.context.getString(R.string.no);
		inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	// Release resource
	public void release() {
		// With scores null, getCount returns 0, so an attached list shows no rows.
		scores = null;
		inflater = null;
		context = null;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	public void setScores(ArrayList<PuzzleInfo> scores) {
		this.scores = scores;
		// The list is kept by reference, so later changes to it show after the next notify.
		this.notifyDataSetChanged();
	}

	public PuzzleInfo getScore(int position) {
		if (scores != null) {
			return scores.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		if (scores != null) {
			return scores.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return getScore(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PuzzleInfo score = getScore(position);
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.scorelist_layout, null);
			// The holder keeps the four text views so recycled rows skip findViewById.
			ScoreRowHolder viewHolder = new ScoreRowHolder();
			viewHolder.numberText = (TextView) convertView.findViewById(R.id.no_textview);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.time_textview);
			viewHolder.movesText = (TextView) convertView.findViewById(R.id.moves_textview);
			viewHolder.helpText = (TextView) convertView.findViewById(R.id.helptaken_textview);
			convertView.setTag(viewHolder);
		}
		ScoreRowHolder viewHolder = (ScoreRowHolder) convertView.getTag();
		// A null score leaves a recycled row showing its previous contents.
		if (viewHolder != null && score != null) {
			viewHolder.movesText.setText(score.getMoves());
			viewHolder.timeText.setText(score.getTime());
			// position + 1 gives the row number counted from 1.
			viewHolder.numberText.setText(String.valueOf(position + 1));
			// Any hintTaken other than "true" (case ignored) shows noText. hintTaken must
			// not be null.
			if (score.getHintTaken().equalsIgnoreCase("true")) {
				viewHolder.helpText.setText(yesText);
			} else {
				viewHolder.helpText.setText(noText);
			}
			// The background is set in both branches because rows are reused; otherwise a
			// highlight would stay on a recycled row at another position.
			if (selectedPosition == position) {
				convertView.setBackgroundResource(R.drawable.rounded_rectangle_blue_border);
			} else {
				convertView.setBackgroundResource(R.color.transparent);
			}
		}
		return convertView;
	}
}

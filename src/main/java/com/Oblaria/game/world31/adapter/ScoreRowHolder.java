/*
 * Holds a score row's four text views, kept as its view tag.
 */
package com.Oblaria.game.world31.adapter;

import android.widget.TextView;

class ScoreRowHolder {
	TextView numberText;
	TextView timeText;
	TextView movesText;
	TextView helpText;
}

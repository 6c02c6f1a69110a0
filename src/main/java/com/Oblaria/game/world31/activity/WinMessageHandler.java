/*
 * Shows the win dialog after a solved puzzle. It clears pending message 1, hides emptyView, builds
 * a moves-and-time summary and opens a cancelable confirmation.
 */
package com.Oblaria.game.world31.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.Oblaria.game.world31.R;

class WinMessageHandler extends Handler {
	final SlidePuzzleActivity activity;

	WinMessageHandler(SlidePuzzleActivity slidePuzzleActivity) {
		activity = slidePuzzleActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		activity.messageHandler.removeMessages(1);

		activity.emptyView.setVisibility(View.GONE);

		// Joins moveCount, the lowercased moves string, the and string, the timer text and the
		// lowercased time string; e.g. a moveCount of 25 starts the text with " 25 ".
		String message = " " + activity.moveCount + " "
				+ activity.getString(R.string.moves).toLowerCase() + " "
				+ activity.getString(R.string.and) + " "
				+ activity.timer.getText().toString() + " "
				+ activity.getString(R.string.time).toLowerCase();

		// True only for the last photo: with 3 photos, photoIndex 2 passes true, and indexes 0 and
		// 1 pass false.
		if (activity.photoIndex == activity.photos.size() - 1) {
			activity.showCancelableConfirmation(activity.getString(R.string.win),
					activity.getString(R.string.congrates) + message, activity.getString(R.string.next),
					activity.getString(R.string.retry), true);
		} else {
			activity.showCancelableConfirmation(activity.getString(R.string.win),
					activity.getString(R.string.congrates) + message, activity.getString(R.string.next),
					activity.getString(R.string.retry), false);
		}

	}
}

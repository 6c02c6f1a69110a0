/*
 * When playback ends, restarts the player from position zero if built with looping on; otherwise
 * playback just stops.
 */
package com.Oblaria.game.world31.utils;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
	private final boolean mIsLooping;

	LoopCompletionListener(boolean isLooping) {
		mIsLooping = isLooping;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mIsLooping) {
			mp.seekTo(0);
			mp.start();
		}
	}
}

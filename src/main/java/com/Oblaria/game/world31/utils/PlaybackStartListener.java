/*
 * Starts playback from position zero once the player reports that it is prepared.
 */
package com.Oblaria.game.world31.utils;

import android.media.MediaPlayer;

class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.seekTo(0);
		mp.start();
	}
}

/*
 * Polls until the TileView has been laid out, then starts the game with the view's loadedTiles,
 * startMode and timer.
 */
package com.Oblaria.game.world31.activity;

import android.os.Handler;
import android.os.Message;

class TileViewInitHandler extends Handler {

    final TileView view;

    TileViewInitHandler(TileView tileView) {
        view = tileView;
    }

    @Override
    public void handleMessage(Message msg) {
        // A width or height of 0 means there is no layout yet, so message 1 is re-sent on
        // view.handler every 5 ms until both are positive.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            view.startGame(view.loadedTiles, view.startMode, view.timer);
            view.handler.removeMessages(1);
        } else {
            view.handler.sendEmptyMessageDelayed(1, 5);
        }
    }
}

package com.Oblaria.game.world31.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsKeyListener implements DialogInterface.OnKeyListener {

    /* activity for accessing outer properties */
    final SettingsActivity activity;

    /**
     * Constructor.
     *
     * @param activity enclosing activity instance for accessing its properties
     */
    SettingsKeyListener(SettingsActivity activity) {
        this.activity = activity;
    }

    /**
     * Only Back key is actually used.
     *
     * @param dialog dialog instance
     * @param keyCode code of pressed key
     * @param event KeyEvent object containing full information about the event
     * @return boolean flag telling whether this key was handled
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Dismisses on both the down and up events of Back, because the action is not checked.
        // Returning false leaves the key to the dialog's default handling as well.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        return false;
    }
}

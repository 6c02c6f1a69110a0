/*
 * Key listener for a SettingsActivity dialog that closes the dialog on the back key and ignores
 * all other keys.
 */
package com.Oblaria.game.world31.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsBackKeyListener implements DialogInterface.OnKeyListener {

    final SettingsActivity activity;

    SettingsBackKeyListener(SettingsActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dialog.dismiss();
        }
        // False marks no key as handled, so the dialog's default key processing goes on after the
        // dismiss.
        return false;
    }
}

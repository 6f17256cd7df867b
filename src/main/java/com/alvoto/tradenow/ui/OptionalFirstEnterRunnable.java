/*
 * Shows the one-time intro image for the optional instrument screen, then records in preferences
 * that it has been seen.
 */
package com.alvoto.tradenow.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ImagePopupHelper;

final class OptionalFirstEnterRunnable implements Runnable {
    final OptionalFragment owner;
    final SharedPreferences preferences;

    OptionalFirstEnterRunnable(OptionalFragment fragment, SharedPreferences preferences) {
        owner = fragment;
        this.preferences = preferences;
    }

    public final void run() {
        Rect rect = new Rect();
        owner.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is the status bar height, which is passed as the
        // image offset.
        int statusBarHeight = rect.top;
        ImagePopupHelper.showImagePopup(owner.activity, R.drawable.self, statusBarHeight);
        android.content.SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFirstEnter_optionalInstrument", false);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }
}

/*
 * Closes the numeric keyboard popup when its background content view, wired in
 * NumericKeyboard.show(), is clicked.
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class KeyboardDismissListener implements View.OnClickListener {
    final NumericKeyboard keyboard;

    KeyboardDismissListener(NumericKeyboard keyboard) {
        this.keyboard = keyboard;
    }
    public void onClick(View v) {
        keyboard.popupWindow.dismiss();
    }
}

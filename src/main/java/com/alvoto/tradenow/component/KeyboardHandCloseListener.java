/*
 * Closes the numeric keyboard popup from the closepan view of the hand-mode panel inflated in
 * show().
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class KeyboardHandCloseListener implements View.OnClickListener {
    final NumericKeyboard keyboard;

    KeyboardHandCloseListener(NumericKeyboard keyboard) {
        this.keyboard = keyboard;
    }
    public void onClick(View v) {
        keyboard.popupWindow.dismiss();
    }
}

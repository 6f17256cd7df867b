/*
 * Closes the numeric keyboard popup from the closepan view of the transfer-mode panel inflated in
 * show().
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class KeyboardTransferCloseListener implements View.OnClickListener {
    final NumericKeyboard keyboard;

    KeyboardTransferCloseListener(NumericKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    public void onClick(View v) {
        keyboard.popupWindow.dismiss();
    }
}

/*
 * Closes the numeric keyboard popup from the closepan view of the price-mode panel inflated in
 * show().
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class KeyboardPriceCloseListener implements View.OnClickListener {
    final NumericKeyboard keyboard;

    KeyboardPriceCloseListener(NumericKeyboard keyboard) {
        this.keyboard = keyboard;
    }
    public void onClick(View v) {
        keyboard.popupWindow.dismiss();
    }
}

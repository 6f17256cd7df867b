/*
 * Closes the keyboard popup when the keypad's background is clicked; NumberKeyboard.show creates
 * that popup before it sets this listener.
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class NumberKeyboardDismissListener implements View.OnClickListener
{
    final NumberKeyboard keyboard;

    NumberKeyboardDismissListener(NumberKeyboard keyboard)
    {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View view)
    {
        this.keyboard.popup.dismiss();
    }
}

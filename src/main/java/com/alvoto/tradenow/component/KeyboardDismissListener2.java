package com.alvoto.tradenow.component;

import android.view.View;

/**
 * Closes the keypad popup; show must have run first.
 */
final class KeyboardDismissListener2 implements View.OnClickListener
{
    final NumberKeyboard keyboard;

    KeyboardDismissListener2(NumberKeyboard paramNumberKeyboard)
    {
        this.keyboard = paramNumberKeyboard;
    }

    @Override
    public final void onClick(View paramView)
    {
        this.keyboard.popup.dismiss();
    }
}

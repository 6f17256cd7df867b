package com.alvoto.tradenow.component;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

/**
 * Applies one key press, chosen by the button's tag, to the keyboard's input.
 */
final class KeyClickListener implements View.OnClickListener
{
    final NumberKeyboard keyboard;
    final Button button;

    KeyClickListener(NumberKeyboard paramNumberKeyboard, Button paramButton)
    {
        this.keyboard = paramNumberKeyboard;
        this.button = paramButton;
    }

    @Override
    public final void onClick(View paramView)
    {
        Editable localEditable = this.keyboard.input.getText();
        String str = this.button.getTag().toString();
        int i = this.keyboard.input.length();
        if (str.equals("DEL"))
        {
            // Deletes the last character; an empty field is left as is.
            if ((localEditable != null) && (localEditable.length() > 0) && (i > 0))
                localEditable.delete(i - 1, i);
        }
        else if (str.equals("."))
        {
            // A dot is added only once, never first, and only when the tick is fractional.
            if ((!this.keyboard.input.getText().toString().contains(".")) && (this.keyboard.decimalLevel != 0) && (this.keyboard.input.getText().toString().length() > 0) && (this.keyboard.tickSize < 1.0D))
                this.keyboard.input.setText(this.keyboard.input.getText() + ".");
        }
        else if (str.equals("done"))
        {
            this.keyboard.popup.dismiss();
        }
        else if ((this.keyboard.input.getText().toString().indexOf(".") > 0) && (this.keyboard.tickSize < 1.0D))
        {
            // Allow no more fraction digits than the tick size has
            int j = this.keyboard.input.getText().toString().length() - 1 - this.keyboard.input.getText().toString().indexOf(".");
            // Decimal places are read from the tick's string form, so a tick printed in exponent
            // form gives a different count.
            String str2 = "" + this.keyboard.tickSize;
            if (j < str2.length() - 1 - str2.lastIndexOf("."))
                localEditable.insert(i, this.button.getText());
        }
        else
        {
            localEditable.insert(i, this.button.getText());
            if (this.keyboard.passwordMode)
                this.keyboard.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

/*
 * Handles one keypad key for NumberKeyboard and edits its EditText by the key's tag. "DEL" removes
 * the last character if there is one, "." adds a single decimal point, and "done" closes the
 * popup. Any other key appends the button's text.
 */
package com.alvoto.tradenow.component;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;

final class KeyClickListener implements View.OnClickListener
{
    final NumberKeyboard keyboard;
    final Button button;

    KeyClickListener(NumberKeyboard keyboard, Button button)
    {
        this.keyboard = keyboard;
        this.button = button;
    }

    @Override
    public final void onClick(View view)
    {
        Editable text = this.keyboard.input.getText();
        String key = this.button.getTag().toString();
        int length = this.keyboard.input.length();
        if (key.equals("DEL"))
        {
            if ((text != null) && (text.length() > 0) && (length > 0))
                text.delete(length - 1, length);
        }
        else if (key.equals("."))
        {
            // A point is added only if the field has none yet and is not empty, decimalLevel is
            // nonzero and tickSize is below 1, so whole-number ticks never get one.
            if ((!this.keyboard.input.getText().toString().contains(".")) && (this.keyboard.decimalLevel != 0) && (this.keyboard.input.getText().toString().length() > 0) && (this.keyboard.tickSize < 1.0D))
                this.keyboard.input.setText(this.keyboard.input.getText() + ".");
        }
        else if (key.equals("done"))
        {
            this.keyboard.popup.dismiss();
        }
        else if ((this.keyboard.input.getText().toString().indexOf(".") > 0) && (this.keyboard.tickSize < 1.0D))
        {
            // Allow no more fraction digits than the tick size has
            int fractionDigits = this.keyboard.input.getText().toString().length() - 1 - this.keyboard.input.getText().toString().indexOf(".");
            // With tickSize 0.01 the string is "0.01", which allows 2 fraction digits: "12.3" has
            // 1 and takes another digit, while "12.34" ignores the key.
            String tick = "" + this.keyboard.tickSize;
            if (fractionDigits < tick.length() - 1 - tick.lastIndexOf("."))
                text.insert(length, this.button.getText());
        }
        else
        {
            text.insert(length, this.button.getText());
            // Password masking is applied in this branch once a digit has gone into the field.
            if (this.keyboard.passwordMode)
                this.keyboard.input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}

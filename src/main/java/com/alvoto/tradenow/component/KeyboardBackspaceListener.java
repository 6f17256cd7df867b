/*
 * Backspace key of NumericKeyboard: when the button's tag is "DEL", it deletes the character
 * before the cursor.
 */
package com.alvoto.tradenow.component;

import android.text.Editable;
import android.view.View;
import android.widget.ImageButton;

final class KeyboardBackspaceListener implements View.OnClickListener {
    final NumericKeyboard keyboard;
    final ImageButton backButton;

    KeyboardBackspaceListener(NumericKeyboard keyboard, ImageButton backbtn) {
        this.keyboard = keyboard;
        this.backButton = backbtn;
    }

    public void onClick(View v) {
        String key = backButton.getTag().toString();
        int index = keyboard.editText.getSelectionStart();
        Editable editable = keyboard.editText.getText();

        if (key.equals("DEL")) {
            if (editable != null && editable.length() > 0) {
                // When the decimal point sits at position 1 and the cursor is just after the first
                // digit, that digit becomes "0" instead of being removed. So "5.25" turns into
                // "0.25" rather than ".25".
                if(editable.toString().indexOf(".") == 1 && index == 1)
                    editable.replace(0,1,"0");
                else if(index > 0)
                    editable.delete(index - 1, index);
            }
        }
    }
}

/*
 * Handles each NumericKeyboard key except backspace, choosing the action from the button's tag and
 * editing the bound EditText at the cursor. Digits are inserted subject to leading-zero and
 * decimal-place limits. "." adds a point only when the mode and tick size allow it. "+" and "-"
 * step the value by tickSize and round to decimalDigits places. decimalDigits, tickSize and
 * handMode come from the keyboard's constructor.
 */
package com.alvoto.tradenow.component;

import android.text.Editable;
import android.view.View;
import android.widget.Button;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class KeyboardKeyClickListener implements View.OnClickListener {
    final NumericKeyboard keyboard;
    final Button btn;
    KeyboardKeyClickListener(NumericKeyboard keyboard,Button btn) {
        this.keyboard = keyboard;
        this.btn = btn;
    }
    public void onClick(View v) {
        String key = btn.getTag().toString();
        int index = keyboard.editText.getSelectionStart();
        Editable editable = keyboard.editText.getText();

        if (key.equals("DEL")) {
            if (editable != null && editable.length() > 0 && index > 0)
                editable.delete(index - 1, index);
        } else if (key.equals(".")) {
            if(keyboard.handMode)   //手数模式,不需要设置小数
                return;

            if(keyboard.editText.getText().toString().contains(".")) //已存在小数点
                return;

            if(keyboard.tickSize >=1)
                return;   //跳板大于整数时

            if(index ==0) {
                editable.insert(index,"0.");
                return;
            }

            // power is decimalDigits minus the count of characters after the cursor. The point
            // goes in only if at most decimalDigits digits would follow it. For "12345" with 2
            // digits, cursor 3 gives 3 + 2 - 5 = 0, so the text becomes "123.45". Cursor 2 gives
            // -1, so nothing is inserted.
            int power =  index + keyboard.decimalDigits - editable.toString().length();

            if(power >= 0)
                editable.insert(index, ".");
        } else if (key.equals("+")) {
            BigDecimal bValue;
            if(keyboard.editText.getText().toString().equals(""))
                bValue = BigDecimal.ZERO;
            else
                bValue = BigDecimal.valueOf(Double.valueOf(keyboard.editText.getText().toString()));
                // Empty text starts from zero. BigDecimal.valueOf keeps the double's decimal
                // string form, so 3.1 plus a tick of 0.2 gives 3.3. setScale then pads it, e.g.
                // "3.30" for 2 digits.
                BigDecimal bTick = BigDecimal.valueOf(keyboard.tickSize);

                bValue = bValue.add(bTick);

                bValue = bValue.setScale(keyboard.decimalDigits, RoundingMode.HALF_UP);

                if(keyboard.decimalDigits == 0){
                    keyboard.editText.setText(""+bValue.intValue());
                }else {
                    keyboard.editText.setText("" + bValue);
                }
            keyboard.editText.setSelection(keyboard.editText.getText().toString().trim().length());
        } else if (key.equals("-")) {
            BigDecimal bValue;
            if(keyboard.editText.getText().toString().equals("")){
                bValue = BigDecimal.ZERO;
            }else {
                // A value at or below one tick is set straight to "0", so subtracting never lands
                // between zero and one tick or below zero.
                if (Double.parseDouble(editable.toString()) <= keyboard.tickSize) {  // 避免最终出现大于0小于跳板的错误
                    keyboard.editText.setText("0");
                    return;
                }
               bValue = BigDecimal.valueOf(Double.valueOf(keyboard.editText.getText().toString()));
            }
            if(bValue.doubleValue()  - keyboard.tickSize > 0) {
                BigDecimal bTick = BigDecimal.valueOf(keyboard.tickSize);

                bValue = bValue.subtract(bTick);

                bValue = bValue.setScale(keyboard.decimalDigits, RoundingMode.HALF_UP);

                if(keyboard.decimalDigits == 0) {
                    keyboard.editText.setText("" + bValue.intValue());
                }else{
                    keyboard.editText.setText("" + bValue);
                }
            }else {
                keyboard.editText.setText("0");
            }
            keyboard.editText.setSelection(keyboard.editText.getText().toString().trim().length());
        } else {
            String txt = editable.toString();

            if (index == 0&& key.equals("0") &&txt.length() != 0)    //零最前
                return;

            if(index ==1&&txt.charAt(0) =='0'){
                editable.replace(0,1,key);
                return;
            }

            if(keyboard.editText.getText().toString().contains(".") && keyboard.decimalDigits >0) {   //已存在有小数点,并且小数位数要求大于0
                int dotIndex = txt.indexOf(".");
                // power counts how many more decimals fit. "1.2" with 2 digits gives 1 + 2 - 3 + 1
                // = 1, so a digit after the point is accepted. "1.25" gives 0, so further digits
                // after the point are refused, while digits before it still go in.
                int power = dotIndex + keyboard.decimalDigits - txt.length()+1;
                if(power<=0 && index >dotIndex)  //大于等于小数点位之后并且小数位大于要求位时
                    return;
            }

            editable.insert(index, btn.getText());
        }
    }
}

/*
 * Shows a number keyboard for the bank password field when a touch on it ends, and hides whatever
 * keyboard the activity holds when a touch starts. The activity's keyboard field is shared with
 * the amount field and the transfer buttons, so only one keyboard is tracked at a time.
 */
package com.alvoto.tradenow.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvoto.tradenow.component.NumberKeyboard;

/**
 * Same as AmountKeyboardTouchListener except NumberKeyboard gets true; the two differ only in that flag.
 */
final class PasswordKeyboardTouchListener implements View.OnTouchListener {
    PasswordKeyboardTouchListener(FutureBankActivity bankActivity,EditText edittext) {
     activity=bankActivity;
     editText=edittext;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
      switch (motionevent.getAction()) {
      case MotionEvent.ACTION_DOWN:
          if (activity.keyboard != null)
              activity.keyboard.hide();
        break;
      case MotionEvent.ACTION_UP:
        activity.keyboard = new NumberKeyboard(editText,true);
        activity.keyboard.show();
        break;
      }
      return false;
    }
    final FutureBankActivity activity;
    final EditText editText;

  }

/*
 * Shows a fresh number keyboard for the amount field each time a touch on it ends, and hides any
 * keyboard the activity's shared keyboard field holds when a touch starts.
 */
package com.alvoto.tradenow.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.alvoto.tradenow.component.NumberKeyboard;

final class AmountKeyboardTouchListener implements View.OnTouchListener {
    AmountKeyboardTouchListener(FutureBankActivity bankActivity,EditText edittext) {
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
        activity.keyboard = new NumberKeyboard(editText,false);
        activity.keyboard.show();
        break;
      }
      // Returning false leaves the event unconsumed, so the EditText still handles the touch
      // itself.
      return false;
    }
    final FutureBankActivity activity;
    final EditText editText;

  }

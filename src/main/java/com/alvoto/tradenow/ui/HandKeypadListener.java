/*
 * Copies the tapped keypad key's label into the hand field when the network is connected; each tap
 * replaces the whole text instead of appending to it, and a key labelled "--" changes nothing.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoto.tradenow.util.AppState;

final class HandKeypadListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {

        if (AppState.networkConnected) {
            if ("--".equals(((TextView) v).getText())) {
                // 无操作
            } else {
                // The view is cast to TextView, so this listener must only be set on text keys.
                digitTarget.setText(((TextView) v).getText());
            }
        }
    }

    HandKeypadListener(BillFragment fragment, EditText target) {
        this.fragment = fragment;
        digitTarget = target;
    }

    final BillFragment fragment;
    final EditText digitTarget;
}

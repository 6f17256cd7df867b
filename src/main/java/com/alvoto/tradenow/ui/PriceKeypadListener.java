/*
 * Copies the tapped key's label into the price field while the network is connected; each tap
 * replaces the field's text, and the "--" key is ignored.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoto.tradenow.util.AppState;

final class PriceKeypadListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {

        if (AppState.networkConnected) {
            if ("--".equals(((TextView) v).getText())) {
                // 无处理
            } else {
                // v is cast to TextView, so only text keys may use this listener.
                digitTarget.setText(((TextView) v).getText());
            }
        }
    }

    PriceKeypadListener(BillFragment fragment, EditText target) {
        this.fragment = fragment;
        digitTarget = target;
    }

    final BillFragment fragment;
    final EditText digitTarget;
}

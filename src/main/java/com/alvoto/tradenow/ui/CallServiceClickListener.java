/*
 * Click listener that asks its SettingsFragment to show the customer service call dialog.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

final class CallServiceClickListener implements android.view.View.OnClickListener {
    final SettingsFragment owner;

    CallServiceClickListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public final void onClick(View view) {
        owner.showCallServiceDialog();
    }
}

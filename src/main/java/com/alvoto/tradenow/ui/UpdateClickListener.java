/*
 * Click listener on the version row that starts the version check through
 * SettingsFragment.startVersionCheck.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

final class UpdateClickListener implements android.view.View.OnClickListener {
    final SettingsFragment owner;

    UpdateClickListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public final void onClick(View view) {
        SettingsFragment.startVersionCheck(owner);
    }
}

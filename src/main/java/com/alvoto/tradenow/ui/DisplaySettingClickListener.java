/*
 * Opens the display setting screen from the settings page with a slide transition, then clears the
 * app-wide session key.
 */
package com.alvoto.tradenow.ui;

import android.content.Intent;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.DisplaySettingActivity;
import com.alvoto.tradenow.util.MobileApp;

final class DisplaySettingClickListener implements android.view.View.OnClickListener {
    final SettingsFragment owner;

    DisplaySettingClickListener(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(owner.activity, DisplaySettingActivity.class);
        owner.startActivity(intent);
        // overridePendingTransition has to come right after startActivity to apply to this launch.
        owner.activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        ((MobileApp) owner.getActivity().getApplicationContext()).setSessionKey(null);
    }
}

/*
 * When the user declines the update, opens MainActivity with the slide transition unless isForce
 * equals 1, and always closes UpdateActivity.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.alvoto.simnow.activity.R;

final class UpdateSkipListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateSkipListener(UpdateActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        // With isForce at 1 no activity is started, so finishing leaves the update screen without
        // moving on.
        if (activity.isForce != 1) {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        activity.finish();
    }
}

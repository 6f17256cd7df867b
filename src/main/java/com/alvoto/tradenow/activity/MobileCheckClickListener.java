/*
 * Each click starts a new thread running MobileCheckTask, so its network calls stay off the UI
 * thread.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

final class MobileCheckClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    MobileCheckClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        new Thread(new MobileCheckTask(this)).start();
    }
}

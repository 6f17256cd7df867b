/*
 * Each click starts a new thread running RegisterFetchCodeTask, which reloads the captcha image
 * away from the UI thread.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

final class RegisterFetchCodeClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterFetchCodeClickListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View v) {
        new Thread(new RegisterFetchCodeTask(this)).start();
    }
}

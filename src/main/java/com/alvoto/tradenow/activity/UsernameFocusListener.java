/*
 * When the client id field loses focus, checks its format. It then either starts
 * UsernameCheckThread to query the server or posts what 17 with a format error for
 * RegisterActivity's handler to toast.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;
import android.view.View;

import com.alvoto.simnow.activity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UsernameFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    UsernameFocusListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Uses the same rule as the reset screen: a letter or underscore, then five or more
            // letters, digits or underscores, so "_user1" passes and "user1" fails.
            String regExp = "^[A-Za-z_][a-zA-Z0-9_]{5,}$";
            Pattern p = Pattern.compile(regExp);
            Matcher m = p.matcher(this.activity.clientIdInput.getText().toString());
            if (m.find()) {
                new UsernameCheckThread(this).start();
            } else {
                Message message = this.activity.handler.obtainMessage();
                message.what = 17;
                message.obj = this.activity.getString(R.string.user_format_wrong);
                this.activity.handler.sendMessage(message);
            }
        }
    }
}

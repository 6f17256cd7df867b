/*
 * Handles the get-code button on ResetPasswordActivity: it disables the button, checks the user
 * name format and then either starts ResetCodeTask or posts what 2 with a format error. That what
 * 2 message re-enables the button through ResetPasswordMessageHandler.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alvoto.simnow.activity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ResetCodeClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    final EditText userText;
    final EditText phoneText;
    final Handler handler;

    ResetCodeClickListener(ResetPasswordActivity activity, EditText userText, EditText phoneText, Handler handler) {
        this.activity = activity;
        this.userText = userText;
        this.phoneText = phoneText;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        view.setEnabled(false);
        // Needs a letter or underscore followed by at least five letters, digits or underscores,
        // so six characters at minimum: "abc12" fails and "abc123" passes.
        String regExp = "^[A-Za-z_][a-zA-Z0-9_]{5,}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(userText.getText().toString());
        if (m.find()) {
            new Thread(new ResetCodeTask(this)).start();
        } else {
            Message message = this.handler.obtainMessage();
            message.what = 2;
            message.obj = activity.getString(R.string.user_format_wrong);
            handler.sendMessage(message);
        }
    }
}

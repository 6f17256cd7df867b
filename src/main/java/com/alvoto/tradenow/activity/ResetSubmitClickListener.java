/*
 * Validates the new password on ResetPasswordActivity and starts ResetSubmitTask. The task sends
 * the change together with the account, code and phone fields that this listener holds.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

final class ResetSubmitClickListener implements View.OnClickListener {
    final ResetPasswordActivity activity;
    final EditText passwordText;
    final EditText confirmText;
    final EditText accountText;
    final EditText codeText;
    final EditText phoneText;
    final Handler handler;

    ResetSubmitClickListener(ResetPasswordActivity activity, EditText passwordText, EditText confirmText, EditText accountText, EditText codeText, EditText phoneText, Handler handler) {
        this.activity = activity;
        this.passwordText = passwordText;
        this.confirmText = confirmText;
        this.accountText = accountText;
        this.codeText = codeText;
        this.phoneText = phoneText;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        String password = passwordText.getText().toString();
        String confirm = confirmText.getText().toString();
        // The empty check comes first because two empty fields are equal and would otherwise pass
        // the match test below.
        if (password.length() == 0 || confirm.length() == 0) {
            CustomToast.makeText(activity, activity.getString(R.string.password_null_error)).show();
        } else if (!password.equals(confirm)) {
            CustomToast.makeText(activity, activity.getString(R.string.passwordnotsame)).show();
        } else
            new Thread(new ResetSubmitTask(this, password)).start();
    }
}

/*
 * Registers a phone number for the logged-in user on a worker thread through
 * TradeApi.registerMobile, sending the user name, the phone field and the MD5 of the password
 * field. It then posts a one-per-second countdown (what 1) or an error text (what 2) to the
 * owner's handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.Md5Hasher;
import com.alvoto.tradenow.util.ResultParser;

final class SmsCodeTask implements Runnable {
    final SendCodeClickListener owner;

    SmsCodeTask(SendCodeClickListener owner) {this.owner = owner;}

    @Override
    public final void run() {
        // With no session only the please_login text is posted; the RankedCode built here carries
        // code -2, but only its message is sent.
        if (owner.app.getSession() == null) {
            RankedCode result = new RankedCode();
            result.setCode(-2);
            result.setMessage(owner.activity.getString(R.string.please_login));
            Message message = owner.handler.obtainMessage(2, result.getMessage());
            owner.handler.sendMessage(message);
        } else {
            String responseString = TradeApi.registerMobile(owner.app.getSession().getUserName(), owner.phoneInput.getText().toString(), Md5Hasher.md5(owner.passwordInput.getText().toString()));
            RankedCode result = ResultParser.parseResult(responseString);
            if (result.getCode() == 0) {
                // Counts 120 down to 0 with a one-second sleep before each send, 121 ticks in all,
                // and the final 0 lets the handler restore the button.
                for (int i = 120; i >= 0; i--) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Message message = owner.handler.obtainMessage(1, i);
                    owner.handler.sendMessage(message);
                }
            } else {
                Message message = owner.handler.obtainMessage(2, result.getMessage());
                owner.handler.sendMessage(message);
            }
        }
    }
}

/*
 * Sends, on a worker thread, the account name, the MD5 of the new password, the verification code
 * and the phone number to TradeApi.changePassword. It then posts the parsed RankedCode as what 3
 * for ResetPasswordMessageHandler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.Md5Hasher;
import com.alvoto.tradenow.util.ResultParser;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

final class ResetSubmitTask implements Runnable {
    final ResetSubmitClickListener listener;
    final String password;

    ResetSubmitTask(ResetSubmitClickListener listener, String password) {
        this.listener = listener;
        this.password = password;
    }

    @Override
    public final void run() {
        try {
            String responseString = TradeApi.changePassword(listener.accountText.getText().toString(), Md5Hasher.md5(password), listener.codeText.getText().toString(), listener.phoneText.getText().toString());
            RankedCode result = ResultParser.parseResult(responseString);
            Message message = listener.handler.obtainMessage(3, result);
            listener.handler.sendMessage(message);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

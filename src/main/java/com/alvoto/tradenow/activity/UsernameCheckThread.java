/*
 * Checks the entered client id with TradeApi.fetchBalance on its own thread. It posts what 17 with
 * the server's message to the register handler when the code is nonzero, or what 18 when the code
 * is 0.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResultParser;

final class UsernameCheckThread extends Thread {
    final UsernameFocusListener listener;

    UsernameCheckThread(UsernameFocusListener listener) {this.listener = listener;}

    public final void run() {
        // The handler is used here and below without a null check, so it must be set when the
        // thread runs.
        Message message = this.listener.activity.handler.obtainMessage();
        String responseString = TradeApi.fetchBalance(this.listener.activity.clientIdInput.getText().toString());
        RankedCode result = ResultParser.parseResult(responseString);
        if (result.getCode() != 0) {
            message.what = 17;
            message.obj = result.getMessage();
        } else message.what = 18;
        this.listener.activity.handler.sendMessage(message);
    }
}

/*
 * Sends the ContractDetail built by RegisterSubmitClickListener to TradeApi.registerUser on a
 * worker thread. It posts what 21 on success, or what 17 with the server's message, to the
 * register handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResultParser;

final class RegisterSubmitTask implements Runnable {
    final RegisterSubmitClickListener listener;

    RegisterSubmitTask(RegisterSubmitClickListener listener) {this.listener = listener;}

    @Override
    public final void run() {
        String responseString;
        // Obtaining the message here needs the handler to be set when the thread starts; the null
        // check below guards only the send.
        Message message = listener.activity.handler.obtainMessage();
        responseString = TradeApi.registerUser(listener.activity.accountInfo);
        RankedCode result = ResultParser.parseResult(responseString);
        if (result.getCode() == 0) {
            message.what = 21;
        } else {
            message.what = 17;
            message.obj = result.getMessage();
        }
        if (listener.activity.handler != null) listener.activity.handler.sendMessage(message);
    }
}

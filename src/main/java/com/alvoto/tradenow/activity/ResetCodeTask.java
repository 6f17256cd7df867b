/*
 * Calls TradeApi.checkRegistration with the user name and phone number. On code 0 it posts a
 * 120-to-0 countdown as what 1 messages, one per second; otherwise it posts what 2 with the
 * server's message so the button is re-enabled.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResultParser;

final class ResetCodeTask implements Runnable {
    final ResetCodeClickListener listener;

    ResetCodeTask(ResetCodeClickListener listener) {this.listener = listener;}

    @Override
    public final void run() {
        String responseString = TradeApi.checkRegistration(listener.userText.getText().toString(), listener.phoneText.getText().toString());
        RankedCode result = ResultParser.parseResult(responseString);
        if (result.getCode() == 0) {
            // Sends 121 messages in all, and the button stays disabled until the final 0 arrives
            // about two minutes later.
            for (int i = 120; i >= 0; i--) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Message message = listener.handler.obtainMessage(1, i);
                listener.handler.sendMessage(message);

            }
        } else {
            Message message = listener.handler.obtainMessage(2, result.getMessage());
            listener.handler.sendMessage(message);
        }
    }
}

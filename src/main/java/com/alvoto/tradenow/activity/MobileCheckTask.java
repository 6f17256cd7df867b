/*
 * Validates the phone number typed on RegisterActivity on a worker thread, asks TradeApi for the
 * profile of that number and, if that succeeds, for an SMS code. Results return through the
 * activity's handler: what 17 carries an error text to toast, and what 1 carries the countdown
 * seconds that RegisterMessageHandler shows on the get-code button.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResultParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MobileCheckTask implements Runnable {
    final MobileCheckClickListener listener;

    MobileCheckTask(MobileCheckClickListener listener) {this.listener = listener;}

    @Override
    public final void run() {
        // Accepts exactly 11 digits starting with 13, 14, 15, 17 or 18; a 10-digit input, or one
        // starting with 16, fails and only the format error is sent.
        String regExp = "^(13|14|15|17|18)\\d{9}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(listener.activity.cellNoInput.getText().toString());
        if (!m.find()) {
            Message message = listener.activity.handler.obtainMessage();
            message.what = 17;
            message.obj = listener.activity.getString(R.string.mobile_number_format_wrong);
            listener.activity.handler.sendMessage(message);
            return;
        } else {
            String responseString = TradeApi.fetchProfile(listener.activity.cellNoInput.getText().toString());
            RankedCode result = ResultParser.parseResult(responseString);
            // A nonzero code from the profile lookup stops here and shows the server's message, so
            // no SMS is requested.
            if (result.getCode() != 0) {
                Message message = listener.activity.handler.obtainMessage();
                message.what = 17;
                message.obj = result.getMessage();
                listener.activity.handler.sendMessage(message);
                return;
            } else {
                responseString = TradeApi.sendSmsCode(listener.activity.cellNoInput.getText().toString(), listener.activity.checkNumInput.getText().toString());
                result = ResultParser.parseResult(responseString);
                if (result.getCode() == 0) {
                    // Counts 120 down to 0 with a one-second sleep before each send, so 121 ticks
                    // arrive over about two minutes and the last one, 0, re-enables the button.
                    for (int i = 120; i >= 0; i--) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The countdown ends early once the activity's handler field is null.
                        if (listener.activity.handler == null) return;
                        Message message = listener.activity.handler.obtainMessage(1, i);
                        listener.activity.handler.sendMessage(message);

                    }
                    return;
                } else {
                    Message message = listener.activity.handler.obtainMessage();
                    message.what = 17;
                    message.obj = result.getMessage();
                    listener.activity.handler.sendMessage(message);
                    return;
                }
            }
        }
    }
}

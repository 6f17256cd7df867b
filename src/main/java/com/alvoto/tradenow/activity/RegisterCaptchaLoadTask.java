/*
 * Fetches a captcha image on a worker thread and keeps it in activity.captchaBitmap. It then tells
 * the handler either to display the image (what 16) or to toast a failure text (what 17).
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.service.TradeApi;

final class RegisterCaptchaLoadTask implements Runnable {
    final RegisterActivity activity;

    RegisterCaptchaLoadTask(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        message.what = 16;
        String captchaKey = activity.deviceUuid;
        activity.captchaBitmap = TradeApi.fetchCaptchaImage();
        // The bitmap is written to the activity before the message is sent, so the handler reads
        // it from that field on the UI thread.
        if (activity.captchaBitmap != null) {
            message.what = 16;
            if (activity.handler != null) activity.handler.sendMessage(message);
        } else {
            message.what = 17;
            message.obj = activity.getString(R.string.get_code_acquisition_failure);
            if (activity.handler != null) activity.handler.sendMessage(message);
        }
    }
}

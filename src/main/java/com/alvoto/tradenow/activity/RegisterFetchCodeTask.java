/*
 * Fetches a captcha image for RegisterActivity on a worker thread and stores it in
 * activity.captchaBitmap. The handler then sets it on the captcha view for what 16, or toasts a
 * failure text for what 17 when the fetch returns null.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.service.TradeApi;

final class RegisterFetchCodeTask implements Runnable {
    final RegisterFetchCodeClickListener listener;

    RegisterFetchCodeTask(RegisterFetchCodeClickListener listener) {this.listener = listener;}

    @Override
    public final void run() {
        // The message is obtained before the fetch, so the handler must already be set here; the
        // null checks below guard only the sends.
        Message message = listener.activity.handler.obtainMessage();
        String captchaKey = listener.activity.deviceUuid;
        listener.activity.captchaBitmap = TradeApi.fetchCaptchaImage();
        if (listener.activity.captchaBitmap != null) {
            message.what = 16;
            if (listener.activity.handler != null) listener.activity.handler.sendMessage(message);
        } else {
            message.what = 17;
            message.obj = listener.activity.getString(R.string.get_code_acquisition_failure);
            if (listener.activity.handler != null) listener.activity.handler.sendMessage(message);
        }
    }
}

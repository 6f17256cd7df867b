/*
 * Runs on the UI thread and applies to RegisterActivity the results that the registration worker
 * threads post: a loaded captcha image, error texts, the registration outcome and the SMS code
 * countdown.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

final class RegisterMessageHandler implements Handler.Callback {
    final RegisterActivity activity;

    RegisterMessageHandler(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 16:
                activity.captchaImage.setImageBitmap(activity.captchaBitmap);
                break;
            case 17:
                // A null text falls back to the generic data_transfer_problem notice shown through
                // CustomToast.
                if (message.obj == null) {
                    CustomToast.makeText(activity, activity.getString(R.string.data_transfer_problem)).show();
                } else {
                    Toast.makeText(activity, message.obj.toString(), Toast.LENGTH_LONG).show();
                }
                break;
            case 21:
                Toast.makeText(activity, activity.getString(R.string.register_success), Toast.LENGTH_LONG).show();
                activity.finish();
                break;
            case 1:
                // The object is the number of seconds left. At 0 the button gets its label back
                // and is enabled; otherwise it shows, for example, "45" followed by the sec string
                // and stays disabled.
                if (Integer.valueOf(message.obj.toString()) == 0) {
                    activity.getCodeButton.setText(activity.getString(R.string.get_verification_code));
                    activity.getCodeButton.setEnabled(true);
                } else {
                    activity.getCodeButton.setText(message.obj + activity.getString(R.string.sec));
                    activity.getCodeButton.setEnabled(false);
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; codes not listed do
        // nothing here.
        return false;
    }
}

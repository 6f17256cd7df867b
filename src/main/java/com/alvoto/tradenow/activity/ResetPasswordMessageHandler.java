/*
 * Applies worker-thread results to ResetPasswordActivity on the UI thread, driving the get-code
 * button's label and enabled state and reporting the outcome of the password change.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.component.CustomToast;

final class ResetPasswordMessageHandler implements Handler.Callback {
    final ResetPasswordActivity activity;
    final Button button;
    ResetPasswordMessageHandler(ResetPasswordActivity activity, Button button) {this.activity = activity;this.button = button;}
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1://verification code countdown tick
                // The object is the boxed count from the task, and its text is parsed back to an
                // int.
                int number = Integer.valueOf(message.obj.toString());
                if (number == 0) {
                    button.setText(this.activity.getString(R.string.get_verification_code));
                    button.setEnabled(true);
                } else {
                    // Shows only the bare number, for example "57", while the button is disabled.
                    button.setText("" + message.obj);
                    button.setEnabled(false);
                }
                break;
            case 2://error when acquiring verification code
                CustomToast.makeText(this.activity, message.obj.toString()).show();
                button.setEnabled(true);
                break;
            case 3://success or failed when confirming password change
                // The object must be a RankedCode, which is what ResetSubmitTask sends. The
                // activity closes only when the code is 0; otherwise the user stays on the screen
                // to try again.
                String msg = ((RankedCode) message.obj).getMessage();
                CustomToast.makeText(this.activity, msg).show();
                if (((RankedCode) message.obj).getCode() == 0) {
                    activity.finish();
                }
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}

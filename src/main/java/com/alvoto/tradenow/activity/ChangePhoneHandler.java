/*
 * Applies phone-change messages to the UI. What 1 drives the countdown on the code button, what 2
 * shows an error and re-enables the button, and what 3 shows the server result and closes the
 * screen on success. Other what values are ignored.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;

final class ChangePhoneHandler implements Handler.Callback {

	final ChangePhoneActivity activity;
	final Button codeButton;

	ChangePhoneHandler(ChangePhoneActivity activity, Button codeButton) {
		this.activity = activity;
		this.codeButton = codeButton;
	}

	@Override
	public final boolean handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			// obj must print as an integer, or Integer.valueOf throws. 0 ends the countdown, while
			// 5, for example, shows "5" and keeps the button disabled.
			if (Integer.valueOf(msg.obj.toString()) == 0) {
				codeButton.setText(activity
						.getString(R.string.get_verification_code));
				codeButton.setEnabled(true);
			} else {
				codeButton.setText(msg.obj + "");
				codeButton.setEnabled(false);
			}
			break;
		case 2:
			Toast err = Toast.makeText(activity,
					msg.obj.toString(), Toast.LENGTH_LONG);
			err.show();

				codeButton.setEnabled(true);
			break;
		case 3:

			RankedCode resetPhone = (RankedCode) msg.obj;


			Toast toast = Toast.makeText(activity,resetPhone.getMessage(), Toast.LENGTH_LONG);
			toast.show();

			if(resetPhone.getCode()==0)
			{
				activity.finish();
			}
			break;
		}
		
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}

}

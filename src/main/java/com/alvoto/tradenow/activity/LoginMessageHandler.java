/*
 * UI-thread dispatcher for the login screen that switches on the codes the login and captcha tasks
 * post to activity.handler. A loaded captcha is displayed, and a successful login stores the user
 * as the session and posts 0x14 to close the screen. A rejected login shows the server's text and
 * loads a new captcha, and a failure shows a data-error toast.
 */
package com.alvoto.tradenow.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.UserInfo;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.MobileApp;

final class LoginMessageHandler implements Handler.Callback {
	final ELoginActivity activity;

	LoginMessageHandler(final ELoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0x10:
				activity.captchaView.setImageBitmap(activity.bitmap);
				break;
			case 0x12:
				final UserInfo user = (UserInfo) msg.obj;
				final MobileApp mobileApp = (MobileApp) activity.getApplicationContext();
				mobileApp.setSession(user);
				// Closing goes through a second message rather than happening directly, so it runs
				// after this message has been handled.
				final Message fetchMsg = activity.handler.obtainMessage();
				fetchMsg.what = 0x14;
				activity.handler.sendMessage(fetchMsg);
				break;
			case 0x13:
				new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.tip_warn)).setMessage(msg.obj.toString()).setPositiveButton(activity.getString(R.string.confirm), null).show();
				if (activity.rotationDialog != null) {
					activity.rotationDialog.dismiss();
				}
				new Thread(new LoadCaptchaTask(this)).start();
				break;
			case 0x14:
				activity.rotationDialog.dismiss();
				activity.finish();
				break;
			case 0x15:
				CustomToast.makeText(activity, activity.getString(R.string.data_error)).show();
				if (activity.rotationDialog != null) {
					activity.rotationDialog.dismiss();
				}
				break;
			case 0x101:
				CustomToast.makeText(activity, activity.getString(R.string.update_local_contract_success)).show();
				break;
			case 0x102:
				CustomToast.makeText(activity, activity.getString(R.string.update_local_contract_failed)).show();
				break;
			default:
				break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

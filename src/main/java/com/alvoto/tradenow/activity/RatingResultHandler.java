/*
 * Main-thread callback for the rating screen. It turns a submission outcome into feedback: code 3
 * carries the parsed server reply, and code 2 means the request threw.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.component.CustomToast;

/**
 * Always closes the spinner first; 3 closes the screen only when code is 0, and 2 shows a failure
 * toast.
 */
final class RatingResultHandler implements Handler.Callback {

	final RatingCommentActivity activity;

	RatingResultHandler(RatingCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		switch (msg.what) {
		case 3:
			// A reply with any other code leaves the screen open and shows no toast.
			if (((RankedCode) msg.obj).getCode() == 0) {
				CustomToast.makeText(
						activity,
						((RankedCode) msg.obj).getMessage()).show();
				activity.finish();
			}
			break;
		case 2:
			CustomToast.makeText(
					activity,
					"反馈失败，请稍后再试").show();
			break;
		default:
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}

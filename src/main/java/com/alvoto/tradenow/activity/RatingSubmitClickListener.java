/*
 * Submit button handler for the rating screen. An empty comment only shows a toast. Otherwise it
 * shows the loading dialog when one exists and starts RatingSubmitTask on a new thread; the task
 * reads this listener's rating bar and handler.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

final class RatingSubmitClickListener implements View.OnClickListener {

	final RatingCommentActivity activity;
	final RatingBar ratingBar;
	final Handler handler;

	RatingSubmitClickListener(RatingCommentActivity activity,
			RatingBar ratingBar, Handler handler) {
		this.activity = activity;
		this.ratingBar = ratingBar;
		this.handler = handler;
	}

	@Override
	public final void onClick(View v) {
		// Only the exact empty string is rejected, so a comment made only of spaces is sent.
		if (activity.commentInput.getText().toString().equals("")) {
			CustomToast.makeText(
					activity,
					activity.getString(R.string.input_no_info)).show();
		} else {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.show();
			}
			new Thread(new RatingSubmitTask(this)).start();
		}
	}
}

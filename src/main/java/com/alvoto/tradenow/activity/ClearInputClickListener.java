/*
 * Click handler that empties the comment field of the rating screen by setting its text to an
 * empty string on every click.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {

	final RatingCommentActivity activity;

	ClearInputClickListener(RatingCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.commentInput.setText("");
	}
}

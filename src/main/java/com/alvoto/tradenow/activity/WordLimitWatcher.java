/*
 * Text watcher for the rating comment field. It shows how many characters remain and removes input
 * that goes past maxLength.
 */
package com.alvoto.tradenow.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

final class WordLimitWatcher implements TextWatcher {

	final RatingCommentActivity activity;
	/**
	 * Created on the first overflow and reused for every later one.
	 */
	CustomToast limitToast;

	WordLimitWatcher(RatingCommentActivity activity) {
		this.activity = activity;
		this.limitToast = null;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		int selectionStart = activity.commentInput.getSelectionStart();
		int selectionEnd = activity.commentInput.getSelectionEnd();
		if (s.length() > activity.maxLength) {
			if (limitToast == null) {
				limitToast = CustomToast
						.makeText(activity,
								activity.getString(R.string.beyond_word_limit));
			}
			limitToast.show();
			// Deletes from one before the cursor to the selection end, which drops the character
			// just typed. For example, with maxLength 10, typing an eleventh character at the end
			// removes it and leaves 10.
			s.delete(selectionStart - 1, selectionEnd);
			activity.commentInput.setTextKeepState(s);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// The counter is maxLength minus the current length; for example maxLength 200 with 150
		// characters shows 50.
		activity.numberText
				.setText(""
						+ (activity.maxLength - s
								.length()));
	}
}

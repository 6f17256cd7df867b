/*
 * Click listener that dismisses the PopupWindow given at construction, skipping the call when that
 * popup is no longer showing.
 */
package com.alvoto.tradenow.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements android.view.View.OnClickListener {
	final PopupWindow popupWindow;

	PopupDismissListener(PopupWindow p) {
		popupWindow = p;
	}

	@Override
	public final void onClick(View v) {
		if (popupWindow.isShowing())
			popupWindow.dismiss();
	}
}

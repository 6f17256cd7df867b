/*
 * Closes the instrument popup when its background content view is clicked; popupWindow must
 * already exist from show().
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class InstrumentPopupDismissListener implements View.OnClickListener {
	final InstrumentPopup popup;

	InstrumentPopupDismissListener(InstrumentPopup popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.popupWindow.dismiss();
	}
}

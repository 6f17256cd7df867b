/*
 * Opens an OrderInfoPopup for the tapped view. The popup is built anew on each click, with the
 * account info read from the app settings at that moment.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

import com.alvoto.tradenow.component.OrderInfoPopup;
import com.alvoto.tradenow.util.MobileApp;

final class ShowPopupListener implements View.OnClickListener {

	final BillFragment owner;
	final MobileApp app;
	
	ShowPopupListener ( BillFragment parent, MobileApp app ) {
		this.owner = parent;
		this.app = app;
	}
	
	@Override
	public void onClick(View v) {
		OrderInfoPopup popup = new OrderInfoPopup(
				owner, v, this.app.getSettings().getAccountInfo());
		popup.show();
	}

}

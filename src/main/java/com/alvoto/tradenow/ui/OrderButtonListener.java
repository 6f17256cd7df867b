/*
 * Opens instrument selection from the order form, first dismissing any open
 * TradeFragment.orderAdapter popup.
 */
package com.alvoto.tradenow.ui;

import android.os.Message;
import android.view.View;

import com.alvoto.tradenow.component.InstrumentChooser;
import com.alvoto.tradenow.util.AppState;

final class OrderButtonListener implements View.OnClickListener {
	
	final BillFragment owner;
	
	OrderButtonListener ( BillFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		// Disabled whenever AppState.networkConnected is false.
		if (!AppState.networkConnected) {
			return;
		}
		
		if (TradeFragment.orderAdapter != null) {
			TradeFragment.orderAdapter.dismiss();
		}
		
		// At refresh level 0, the request goes to the status view as message 268435457 instead of
		// opening the chooser.
		if (AppState.refreshLevel == 0) {
			owner.statusView.setFragment(owner);
			Message message = owner.statusView
					.obtainMessage(268435457);
			owner.statusView.sendMessage(message);
		} else {
			// The chooser is built and initialised once, on first use, and then reused; show is
			// skipped while it is already visible.
			if (owner.popupDialog == null) {
				owner.popupDialog = new InstrumentChooser(
						owner.activity, v, owner.uiHandler);
				owner.popupDialog.init();
				owner.popupDialog.show();
			} else {
				if (!owner.popupDialog.isShowing()) {
					owner.popupDialog.show();
				}
			}
		}
	}

}

/*
 * Positive-button callback of the order confirmation dialog: it records the panel's instrument in
 * the shared recent-instruments list, then sends the prepared order from a new thread through
 * ConfirmOrderRunnable.
 */
package com.alvoto.tradenow.component;

import android.content.DialogInterface;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.tradenow.ui.TradeFragment;

final class ConfirmOrderListener implements DialogInterface.OnClickListener {

	ConfirmOrderListener(OrderTouchListener touchListener,
			CThostFtdcInputOrderField order) {
		this.touchListener = touchListener;
		this.order = order;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		/* 常用合约 */
		if (!TradeFragment.instrumentList
				.contains(touchListener.panel.instrument)) {
			TradeFragment.instrumentList.add(touchListener.panel.instrument);
			// Caps the list at ten entries: adding an eleventh instrument drops the oldest one at
			// index 0.
			if (TradeFragment.instrumentList.size() > 10) {
				TradeFragment.instrumentList.remove(0);
			}
		}

		Thread t = new Thread(new ConfirmOrderRunnable(this));
		t.start();
	}

	OrderTouchListener touchListener;
	CThostFtdcInputOrderField order;
}

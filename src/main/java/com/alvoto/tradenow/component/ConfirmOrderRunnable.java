/*
 * Runs on a worker thread: passes the confirmed order to the trader API's ReqOrderInsert with the
 * fixed argument 12, then has the panel requery the maximum volume.
 */
package com.alvoto.tradenow.component;

import com.alvoto.tradenow.util.AppState;

final class ConfirmOrderRunnable implements Runnable {
	ConfirmOrderRunnable(ConfirmOrderListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	public void run() {
		AppState.traderApi.ReqOrderInsert(confirmListener.order, 12);
		confirmListener.touchListener.panel.queryMaxVolume();
	}

	ConfirmOrderListener confirmListener;
}

/*
 * Negative-button callback of the order confirmation dialog; its handler is empty, so choosing
 * cancel only closes the dialog and sends nothing.
 */
package com.alvoto.tradenow.component;

import android.content.DialogInterface;

final class CancelOrderListener implements DialogInterface.OnClickListener {
	CancelOrderListener(OrderTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	OrderTouchListener touchListener;
}

/*
 * Forwards message 5678 to BillFragment.selectInstrument with its String payload; returning false
 * lets the Handler still process every message itself.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;

final class MessageCallback implements Handler.Callback {

	final BillFragment owner;
	
	MessageCallback ( BillFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 5678) {
			BillFragment.selectInstrument(owner, (String)msg.obj);
		}
		return false;
	}

}

/*
 * Turns a tap on one close button into a Handler message, with the close code as what and the
 * position record as obj. The closing itself is left to whoever handles the message.
 */
package com.alvoto.tradenow.adapter;

import android.os.Handler;
import android.view.View;

import com.alvoto.tradenow.bean.InstrumentRecord;

/**
 * "平今"(1002) / "平昨"(1003) 按钮：把所选持仓发给持仓页的 Handler。
 */
final class PositionCloseListener implements View.OnClickListener {
	final Handler handler;
	final int what;
	final InstrumentRecord record;

	PositionCloseListener(Handler handler, int what, InstrumentRecord record) {
		this.handler = handler;
		this.what = what;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		handler.sendMessage(handler.obtainMessage(what, record));
	}
}

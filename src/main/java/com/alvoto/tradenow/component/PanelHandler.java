/*
 * Runs FastTradePanel's animation steps on the handler's thread. MSG_PREPARE_ANIMATE calls
 * prepareAnimation and, having no break, falls through to doAnimation. MSG_ANIMATE calls
 * doAnimation alone.
 */
package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
final class PanelHandler extends Handler {
	PanelHandler(FastTradePanel panel) {
		this.panel = panel;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {

			case FastTradePanel.MSG_PREPARE_ANIMATE:
				panel.prepareAnimation();
			case FastTradePanel.MSG_ANIMATE: {
				panel.doAnimation();
				break;
			}
		}
	}

	private final FastTradePanel panel;
}

/*
 * Ties one exchange name to one board button, so a tap refills the board's list with that
 * exchange's contracts.
 */
package com.alvoto.tradenow.component;

import android.view.View;

final class BoardExchangeClickListener implements View.OnClickListener {
	final InstrumentBoard board;
	final String exchange;

	BoardExchangeClickListener(InstrumentBoard board, String exchange) {
		this.board = board;
		this.exchange = exchange;
	}

	/**
	 * An exchange button shows that exchange's contracts.
	 */
	public void onClick(View v) {
		board.setTargetText(exchange);
	}
}

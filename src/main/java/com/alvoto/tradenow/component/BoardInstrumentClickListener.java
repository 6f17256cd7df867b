/*
 * Records the tapped row as the board's selected contract and passes it on to the trading handler.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.AdapterView;

import com.alvoto.tradenow.util.AppState;

final class BoardInstrumentClickListener implements AdapterView.OnItemClickListener {
	final InstrumentBoard board;

	BoardInstrumentClickListener(InstrumentBoard board) {
		this.board = board;
	}

	/**
	 * The tapped contract goes to the trading handler as message 56.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes board.items directly, so the list must show items in the same order
		// with no header row; selected stays on the board, where loadQuote reads it.
		board.selected = board.items.get(position);
		AppState.billHandler.sendMessage(AppState.billHandler.obtainMessage(56, board.selected));
	}
}

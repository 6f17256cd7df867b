/*
 * Handles the last button of the instrument popup. It closes the popup, builds an InstrumentBoard
 * bound to the binst view, stores it in the static TradeFragment.boardView and shows it.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.ui.TradeFragment;

final class InstrumentPopupOrderListener implements View.OnClickListener {
	final InstrumentPopup popup;

	InstrumentPopupOrderListener(InstrumentPopup popup) {
		this.popup = popup;
	}

	public void onClick(View v) {
		popup.popupWindow.dismiss();
		TextView editText = (TextView) popup.tradeCenter.getActivity().findViewById(
				R.id.binst);
		TradeFragment.boardView = new InstrumentBoard(popup.tradeCenter, editText);
		TradeFragment.boardView.show();
	}
}

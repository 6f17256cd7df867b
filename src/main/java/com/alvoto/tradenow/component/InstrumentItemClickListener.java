/*
 * Handles a tap on one instrument button in the picker popup. It copies the button text into the
 * binst view and unsubscribes market data for the previously selected instrument. It subscribes to
 * the new one and pushes the instrument's price tick, volume bounds and id into TradeFragment's
 * static state. It then re-attaches the trade handler to the popup's fragment, closes the popup
 * and clears the price and quantity fields.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

final class InstrumentItemClickListener implements View.OnClickListener {
	final InstrumentPopup popup;
	final Instrument instrument;
	InstrumentItemClickListener(InstrumentPopup popup, Instrument i) {
		this.popup = popup;
		this.instrument = i;
	}

	public void onClick(View v) {
		TextView editText = (TextView) ((Activity) v.getContext()).findViewById(R.id.binst);
		editText.setText(((Button) v).getText());
		editText.setTextSize(30);
		editText.setPadding(0,0,0,0);
		TradeFragment.setLimitDown(instrument.getPriceTick());

		// 退订当前品种
		if(TradeFragment.getInstrumentId() != null && !TradeFragment.getInstrumentId().contains("null")) {
			String unSubScribe[] = new String[]{TradeFragment.getInstrumentId()};
			// The old id is skipped when it is null or contains the text "null", and it stays
			// subscribed when it is a key of TradeFragment.extras.
			if(!TradeFragment.extras.containsKey(unSubScribe[0])) {
				AppState.marketDataApi.UnSubscribeMarketData(unSubScribe, unSubScribe.length);
				Log.d("trade", "退订当前合约：" + unSubScribe[0]);
			}
		}
		// The button text serves as the instrument id for the subscription, the app session key
		// and TradeFragment, so all three stay in step.
		String subscribe[] = new String[]{((Button) v).getText().toString()};
		// 订阅当前品种行情
		AppState.marketDataApi.SubscribeMarketData(subscribe, subscribe.length);
		Log.d("trade", "订阅：" + subscribe[0]);

		TradeFragment.setQuantity(instrument.getMaxOrderVolume());
		TradeFragment.setPosition(instrument.getMinOrderVolume());
		MobileApp app = (MobileApp) popup.tradeCenter.getActivity().getApplicationContext();
		app.setSessionKey(((Button) v).getText().toString());
		TradeFragment.setInstrumentId(((Button) v).getText().toString());

		AppState.tradeHandler.attach(popup.tradeCenter);

		if(TradeFragment.instrumentInfos.get(((Button) v).getText().toString()).getCommissionRate() == 0.0) {
			TradeFragment.instrumentInfos.get(((Button) v).getText().toString()).getMarginRate();
		}
		popup.popupWindow.dismiss();

		EditText price = (EditText) popup.tradeCenter.getActivity().findViewById(R.id.bprice);
		price.setText("");

		EditText quantity = (EditText) popup.tradeCenter.getActivity().findViewById(R.id.bhand);
		quantity.setText("");
	}
}

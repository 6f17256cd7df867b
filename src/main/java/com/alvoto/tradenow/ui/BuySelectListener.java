/*
 * Switches the order form to buying when the buy button is tapped. It highlights buy over sell and
 * records the buy direction and the down colour in TradeFragment's static fields, which are shared
 * by every instance. It then recolours the submit button and asks BillFragment for the maximum
 * volume.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

final class BuySelectListener implements View.OnClickListener {

	final BillFragment owner;
	final Button buy;
	final Button sell;
	final Button submitButton;
	
	BuySelectListener ( BillFragment parent, Button buy, Button sell, Button submitButton ) {
		this.owner = parent;
		this.buy = buy;
		this.sell = sell;
		this.submitButton = submitButton;
	}
	
	@Override
	public void onClick(View v) {
		// Ignores taps whenever AppState.networkConnected is false.
		if (!AppState.networkConnected) {
			return;
		}
		
		buy.setBackgroundResource(R.color.billselected);
		sell.setBackgroundResource(R.color.billunselected);
		TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
		submitButton.setBackgroundColor(ThemeColors.downColor);
		TradeFragment.buttonColor = ThemeColors.downColor;
		// Runs last, after the direction and colour are already in place.
		BillFragment.queryMaxVolume(owner);
	}
}

/*
 * Handles a tap on the buy button: while the network flag is set, it highlights buy over sell,
 * switches the panel's direction to buy and has the panel requery the maximum volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/*
 * 监听买入按钮
 */
final class BuyButtonListener implements View.OnClickListener {
	BuyButtonListener(OrderPanel panel, Button buyButton, Button sellButton,
			Button billButton) {
		this.panel = panel;
		this.buyButton = buyButton;
		this.sellButton = sellButton;
		this.billButton = billButton;
	}

	@Override
	public void onClick(View v) {
		if (!AppState.networkConnected) {
			return;
		}

		buyButton.setBackgroundResource(R.color.panel_billselected);
		sellButton.setBackgroundResource(R.color.panel_billunselected);
		panel.direction = thosttradeapiConstants.THOST_FTDC_D_Buy;
		billButton.setBackgroundColor(ThemeColors.downFillColor);
		// Kept in the shared static so OrderTouchListener can restore this colour when a press on
		// the order button ends.
		OrderPanel.billColor = ThemeColors.downFillColor;
		panel.queryMaxVolume();
	}

	OrderPanel panel;
	Button buyButton;
	Button sellButton;
	Button billButton;
}

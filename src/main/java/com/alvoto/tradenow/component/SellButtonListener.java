/*
 * Handles a tap on the sell button: while the network flag is set, it highlights sell over buy,
 * switches the panel's direction to sell and has the panel requery the maximum volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/*
 * 监听卖出按钮
 */
final class SellButtonListener implements View.OnClickListener {

	SellButtonListener(OrderPanel panel, Button buyButton, Button sellButton,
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

		buyButton.setBackgroundResource(R.color.panel_billunselected);
		sellButton.setBackgroundResource(R.color.panel_billselected);
		panel.direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
		billButton.setBackgroundColor(ThemeColors.upFillColor);
		// Kept in the shared static so OrderTouchListener restores the up fill colour when a press
		// on the order button ends.
		OrderPanel.billColor = ThemeColors.upFillColor;
		panel.queryMaxVolume();
	}

	OrderPanel panel;
	Button buyButton;
	Button sellButton;
	Button billButton;
}

/*
 * Click handler for the sell button of an order panel: while the network is up it marks sell as
 * selected, switches the shared direction to sell, paints the order button in upColor and
 * requeries the maximum volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

final class SellDirectionListener implements View.OnClickListener {

    SellDirectionListener(PopupOrderPanel panel, Button buyButton, Button sellButton, Button billButton) {
        this.panel = panel;
        this.buyButton = buyButton;
        this.sellButton = sellButton;
        this.billButton = billButton;
    }

    @Override
    public final void onClick(View v) {
        // Disconnected clicks are ignored and the previous direction stays.
        if(AppState.networkConnected){
		    buyButton.setBackgroundResource(R.color.billunselected);
	        sellButton.setBackgroundResource(R.color.billselected);
	        // The direction and colour are static, so every panel shares them. PopupOrderTouchListener
	        // reads both.
	        PopupOrderPanel.direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
	        billButton.setBackgroundColor(ThemeColors.upColor);
	        PopupOrderPanel.billColor = ThemeColors.upColor;
	        // Requeries the maximum order volume for the new direction.
	        panel.queryMaxVolume();
        }
    }

    final PopupOrderPanel panel;
    final Button buyButton;
    final Button sellButton;
    final Button billButton;
}

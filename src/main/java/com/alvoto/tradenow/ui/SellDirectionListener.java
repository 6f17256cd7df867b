/*
 * Selects sell as the order direction when tapped and the network is connected. It repaints the
 * buy and sell buttons, sets TradeFragment.direction to sell, colours the submit button with
 * ThemeColors.upColor, and queries the maximum order volume again.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ThemeColors;

/**
 * 买卖方向"卖"按钮的点击监听器
 */
final class SellDirectionListener implements View.OnClickListener {

    /**
     * Keeps the direction buttons and the submit button so one tap can repaint them together.
     */
    SellDirectionListener(BillFragment fragment, Button buyButton, Button sellButton, Button submitButton) {
        this.fragment = fragment;
        this.buyButton = buyButton;
        this.sellButton = sellButton;
        this.submitButton = submitButton;
    }

    @Override
    public final void onClick(View v) {
        // When the network is disconnected the tap is ignored.
        if (AppState.networkConnected) {
            buyButton.setBackgroundResource(R.color.billunselected);
            sellButton.setBackgroundResource(R.color.billselected);
            TradeFragment.direction = thosttradeapiConstants.THOST_FTDC_D_Sell;
            submitButton.setBackgroundColor(ThemeColors.upColor);
            // The colour is also stored in TradeFragment.buttonColor, because
            // OrderSubmitTouchListener repaints the submit button with it after a press has greyed
            // it.
            TradeFragment.buttonColor = ThemeColors.upColor;
            BillFragment.queryMaxVolume(fragment);
        }

    }

    final BillFragment fragment;
    final Button buyButton;
    final Button sellButton;
    final Button submitButton;
}

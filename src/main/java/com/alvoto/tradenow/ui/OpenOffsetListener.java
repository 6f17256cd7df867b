/*
 * Selects open as the offset when its button is tapped and the network is connected. The open
 * button is painted as selected and the two close buttons as unselected, TradeFragment.offsetFlag
 * is set to open, and BillFragment queries the maximum order volume again.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

/**
 * 开平标志"开仓"按钮的点击监听器
 */
final class OpenOffsetListener implements View.OnClickListener {

    OpenOffsetListener(BillFragment fragment, Button openButton, Button closeYesterdayButton, Button closeTodayButton) {
        this.fragment = fragment;
        this.openButton = openButton;
        this.closeYesterdayButton = closeYesterdayButton;
        this.closeTodayButton = closeTodayButton;
    }

    @Override
    public final void onClick(View v) {
        // When the network is disconnected the tap changes nothing.
        if (AppState.networkConnected) {
            openButton.setBackgroundResource(R.color.billselected);
            TradeFragment.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
            closeYesterdayButton.setBackgroundResource(R.color.billunselected);
            closeTodayButton.setBackgroundResource(R.color.billunselected);
            BillFragment.queryMaxVolume(fragment);
        }
    }

    final BillFragment fragment;
    final Button openButton;
    final Button closeYesterdayButton;
    final Button closeTodayButton;
}

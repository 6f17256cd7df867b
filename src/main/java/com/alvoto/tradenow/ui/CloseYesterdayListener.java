/*
 * Marks close-yesterday as the offset for the next order when its button is tapped and the network
 * is connected. It repaints the three offset buttons so only close-yesterday looks selected,
 * writes the flag into the shared TradeFragment.offsetFlag, and then asks BillFragment to query
 * the maximum order volume again.
 */
package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

/**
 * 开平标志"平昨"按钮的点击监听器
 */
final class CloseYesterdayListener implements View.OnClickListener {
    /**
     * Takes the same three buttons as the other offset listeners; closeYesterdayButton is the one
     * this listener selects.
     */
    CloseYesterdayListener(BillFragment fragment, Button openButton, Button closeYesterdayButton, Button closeTodayButton) {
        this.fragment = fragment;
        this.openButton = openButton;
        this.closeYesterdayButton = closeYesterdayButton;
        this.closeTodayButton = closeTodayButton;
    }

    @Override
    public final void onClick(View v) {
        // When the network is disconnected the tap is ignored: no repaint, no flag change and no
        // query.
        if (AppState.networkConnected) {
            openButton.setBackgroundResource(R.color.billunselected);
            closeYesterdayButton.setBackgroundResource(R.color.billselected);
            closeTodayButton.setBackgroundResource(R.color.billunselected);
            // The flag is written before queryMaxVolume runs, so anything that call reads from
            // TradeFragment.offsetFlag already sees close-yesterday.
            TradeFragment.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseYesterday;
            BillFragment.queryMaxVolume(fragment);
        }
    }

    final BillFragment fragment;
    final Button openButton;
    final Button closeYesterdayButton;
    final Button closeTodayButton;
}

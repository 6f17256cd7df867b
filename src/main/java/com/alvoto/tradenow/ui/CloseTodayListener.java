package com.alvoto.tradenow.ui;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;

/**
 * 开平标志"平今"按钮的点击监听器
 */
final class CloseTodayListener implements View.OnClickListener {
    /**
     * closeButton2 is the one selected here; the other two are shown as unselected.
     */
    CloseTodayListener(BillFragment fragment, Button openButton, Button closeButton1, Button closeButton2) {
        this.fragment = fragment;
        this.openButton = openButton;
        this.closeButton1 = closeButton1;
        this.closeButton2 = closeButton2;
    }

    @Override
    public final void onClick(View v) {

        // This runs on every tap, whatever the value of AppState.networkConnected.
        openButton.setBackgroundResource(R.color.billunselected);
        closeButton1.setBackgroundResource(R.color.billunselected);
        closeButton2.setBackgroundResource(R.color.billselected);
        TradeFragment.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;
        BillFragment.queryMaxVolume(fragment);
    }

    final BillFragment fragment;
    final Button openButton;
    final Button closeButton1;
    final Button closeButton2;
}

/*
 * Click handler for the close-yesterday button of an order panel: while the network is up it
 * highlights that button, clears the open and close-today highlights, sets the shared offset flag
 * to close-yesterday and requeries the maximum volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

final class CloseYesterdayOffsetListener implements View.OnClickListener {

    CloseYesterdayOffsetListener(PopupOrderPanel panel, Button openButton, Button closeYesterdayButton, Button closeTodayButton) {
        this.panel = panel;
        this.openButton = openButton;
        this.closeYesterdayButton = closeYesterdayButton;
        this.closeTodayButton = closeTodayButton;
    }

    @Override
    public final void onClick(View v) {
        // Clicks made while disconnected change neither the highlights nor the offset flag.
        if(AppState.networkConnected){
	        openButton.setBackgroundResource(R.color.billunselected);
	        closeYesterdayButton.setBackgroundResource(R.color.billselected);
	        closeTodayButton.setBackgroundResource(R.color.billunselected);
	        // The static offset flag is what PopupOrderTouchListener writes into the order's combined
	        // offset.
	        PopupOrderPanel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseYesterday;
	        // Requeries the maximum order volume after the offset change.
	        panel.queryMaxVolume();
        }
    }

    final PopupOrderPanel panel;
    final Button openButton;
    final Button closeYesterdayButton;
    final Button closeTodayButton;
}

/*
 * Click handler for the open button of an order panel: while the network is up it highlights open,
 * clears both close highlights, sets the shared offset flag to open and requeries the maximum
 * volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

final class OpenOffsetListener implements View.OnClickListener {

    OpenOffsetListener(PopupOrderPanel panel, Button openButton, Button closeYesterdayButton, Button closeTodayButton) {
        this.panel = panel;
        this.openButton = openButton;
        this.closeYesterdayButton = closeYesterdayButton;
        this.closeTodayButton = closeTodayButton;
    }

    @Override
    public final void onClick(View v) {
        // Disconnected clicks leave the offset flag and button colours as they were.
        if(AppState.networkConnected){
        	openButton.setBackgroundResource(R.color.billselected);
	        // The static offset flag is what PopupOrderTouchListener writes into the order's combined
	        // offset.
	        PopupOrderPanel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
	        closeYesterdayButton.setBackgroundResource(R.color.billunselected);
	        closeTodayButton.setBackgroundResource(R.color.billunselected);
	        // Requeries the maximum order volume once the offset is open.
	        panel.queryMaxVolume();
        }
    }

    final PopupOrderPanel panel;
    final Button openButton;
    final Button closeYesterdayButton;
    final Button closeTodayButton;
}

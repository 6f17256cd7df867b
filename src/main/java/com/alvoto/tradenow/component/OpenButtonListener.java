/*
 * Handles a tap on the open button: while the network flag is set, it highlights open, unselects
 * both close buttons, sets the panel's offset flag to open and requests a new maximum volume.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

/*
 * 监听开仓按钮
 */
final class OpenButtonListener implements View.OnClickListener {
	OpenButtonListener(OrderPanel panel, Button openButton,
			Button closeHistoryButton, Button closeTodayButton) {
		this.panel = panel;
		this.openButton = openButton;
		this.closeHistoryButton = closeHistoryButton;
		this.closeTodayButton = closeTodayButton;
	}

	@Override
	public void onClick(View v) {
		// Every offset and direction button ignores clicks while AppState.networkConnected is false.
		if (!AppState.networkConnected) {
			return;
		}

		openButton.setBackgroundResource(R.color.panel_billselected);
		panel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_Open;
		closeHistoryButton.setBackgroundResource(R.color.panel_billunselected);
		closeTodayButton.setBackgroundResource(R.color.panel_billunselected);
		// Called last so that the query built by queryMaxVolume carries the new offset flag; the
		// background changes can come in any order.
		panel.queryMaxVolume();
	}

	OrderPanel panel;
	Button openButton;
	Button closeHistoryButton;
	Button closeTodayButton;
}

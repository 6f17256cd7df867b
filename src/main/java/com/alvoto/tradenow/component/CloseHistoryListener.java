/*
 * Handles a tap on the close-yesterday button: it highlights that button alone among the three
 * offset buttons, sets the panel's offset flag to close-yesterday and requests a new maximum
 * volume, because the query carries the offset flag.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;

/*
 * 监听平昨按钮
 */
final class CloseHistoryListener implements View.OnClickListener {
	CloseHistoryListener(OrderPanel panel, Button openButton,
			Button closeHistoryButton, Button closeTodayButton) {
		this.panel = panel;
		this.openButton = openButton;
		this.closeHistoryButton = closeHistoryButton;
		this.closeTodayButton = closeTodayButton;
	}

	@Override
	public void onClick(View v) {
		// Ignored while AppState.networkConnected is false, like the open button.
		if (!AppState.networkConnected) {
			return;
		}

		openButton.setBackgroundResource(R.color.panel_billunselected);
		closeHistoryButton.setBackgroundResource(R.color.panel_billselected);
		closeTodayButton.setBackgroundResource(R.color.panel_billunselected);
		panel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseYesterday;
		// Comes after the flag change, since queryMaxVolume copies offsetFlag into the query at
		// the moment it is called.
		panel.queryMaxVolume();
	}

	OrderPanel panel;
	Button openButton;
	Button closeHistoryButton;
	Button closeTodayButton;
}

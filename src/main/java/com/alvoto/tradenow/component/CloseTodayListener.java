/*
 * Handles a tap on the close-today button: it highlights that button, unselects open and
 * close-yesterday, sets the panel's offset flag to close-today and requests a fresh maximum volume
 * for that offset.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;

/*
 * 监听平今按钮
 */
final class CloseTodayListener implements View.OnClickListener {
	CloseTodayListener(OrderPanel panel, Button openButton,
			Button closeHistoryButton, Button closeTodayButton) {
		this.panel = panel;
		this.openButton = openButton;
		this.closeHistoryButton = closeHistoryButton;
		this.closeTodayButton = closeTodayButton;
	}

	@Override
	public void onClick(View v) {
		openButton.setBackgroundResource(R.color.panel_billunselected);
		closeHistoryButton.setBackgroundResource(R.color.panel_billunselected);
		closeTodayButton.setBackgroundResource(R.color.panel_billselected);
		panel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;
		// Must follow the flag change, because the query reads offsetFlag when it is built.
		panel.queryMaxVolume();
	}

	OrderPanel panel;
	Button openButton;
	Button closeHistoryButton;
	Button closeTodayButton;
}

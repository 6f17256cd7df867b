/*
 * Handles the close-today button of a PopupOrderPanel. It marks that button as chosen over the
 * open and close-yesterday buttons, sets the shared offset flag to close-today and asks the panel
 * to query the maximum order volume again.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;

/*
 * 监听平今按钮
 */
final class CloseTodayOffsetListener implements View.OnClickListener {
	CloseTodayOffsetListener(PopupOrderPanel panel, Button openButton, Button closeYesterdayButton,
			Button closeTodayButton) {
		this.panel = panel;
		this.openButton = openButton;
		this.closeYesterdayButton = closeYesterdayButton;
		this.closeTodayButton = closeTodayButton;
	}

	@Override
	public void onClick(View v) {
		// The three buttons behave as one choice group, so the other two are reset before this one
		// is marked.
		openButton.setBackgroundResource(R.color.billunselected);
		closeYesterdayButton.setBackgroundResource(R.color.billunselected);
		closeTodayButton.setBackgroundResource(R.color.billselected);

		// Writes the shared static offset flag on PopupOrderPanel, not a per-panel field, so every
		// PopupOrderPanel reads close-today afterwards.
		PopupOrderPanel.offsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;

		panel.queryMaxVolume();
	}

	PopupOrderPanel panel;
	Button openButton;
	Button closeYesterdayButton;
	Button closeTodayButton;
}

package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.Button;

import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;

/*
 * 监听平今按钮
 */
final class BillButtonListener implements View.OnClickListener {
	BillButtonListener(ChartHelper panel, Button buyButton, Button sellButton,
			Button billButton) {
		this.panel = panel;
		this.buyButton = buyButton;
		this.sellButton = sellButton;
		this.billButton = billButton;
	}

	@Override
	public void onClick(View v) {
		buyButton.setBackgroundResource(R.color.billunselected);
		sellButton.setBackgroundResource(R.color.billunselected);
		billButton.setBackgroundResource(R.color.billselected);

		// Writes the shared static offset flag on ChartHelper, not a per-panel field, so every
		// ChartHelper reads close-today afterwards.
		ChartHelper.openOffsetFlag = thosttradeapiConstants.THOST_FTDC_OF_CloseToday;

		// Re-queries the maximum volume because it depends on the offset flag just changed.
		panel.submitOrder();
	}

	ChartHelper panel;
	Button buyButton;
	Button sellButton;
	Button billButton;
}

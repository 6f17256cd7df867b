/*
 * Moves the price bar down one tick per tap and shows lowPrice plus the clamped progress times
 * priceStep; for example, low 3480, tick 2 and progress 9 give 3498.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.SeekBar;

final class PriceMinusListener implements View.OnClickListener {
	PriceMinusListener(OrderPanel panel, SeekBar priceSeekBar) {
		this.panel = panel;
		this.priceSeekBar = priceSeekBar;
	}

	@Override
	public void onClick(View v) {
		priceSeekBar.setProgress(priceSeekBar.getProgress() - 1);
		double size = priceSeekBar.getProgress() * panel.priceStep + panel.lowPrice;
		panel.priceText.setText(panel.priceFormat.format(size));
	}

	OrderPanel panel;
	SeekBar priceSeekBar;
}

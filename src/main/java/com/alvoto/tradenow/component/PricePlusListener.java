/*
 * Moves the price bar up one tick per tap; progress is read back after SeekBar clamps it at
 * maxProgress, so the shown price stops at lowPrice plus maxProgress ticks.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.SeekBar;

final class PricePlusListener implements View.OnClickListener {
	PricePlusListener(OrderPanel panel, SeekBar priceSeekBar) {
		this.panel = panel;
		this.priceSeekBar = priceSeekBar;
	}

	@Override
	public void onClick(View v) {
		priceSeekBar.setProgress(priceSeekBar.getProgress() + 1);
		double size = priceSeekBar.getProgress() * panel.priceStep + panel.lowPrice;
		panel.priceText.setText(panel.priceFormat.format(size));
	}

	OrderPanel panel;
	SeekBar priceSeekBar;
}

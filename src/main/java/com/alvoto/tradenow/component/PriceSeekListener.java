/*
 * Recomputes the price text as lowPrice plus progress times priceStep on every change of the price
 * bar, whether it comes from dragging, from the plus and minus listeners or from PriceHandler.
 */
package com.alvoto.tradenow.component;

import android.widget.SeekBar;

/*
 * 监听价格滑动条
 */
final class PriceSeekListener implements SeekBar.OnSeekBarChangeListener {

	PriceSeekListener(OrderPanel panel, SeekBar priceSeekBar) {
		this.panel = panel;
		this.priceSeekBar = priceSeekBar;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		double size = priceSeekBar.getProgress() * panel.priceStep + panel.lowPrice;
		panel.priceText.setText(panel.priceFormat.format(size));
	}

	OrderPanel panel;
	SeekBar priceSeekBar;
}

/*
 * Keeps the panel's volume text equal to the volume seek bar's progress on every change, whether
 * it comes from dragging or from the plus and minus listeners.
 */
package com.alvoto.tradenow.component;

import android.widget.SeekBar;

final class HandSeekListener implements SeekBar.OnSeekBarChangeListener {
	HandSeekListener(OrderPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		panel.handText.setText(progress + "");
	}

	OrderPanel panel;
}

/*
 * Lowers the volume seek bar by one per tap and shows the bar's progress in the panel's text;
 * because the value is read back after SeekBar clamps it, progress stays at 0 once it gets there.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.SeekBar;

final class HandMinusListener implements View.OnClickListener {
		HandMinusListener(OrderPanel panel, SeekBar handSeekBar) {
		this.panel = panel;
		this.handSeekBar = handSeekBar;
	}

	@Override
	public void onClick(View v) {
		handSeekBar.setProgress(handSeekBar.getProgress() - 1);
		panel.handText.setText(handSeekBar.getProgress() + "");
	}

	OrderPanel panel;
	SeekBar handSeekBar;
}

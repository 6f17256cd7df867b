/*
 * Raises the volume seek bar by one per tap and shows its progress in the panel's text, read back
 * so SeekBar's clamping at the maximum holds.
 */
package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.SeekBar;

final class HandPlusListener implements View.OnClickListener {
	HandPlusListener(OrderPanel panel, SeekBar handSeekBar) {
		this.panel = panel;
		this.handSeekBar = handSeekBar;
	}

	@Override
	public void onClick(View v) {
		handSeekBar.setProgress(handSeekBar.getProgress() + 1);
		panel.handText.setText(handSeekBar.getProgress() + "");
	}

	OrderPanel panel;
	SeekBar handSeekBar;
}

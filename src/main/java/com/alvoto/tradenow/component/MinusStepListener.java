package com.alvoto.tradenow.component;

import android.view.View;
import android.widget.SeekBar;

/**
 * Lowers the seek bar by one priceStep and rewrites the price box.
 */
final class MinusStepListener implements View.OnClickListener {

    MinusStepListener(PopupOrderPanel panel, SeekBar seekBar) {
        this.panel = panel;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(seekBar.getProgress() - panel.priceStep);
        // Reads the progress back after setting it, because SeekBar clamps values below zero to
        // zero.
        panel.priceText.setText("" + (seekBar.getProgress() + panel.minPrice));
    }

    final PopupOrderPanel panel;
    final SeekBar seekBar;
}

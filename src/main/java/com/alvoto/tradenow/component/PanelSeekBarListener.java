package com.alvoto.tradenow.component;

import android.widget.SeekBar;

/**
 * Keeps the volume box in step with the seek bar.
 */
final class PanelSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    PanelSeekBarListener(PopupOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress counts from zero, so the price equals minPrice plus progress. For example,
        // minPrice 1 and progress 4 give 5.
        panel.priceText.setText("" + (panel.minPrice + progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    final PopupOrderPanel panel;
}

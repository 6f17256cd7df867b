package com.alvoto.tradenow.component;

import android.view.View;

/**
 * Closes the popup held by the given ChartHelper; that popup must already exist before a click
 * arrives.
 */
final class DismissListener implements View.OnClickListener {
    final ChartHelper chartHelper;

    DismissListener(ChartHelper chartHelper) {
        this.chartHelper = chartHelper;
    }

    @Override
    public final void onClick(View view) {
        chartHelper.popupWindow.dismiss();
    }
}

/*
 * Timer task that posts a message with what=1 to the chart view's handler on each tick, so the
 * refresh runs on the handler's thread; ticks that arrive before the handler exists do nothing.
 */
package com.alvoto.tradenow.component;

import android.os.Message;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final LineChartView chartView;

    RefreshTimerTask(LineChartView view) {
        this.chartView = view;
    }

    @Override
    public final void run() {
        if (this.chartView.handler != null) {
            Message messg = this.chartView.handler.obtainMessage();
            messg.what = 1;
            this.chartView.handler.sendMessage(messg);
        }
    }
}

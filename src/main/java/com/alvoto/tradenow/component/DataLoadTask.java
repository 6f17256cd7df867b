/*
 * Background job that polls TradeApi for the view's instrument data every 500 ms until a non-empty
 * list arrives. It then records the first item's title and the last item's category on the
 * LineChartView, loads the list into it and starts its next thread. Setting the view's isStop flag
 * or interrupting the thread ends it early.
 */
package com.alvoto.tradenow.component;

import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ResponseParser;

import java.util.ArrayList;

final class DataLoadTask implements Runnable {
    final LineChartView chartView;

    DataLoadTask(LineChartView view) {
        this.chartView = view;
    }

    @Override
    public final void run() {
        this.chartView.isStop = false;
        ArrayList<InstrumentInfo> infos = new ArrayList<>();
        infos.clear();
        this.chartView.postInvalidate();
        // Keep polling until instrument data arrives, the chart is stopped or the thread is
        // interrupted; a failed fetch gives null.
        while ((infos == null || infos.size() == 0) && !chartView.isStop) {
            infos = ResponseParser.parseInstrumentInfos(TradeApi.fetchInstrumentInfo(chartView.instId));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
        }
        // The list can only be empty here when isStop was set during polling.
        if (infos == null || infos.size() == 0) {
            return;
        }
        chartView.yesterdaySettlePrice = infos.get(0).getTitle();
        chartView.loadData(infos);
        chartView.latestTime = infos.get(infos.size() - 1).getCategory();
        chartView.startThread();
    }
}

/*
 * Subscribes to market data for the instrument currently chosen on TradeFragment, passing it as a
 * one-element ID array; when AppState.marketDataApi is null, nothing is subscribed or logged.
 */
package com.alvoto.tradenow.ui;

import android.util.Log;

import com.alvoto.tradenow.util.AppState;

/**
 * 订阅当前合约行情的线程
 */
final class SubscribeMarketTask implements Runnable {
    SubscribeMarketTask(BillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String ids[] = {TradeFragment.getInstrumentId()};

        if(AppState.marketDataApi != null){
            AppState.marketDataApi.SubscribeMarketData(ids, ids.length);
            Log.d("trade", "订阅从行情界面传入的" + TradeFragment.getInstrumentId() + "行情");
        }

         
    }

    final BillFragment fragment;
}

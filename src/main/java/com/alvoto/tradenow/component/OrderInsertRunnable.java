package com.alvoto.tradenow.component;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.tradenow.util.AppState;

/**
 * Sends an order without confirmation on a background thread. It then calls queryMaxVolume from this
 * non-UI thread.
 */
final class OrderInsertRunnable implements Runnable {

    OrderInsertRunnable(PopupOrderTouchListener orderTouchListener, CThostFtdcInputOrderField order) {
        this.touchListener = orderTouchListener;
        this.order = order;
    }

    @Override
    public final void run() {
        // Uses request ID 12, the same as ConfirmedOrderRunnable.
        AppState.traderApi.ReqOrderInsert(order, 12);
        touchListener.orderPanel.queryMaxVolume();
    }

    final PopupOrderTouchListener touchListener;
    final CThostFtdcInputOrderField order;
}

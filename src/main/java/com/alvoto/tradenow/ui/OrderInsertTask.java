/*
 * Sends an order straight to the trading system on a background thread when no confirmation dialog
 * is shown; the field comes ready from OrderSubmitTouchListener, and 12 is passed as the request
 * ID.
 */
package com.alvoto.tradenow.ui;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;

/**
 * 报单的网络访问线程
 */
final class OrderInsertTask implements Runnable {
    OrderInsertTask(OrderSubmitTouchListener orderSubmitTouchListener, CThostFtdcInputOrderField field) {
        this.orderSubmitTouchListener = orderSubmitTouchListener;
        this.field = field;

    }

    @Override
    public final void run() {
        orderSubmitTouchListener.fragment.traderApi.ReqOrderInsert(field, 12);
    }

    /**
     * Only read to reach the fragment's trader API.
     */
    final OrderSubmitTouchListener orderSubmitTouchListener;
    /**
     * 向交易系统报单的参数对象
     */
    final CThostFtdcInputOrderField field;
}

/*
 * Runs off the UI thread once an order is confirmed: submits it through the trader API with
 * request id 12, then requeries the panel's maximum volume on that same thread.
 */
package com.alvoto.tradenow.component;

import com.alvoto.tradenow.util.AppState;

final class ConfirmedOrderRunnable implements Runnable {

    ConfirmedOrderRunnable(ConfirmClickListener confirmClickListener) {
        this.confirmListener = confirmClickListener;
    }

    @Override
    public final void run() {
        AppState.traderApi.ReqOrderInsert(confirmListener.order, 12);
        confirmListener.touchListener.orderPanel.queryMaxVolume();
    }

    final ConfirmClickListener confirmListener;
}

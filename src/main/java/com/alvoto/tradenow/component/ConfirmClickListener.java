/*
 * Positive-button handler for the order confirmation dialog: it records the panel's product in the
 * recent list, then sends the captured order on a new thread.
 */
package com.alvoto.tradenow.component;

import android.content.DialogInterface;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.tradenow.ui.TradeFragment;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

    ConfirmClickListener(PopupOrderTouchListener orderTouchListener, CThostFtdcInputOrderField order) {
        this.touchListener = orderTouchListener;
        this.order = order;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A product already in the list is neither added again nor moved.
        if (!TradeFragment.instrumentList.contains(touchListener.orderPanel.product)) {
            TradeFragment.instrumentList.add(touchListener.orderPanel.product);
            // The recent list holds at most ten entries; adding an eleventh pushes out the oldest
            // at index 0.
            if (TradeFragment.instrumentList.size() > 10) {
                TradeFragment.instrumentList.remove(0);
            }
        }
        (new Thread(new ConfirmedOrderRunnable(this))).start();
    }

    final PopupOrderTouchListener touchListener;
    final CThostFtdcInputOrderField order;
}

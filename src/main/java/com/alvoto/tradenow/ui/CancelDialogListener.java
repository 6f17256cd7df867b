/*
 * Handles the negative button of the order confirmation dialog; onClick does nothing, so pressing
 * cancel only closes the dialog and no order is sent.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    CancelDialogListener(OrderSubmitTouchListener orderSubmitTouchListener) {

        this.orderSubmitTouchListener = orderSubmitTouchListener;
    }

    final OrderSubmitTouchListener orderSubmitTouchListener;
}

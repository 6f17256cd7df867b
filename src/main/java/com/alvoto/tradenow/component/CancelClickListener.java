/*
 * Negative-button handler for the order confirmation dialog; it does nothing, so the built order
 * is dropped when the dialog closes.
 */
package com.alvoto.tradenow.component;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

    CancelClickListener(PopupOrderTouchListener orderTouchListener) {
        this.touchListener = orderTouchListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    final PopupOrderTouchListener touchListener;
}

/*
 * Sends the order that OrderSubmitTouchListener built and the confirm dialog listener holds,
 * passing 12 as the request ID, the same value OrderInsertTask uses.
 */
package com.alvoto.tradenow.ui;

final class ConfirmOrderInsertTask implements Runnable {

    ConfirmOrderInsertTask(ConfirmDialogListener dialogListener) {

        this.dialogListener = dialogListener;

    }

    @Override
    public final void run() {
        dialogListener.owner.fragment.traderApi.ReqOrderInsert(dialogListener.field, 12);
    }

    final ConfirmDialogListener dialogListener;

}

package com.alvoto.tradenow.ui;

/**
 * Sends the field held by the confirm listener, with request id 12.
 */
final class ConfirmOrderInsertTask implements Runnable {

    ConfirmOrderInsertTask(ConfirmDialogListener ConFirmDialogListener) {

        this.ConFirmDialogListener = ConFirmDialogListener;

    }

    @Override
    public final void run() {
        // Uses the same request id as OrderInsertTask, so both order paths send the same way.
        ConFirmDialogListener.owner.fragment.traderApi.ReqOrderInsert(ConFirmDialogListener.field, 12);
    }

    final ConfirmDialogListener ConFirmDialogListener;

}

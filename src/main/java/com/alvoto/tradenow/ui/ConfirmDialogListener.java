/*
 * Runs when the user confirms an order in the confirmation dialog. It records the instrument in
 * the shared recent list, sends the prepared order on a new thread, closes the numeric keypad and
 * clears the price and hand fields.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.Instrument;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {


    ConfirmDialogListener(OrderSubmitTouchListener owner, CThostFtdcInputOrderField field) {

        this.owner = owner;
        this.field = field;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Instrument instr = TradeFragment.instrumentInfos.get(TradeFragment.getInstrumentId());
        // The list keeps at most ten distinct instruments, oldest first: an instrument already
        // present is not added again, and an eleventh entry pushes out the one at index 0.
        if (!TradeFragment.instrumentList.contains(instr)) {
            TradeFragment.instrumentList.add(instr);
            if (TradeFragment.instrumentList.size() > 10) {
                TradeFragment.instrumentList.remove(0);
            }
        }
        // The order is sent on its own thread so the network call does not run on the UI thread.
        new Thread(new ConfirmOrderInsertTask(this)).start();
        if (TradeFragment.orderAdapter != null)
            TradeFragment.orderAdapter.dismiss();// 消失
        ((EditText) (owner.fragment.activity.findViewById(R.id.bprice))).setText("");
        ((EditText) (owner.fragment.activity.findViewById(R.id.bhand))).setText("");
    }

    final OrderSubmitTouchListener owner;
    final CThostFtdcInputOrderField field;
}

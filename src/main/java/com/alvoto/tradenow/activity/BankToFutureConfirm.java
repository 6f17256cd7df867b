/*
 * Runs when the bank-to-futures dialog is confirmed and sends a transfer request through the
 * shared trader API. The request is built from the selected bank entry, the bank password field,
 * the checked currency button and the saved broker and user IDs. The amount comes from text
 * captured when the dialog opened, while the password and selections are read at confirm time.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alvoto.ctp.thosttraderapi.CThostFtdcReqTransferField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.BankInfo;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;

final class BankToFutureConfirm implements android.content.DialogInterface.OnClickListener {
    BankToFutureConfirm(BankToFutureClick click,String amountText) {
     parent=click;
     amount=amountText;
    }

     @Override
     public void onClick(DialogInterface dialog, int which) {
     // The checked button's tag holds the currency ID set on the request below.
     RadioButton radiobutton = (RadioButton)parent.activity.findViewById(parent.currencyGroup.getCheckedRadioButtonId());
     EditText bankpwd = (EditText)parent.activity.findViewById(R.id.bankpwd);
     CThostFtdcReqTransferField reqtransfer = new CThostFtdcReqTransferField();
    // A spinner with no selection reports -1, which shows the bank failure message instead of
    // sending.
    if(parent.spinner.getSelectedItemPosition()>=0)
    {
        // Spinner positions are used as indexes into TradeFragment.bookList, so its entries must
        // stay in the spinner's order.
        BankInfo bi = TradeFragment.bookList.get(parent.spinner.getSelectedItemPosition());
        reqtransfer.setBankID(bi.getBankId());
        reqtransfer.setBankBranchID(bi.getBankBranchId());
        reqtransfer.setBankPassWord(bankpwd.getText().toString());
        reqtransfer.setBrokerID(parent.app.getSettings().getBrokerId());
        reqtransfer.setCurrencyID(radiobutton.getTag().toString());
        reqtransfer.setTradeCode("a");
        reqtransfer.setTradeDate("20141202");
        reqtransfer.setTradeTime("202020");
        // Text that is not a number, such as ".", is refused as no amount; nothing is sent.
        try {
            reqtransfer.setTradeAmount(Double.valueOf(amount));
        } catch (NumberFormatException e) {
            CustomToast.makeText(parent.activity,parent.activity.getString (R.string.please_enter_amount)).show();
            return;
        }
        reqtransfer.setAccountID(parent.app.getSettings().getUserId());
        reqtransfer.setBankPwdFlag('a');
        reqtransfer.setCustFee(0.1);
        AppState.traderApi.ReqFromBankToFutureByFuture(reqtransfer, 44444);
    }
    else
        CustomToast.makeText(parent.activity,parent.activity.getString (R.string.failure_bank_obtain)).show();
  }
   final BankToFutureClick parent;
   final String amount;
}

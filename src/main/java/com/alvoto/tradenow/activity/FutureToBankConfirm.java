/*
 * Runs when the futures-to-bank dialog is confirmed and builds the same request as
 * BankToFutureConfirm. It sends the request with ReqFromFutureToBankByFuture and shows a different
 * message when no bank is selected. The bank entry, password field, checked currency and saved
 * broker and user IDs fill the request, and the amount text was captured when the dialog opened.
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

final class FutureToBankConfirm implements android.content.DialogInterface.OnClickListener {
    FutureToBankConfirm(FutureToBankClick click,String amountText) {
     parent=click;
     amount=amountText;
    }

     @Override
     public void onClick(DialogInterface dialog, int which) {
     // The currency ID comes from the tag of whichever currency button is checked.
     RadioButton radiobutton = (RadioButton)parent.activity.findViewById(parent.currencyGroup.getCheckedRadioButtonId());
     EditText bankpwdev = (EditText)parent.activity.findViewById(R.id.bankpwd);
     CThostFtdcReqTransferField transfer = new CThostFtdcReqTransferField();
     // Nothing selected gives position -1, so the bank info failure toast is shown and no request
     // is built.
     if(parent.spinner.getSelectedItemPosition()>=0)
     {
         // This assumes the spinner's positions match the order of TradeFragment.bookList.
         BankInfo info = TradeFragment.bookList.get(parent.spinner.getSelectedItemPosition());
         transfer.setBankID(info.getBankId());
         transfer.setBankBranchID(info.getBankBranchId());
         transfer.setBankPassWord(bankpwdev.getText().toString());
         transfer.setBrokerID(parent.app.getSettings().getBrokerId());
         transfer.setCurrencyID(radiobutton.getTag().toString());
         transfer.setTradeCode("a");
         transfer.setTradeDate("20141202");
         transfer.setTradeTime("202020");
         // Text that is not a number, such as ".", is refused as no amount; nothing is sent.
         try {
             // For example "1000" sets 1000.0 and "12.5" sets 12.5.
             transfer.setTradeAmount(Double.valueOf(amount));
         } catch (NumberFormatException e) {
             CustomToast.makeText(parent.activity,parent.activity.getString (R.string.please_enter_amount)).show();
             return;
         }
         transfer.setAccountID(parent.app.getSettings().getUserId());
         transfer.setBankPwdFlag('a');
         transfer.setCustFee(0.1);
         AppState.traderApi.ReqFromFutureToBankByFuture(transfer, 44444);
     }
     else
         CustomToast.makeText(parent.activity,parent.activity.getString (R.string.failure_bank_info)).show();
  }
   final FutureToBankClick parent;
   final String amount;
}

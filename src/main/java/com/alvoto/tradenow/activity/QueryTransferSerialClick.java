/*
 * Sends a transfer history query when its button is pressed. The account comes from the saved user
 * and broker IDs, the bank from the spinner's entry in TradeFragment.bookList, and the currency
 * from the tag of the checked currency button. Unlike the transfer buttons, it asks for no amount
 * and shows no confirm dialog.
 */
package com.alvoto.tradenow.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQryTransferSerialField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.BankInfo;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

final class QueryTransferSerialClick implements View.OnClickListener {
    QueryTransferSerialClick(FutureBankActivity bankActivity, RadioGroup radiogroup,Spinner bankSpinner,MobileApp mobileapp) {
     activity=bankActivity;
     currencyGroup=radiogroup;
     spinner=bankSpinner;
     app=mobileapp;
    }

    @Override
    public void onClick(View view) {
      RadioButton radiobutton = (RadioButton)activity.findViewById(currencyGroup.getCheckedRadioButtonId());
      // Spinner position -1 means no bank is selected, so an error toast is shown and nothing is
      // queried.
      if(spinner.getSelectedItemPosition()>=0)
      {
          // The spinner's positions are taken as indexes into bookList, so the two must list banks
          // in the same order.
          BankInfo bi = TradeFragment.bookList.get(spinner.getSelectedItemPosition());
          CThostFtdcQryTransferSerialField querybank = new CThostFtdcQryTransferSerialField();
          querybank.setAccountID(app.getSettings().getUserId());
          querybank.setBankID(bi.getBankId());
          querybank.setBrokerID(app.getSettings().getBrokerId());
          querybank.setCurrencyID(radiobutton.getTag().toString());
          AppState.traderApi.ReqQryTransferSerial(querybank, 111111);
      }
      else
          CustomToast.makeText(activity,activity.getString (R.string.select_get_bank_info_error)).show();
    }
    final FutureBankActivity activity;
    final RadioGroup currencyGroup;
    final MobileApp app;
    final Spinner spinner;

  }

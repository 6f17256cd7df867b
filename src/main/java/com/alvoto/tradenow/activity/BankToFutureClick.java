/*
 * Handles the bank-to-futures transfer button by hiding the shared number keyboard and reading the
 * amount text. If no amount was entered it warns; otherwise it opens a confirm dialog whose
 * buttons are BankToFutureConfirm and BankToFutureCancel. The fields are package-visible so the
 * confirm listener can reach the currency group, bank spinner and settings through this object.
 */
package com.alvoto.tradenow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.MobileApp;

final class BankToFutureClick implements View.OnClickListener {
  BankToFutureClick(FutureBankActivity bankActivity, RadioGroup radiogroup, Spinner bankSpinner, MobileApp mobileapp) {
        activity=bankActivity;
        currencyGroup=radiogroup;
        spinner=bankSpinner;
        app=mobileapp;
  }

    @Override
    public void onClick(View view) {
      //银行资金转入期货
        if (activity.keyboard != null)
            activity.keyboard.hide();
        EditText ev = (EditText)activity.findViewById(R.id.transfermoney);
        String transmoney = ev.getText().toString();
      // Only exactly empty text is refused here; text such as "." still reaches the dialog and is
      // checked on confirm.
      if("".equals(transmoney))
        CustomToast.makeText(activity,activity.getString (R.string.please_enter_amount)).show();
       else{
     new AlertDialog.Builder(activity)
     .setTitle(activity.getString (R.string.confirmed_bank_to_futures))
     .setIcon(android.R.drawable.ic_dialog_info)
     .setMessage(activity.getString (R.string.transfer_amount)+transmoney+activity.getString (R.string.yuan))
     .setPositiveButton(activity.getString (R.string.confirm), new BankToFutureConfirm(this,transmoney))
     .setNegativeButton(activity.getString (R.string.cancel), new BankToFutureCancel(this))
     .show();
       }
    }

    final FutureBankActivity activity;
    final RadioGroup currencyGroup;
    final MobileApp app;
    final Spinner spinner;

  }

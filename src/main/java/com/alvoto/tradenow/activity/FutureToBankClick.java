/*
 * Handles the futures-to-bank transfer button in the same way as BankToFutureClick, with a
 * different dialog title and listeners. It hides the shared keyboard and refuses empty amount text
 * with a toast. Otherwise it asks for confirmation, handing FutureToBankConfirm the amount text
 * and this object for the currency group, spinner and settings.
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

final class FutureToBankClick implements View.OnClickListener {
    FutureToBankClick(FutureBankActivity bankActivity, RadioGroup radiogroup, Spinner bankSpinner, MobileApp mobileapp) {
         activity=bankActivity;
         currencyGroup=radiogroup;
         spinner=bankSpinner;
         app=mobileapp;
       }

     @Override
     public void onClick(View view) {
      if (activity.keyboard != null)
          activity.keyboard.hide();
      EditText ev = (EditText)activity.findViewById(R.id.transfermoney);
      String transmoney = ev.getText().toString();
     // Only empty text is refused; non-numeric text is caught later by the confirm handler.
     if("".equals(transmoney))
       CustomToast.makeText(activity,activity.getString (R.string.please_enter_amount)).show();
      else{
    new AlertDialog.Builder(activity)
    .setTitle(activity.getString (R.string.confirmed_transfer_funds))
    .setIcon(android.R.drawable.ic_dialog_info)
    .setMessage(activity.getString (R.string.transfer_amount)+transmoney+activity.getString (R.string.yuan))
    .setPositiveButton(activity.getString (R.string.confirm), new FutureToBankConfirm(this,transmoney))
    .setNegativeButton(activity.getString (R.string.cancel), new FutureToBankCancel(this))
    .show();
      }
    }
    final FutureBankActivity activity;
    final RadioGroup currencyGroup;
    final MobileApp app;
    final Spinner spinner;

  }

/*
 * Cancel button handler for the bank-to-futures confirm dialog; it does nothing, so the dialog
 * closes and no transfer is sent.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;

final class BankToFutureCancel implements android.content.DialogInterface.OnClickListener {
    BankToFutureCancel(BankToFutureClick click) {
     parent=click;
    }
     @Override
     public void onClick(DialogInterface dialog, int which) {
     }
    final BankToFutureClick parent;
  }

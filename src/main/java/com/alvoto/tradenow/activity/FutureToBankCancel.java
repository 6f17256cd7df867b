/*
 * Cancel button handler for the futures-to-bank confirm dialog; it does nothing, so the dialog
 * just closes without sending a transfer.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;

final class FutureToBankCancel implements android.content.DialogInterface.OnClickListener {
    FutureToBankCancel(FutureToBankClick click) {
      parent=click;
    }
     @Override
     public void onClick(DialogInterface dialog, int which) {
     }
    final FutureToBankClick parent;
  }

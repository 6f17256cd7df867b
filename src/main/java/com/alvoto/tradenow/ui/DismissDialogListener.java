/*
 * Closes the dialog whose button was pressed, without any other action.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final SettingsFragment owner;
	
	DismissDialogListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles the negative button of the clear-cache dialog by doing nothing; the AlertDialog closes
 * itself after the press.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;

final class CancelClearCacheListener implements DialogInterface.OnClickListener {

	final ClearCacheClickListener owner;
	
	CancelClearCacheListener ( ClearCacheClickListener parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

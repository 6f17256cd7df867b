/*
 * Asks for confirmation before clearing the cache: the dialog's confirm button goes to
 * ConfirmClearCacheListener and cancel to CancelClearCacheListener, each handed this listener so
 * they can reach the settings fragment's activity.
 */
package com.alvoto.tradenow.ui;

import android.app.AlertDialog;
import android.view.View;

import com.alvoto.simnow.activity.R;

final class ClearCacheClickListener implements
		View.OnClickListener {

	final SettingsFragment owner;
	
	ClearCacheClickListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.activity).setTitle(owner.activity.getString(R.string.tip_clearcache))
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(owner.activity.getString(R.string.confirm),
						new ConfirmClearCacheListener(this))
				.setNegativeButton(owner.activity.getString(R.string.cancel),
						new CancelClearCacheListener(this)).show();
	}
}

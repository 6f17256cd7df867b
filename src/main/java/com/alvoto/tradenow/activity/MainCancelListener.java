/*
 * Dialog button handler with an empty onClick, so a click changes nothing beyond what the dialog
 * does by itself.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;

final class MainCancelListener implements DialogInterface.OnClickListener {
	
	final MainActivity mainActivity;

	MainCancelListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int which) {

	}
}

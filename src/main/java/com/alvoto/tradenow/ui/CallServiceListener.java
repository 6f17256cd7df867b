/*
 * Dialog button handler that places a phone call to the number in the cus_service_phone string;
 * ACTION_CALL dials straight away, without first showing the dialer.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alvoto.simnow.activity.R;

final class CallServiceListener implements
		DialogInterface.OnClickListener {

	final SettingsFragment owner;
	
	CallServiceListener ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri
			.parse("tel:" + owner.getString(R.string.cus_service_phone)));
		owner.startActivity(intent);
	}
}

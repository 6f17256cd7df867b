/*
 * Dialog button listener with an empty body, so pressing the button only lets the dialog close.
 */
package com.alvoto.tradenow.util;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}

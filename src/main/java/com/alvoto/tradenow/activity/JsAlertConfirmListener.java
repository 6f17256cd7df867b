/*
 * OK-button handler for the JavaScript alert dialog, holding the JsResult to answer.
 */
package com.alvoto.tradenow.activity;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsAlertConfirmListener implements DialogInterface.OnClickListener {
	final WebViewChromeClient chromeClient;
	final JsResult result;

	JsAlertConfirmListener(final WebViewChromeClient chromeClient, final JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is built as not cancelable, so this confirm is what lets the page's alert
		// call return.
		result.confirm();
	}
}

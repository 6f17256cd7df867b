/*
 * Chrome client for WebViewActivity that shows JavaScript alerts as a native, non-cancelable
 * dialog answered by JsAlertConfirmListener, and hides the loading view once the page reports full
 * progress.
 */
package com.alvoto.tradenow.activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvoto.simnow.activity.R;

final class WebViewChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewChromeClient(final WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		final AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.tip_warn)).setMessage(message).setPositiveButton("ok", new JsAlertConfirmListener(this, result));
		alertDialog.setCancelable(false);
		alertDialog.create();
		alertDialog.show();
		// Returning true tells the WebView the alert is handled here, so its own dialog is not
		// shown.
		return true;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		// Only the exact value 100 hides the loading view; lower progress leaves it as it is.
		if (progress == 100) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}
}

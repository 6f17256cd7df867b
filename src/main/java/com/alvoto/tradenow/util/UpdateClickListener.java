/*
 * Positive-button listener of the update dialog. It turns the shared progress dialog into a
 * horizontal, non-cancelable bar with a kilobyte counter, then starts the download through
 * UpdateChecker.startDownload using the URL and version it was built with.
 */
package com.alvoto.tradenow.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.alvoto.simnow.activity.R;

final class UpdateClickListener implements DialogInterface.OnClickListener {
	final ProgressDialog progressDialog;
	final Activity activity;
	final String url;
	final Handler handler;
	final String version;

	UpdateClickListener(final ProgressDialog progressDialog, final Activity activity,
			final String url,
			final Handler handler, final String version) {
		this.progressDialog = progressDialog;
		this.activity = activity;
		this.url = url;
		this.handler = handler;
		this.version = version;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 设置进度条风格，风格为长形
		progressDialog.setTitle(activity.getString(R.string.downloading));
		progressDialog.setMessage(activity.getString(R.string.please_wait));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The download thread must be able to finish or fail without the user dismissing the bar;
		// both outcomes close it themselves.
		progressDialog.setCancelable(false);
		// The dialog fills both placeholders with its own progress and max values and adds a "kb"
		// suffix; no unit conversion happens here.
		progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
		UpdateChecker.startDownload(url, progressDialog, handler, activity, version);
	}
}

/*
 * Runnable posted through the handler: on the handler's thread it closes the download progress
 * dialog and then starts the package install for the activity.
 */
package com.alvoto.tradenow.util;

import android.app.Activity;
import android.app.ProgressDialog;

final class DismissAndInstallTask implements Runnable {
	final ProgressDialog progressDialog;
	final Activity activity;

	DismissAndInstallTask(ProgressDialog progressDialog, Activity activity) {
		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	@Override
	public final void run() {
		progressDialog.cancel();
		UpdateChecker.installApk(activity);
	}
}

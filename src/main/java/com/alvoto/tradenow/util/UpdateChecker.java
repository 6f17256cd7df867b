/*
 * Runs the app update. showUpdateDialog asks the user; its update button triggers
 * UpdateClickListener, which calls startDownload to show the progress dialog and start
 * ApkDownloadThread. When the download ends, dismissAndInstall posts DismissAndInstallTask to the
 * handler, and that task calls installApk. The static fields are shared with the download thread:
 * apkFileName names the file in the app's files directory that installApk opens, and
 * downloadedBytes and contentLength feed the progress messages.
 */
package com.alvoto.tradenow.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.alvoto.simnow.activity.R;

import java.io.File;

public final class UpdateChecker {
	public static String apkFileName = "sfit-simnow-app.apk";
	static int downloadedBytes = 0;
	static Long contentLength;

	public static int getVersionCode(Context context) {
		// The lookup uses a fixed package name rather than the caller's; if that package is not
		// found, the method logs the error and returns -1.
		int versionCode = -1;
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					"com.alvoto.simnow.activity", 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Config", e.getMessage());
		}
		return versionCode;
	}

	static  void installApk(Activity activity) {
		// Opens the downloaded file with the package-archive viewer in a new task, then finishes
		// the calling activity.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(
				Uri.fromFile(new File(activity.getFilesDir(),
						apkFileName)), "application/vnd.android.package-archive");

		activity.startActivity(intent);
		activity.finish();
	}

	public static void showUpdateDialog(
			final Activity activity,
			String updateContent,
			String newApkVersion,
			final String url,
			final Handler handler,
			final ProgressDialog progressDialog,
			final String version) {

		String currentVersion = getVersionName(activity);
		// The message joins string resources and values in a fixed order: current version, new
		// version, the prompt, then the change notes.
		StringBuffer updateMsg = new StringBuffer();
		updateMsg.append(activity.getString(R.string.currentapkversion))
				.append(currentVersion)
				.append(activity.getString(R.string.newapkversion))
				.append(newApkVersion)
				.append(activity.getString(R.string.ifupdate))
				.append(activity.getString(R.string.updatecontent))
				.append(updateContent);
		String title = activity.getString(R.string.apkupdate);
		String okTitle = activity.getString(R.string.update);
		String cancelTitle = activity.getString(R.string.cancel);

		Dialog dialog = new AlertDialog.Builder(activity).setTitle(title)
				.setMessage(updateMsg.toString())
				.setPositiveButton(okTitle,
						new UpdateClickListener(progressDialog, activity, url, handler, version))
				.setNegativeButton(cancelTitle, new EmptyClickListener())
				.create();
		// With both flags off, the dialog can be left only through its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}

	static void dismissAndInstall(final Handler handler, final ProgressDialog progressDialog,
			final Activity activity) {
		// The caller is the download thread, so the post moves dismissal and install onto the
		// thread that owns the handler.
		handler.post(new DismissAndInstallTask(progressDialog, activity));
	}

	static void startDownload(String url, ProgressDialog progressDialog, Handler handler,
			Activity activity,
			String version) {
		// The dialog is shown before the thread starts, so it is already visible when the first
		// progress message arrives.
		progressDialog.show();
		Thread downLoadThread = new ApkDownloadThread(url, version, handler, progressDialog,
				activity);
		downLoadThread.start();
	}

	public static String getVersionName(Context context) {
		// Same lookup as getVersionCode, but it returns an empty string when the package is
		// missing.
		String versionName = "";
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					"com.alvoto.simnow.activity", 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("Config", e.getMessage());
		}
		return versionName;
	}
}

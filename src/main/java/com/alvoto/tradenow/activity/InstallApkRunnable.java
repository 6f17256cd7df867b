/*
 * Runnable that cancels UpdateActivity's progress dialog first and then calls installApk.
 */
package com.alvoto.tradenow.activity;

//提示用户安装Apk
final class InstallApkRunnable implements Runnable {
	InstallApkRunnable(final UpdateActivity activity) {
		this.activity = activity;
	}

	private final UpdateActivity activity;

	@Override
	public final void run() {
		activity.progressDialog.cancel();
		activity.installApk();
	}
}

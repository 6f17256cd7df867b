/*
 * Handles an uncaught exception by saving a crash log through MobileApp, setting an RTC alarm for
 * the current time to fire app.restartIntent, then killing its own process.
 */
package com.alvoto.tradenow.util;

import android.app.AlarmManager;
import android.content.Context;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final MobileApp app;

	private CrashHandler(MobileApp app) {
		this.app = app;
	}

	// Accessor constructor used by MobileApp
	CrashHandler(MobileApp app, byte unused) {
		this(app);
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable throwable) {
		app.saveCrashLog(throwable);
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC, System.currentTimeMillis(), app.restartIntent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}

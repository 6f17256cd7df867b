/*
 * Application subclass that keeps login-session data in memory and exposes a static application
 * context. On start it installs a global uncaught-exception handler and builds a pending intent
 * that opens the first activity. saveCrashLog writes a stack trace, followed by each chained
 * cause, to a timestamped text file on external storage and returns the file name. appContext is
 * set only in onCreate, so getAppContext returns null before the application is created, and
 * TradeLabels depends on it.
 */
package com.alvoto.tradenow.util;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import com.alvoto.tradenow.bean.AppSettings;
import com.alvoto.tradenow.bean.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileApp extends Application {
	private static Context appContext;
	private UserInfo session;
	private String sessionKey;
	private String accountName;
	private AppSettings settings;

	/** 是否安装崩溃处理器 */
	private boolean crashReportEnabled = true;

	/**
	 * 异常信息保存到sd卡，返回文件名，失败时返回null
	 */
	public final String saveCrashLog(Throwable ex) {
		String fileName = null;
		// The top-level trace and each cause below are printed into one string, which is both
		// logged and written to the file.
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		String result = stringWriter.toString();
		Log.e("error", result);
		try {
			long timestamp = System.currentTimeMillis();
			Date date = new Date(timestamp);
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyy-MM-dd HH-mm-ss");
			// The name has one-second precision, so two crashes in the same second share a name
			// and the later write replaces the earlier file.
			fileName = formatter.format(date) + ".txt";
			System.out.println("fileName:" + fileName);
			// Writes only while external storage is mounted; otherwise the method returns null.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String filePath = Environment.getExternalStorageDirectory()
						+ "/sfit_tradenow_simnowce/bugs/";
				File dir = new File(filePath);
				if (!dir.exists()) {
					if (!dir.mkdirs()) {
						// When the folder cannot be created the result is an empty string, unlike
						// the null returned for the other failures.
						return "";
					}
				}
				System.out.println("filePath + fileName:" + filePath
						+ fileName);
				FileOutputStream fos = new FileOutputStream(filePath + fileName);
				// The version code goes into the file as the first line, ahead of the trace.
				PackageInfo pi = getPackageManager().getPackageInfo(
						  getPackageName(), 0);
				int curVersion=pi.versionCode;
				fos.write(("versionCode:"+curVersion+"\n").getBytes());
				fos.write(result.getBytes());
				fos.close();
			} else {
				fileName = null;
			}
		} catch (Exception e) {
			// Any failure while writing, including a missing package entry, makes the method
			// return null.
			e.printStackTrace();
			fileName = null;
		}
		return fileName;
	}

	private CrashHandler crashHandler;
	/**
	 * Set in onCreate only when crash reporting is enabled; otherwise it stays null.
	 */
	PendingIntent restartIntent;
	private String packageName;

	public static Context getAppContext() {
		return appContext;
	}

	public final void setSession(UserInfo session) {
		this.session = session;
	}

	public final void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public final AppSettings getSettings() {
		// Created on first call, so this getter never returns null.
		if (settings == null) {
			settings = new AppSettings();
		}
		return settings;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final String getAccountName() {
		return accountName;
	}

	public final String getSessionKey() {
		return this.sessionKey;
	}

	public final UserInfo getSession() {
		return this.session;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Stored first so static callers such as TradeLabels have a context as soon as the app
		// starts.
		appContext = this.getApplicationContext();
		packageName = getPackageName();
		if (crashReportEnabled) {
			// This local intent shadows the field of the same name; the field then receives the
			// PendingIntent wrapping it, and FLAG_IMMUTABLE stops whoever fires it from altering
			// the intent.
			Intent restartIntent = new Intent();
			restartIntent.setClassName(packageName,
					"com.alvoto.tradenow.activity.FirstActivity");
			this.restartIntent = PendingIntent.getActivity(
					getApplicationContext(),
					-1,
					restartIntent,
					PendingIntent.FLAG_IMMUTABLE);
			// Becomes the handler for uncaught exceptions on every thread that has no handler of
			// its own.
			crashHandler = new CrashHandler(this, (byte) 0);
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
		}
	}
}

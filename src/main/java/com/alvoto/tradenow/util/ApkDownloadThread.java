/*
 * Downloads an update package over HTTP on its own thread into the app's files directory, reports
 * progress to a Handler, and hands off to installation when done. The progress counters and the
 * file name are static fields of UpdateChecker; this thread writes them and installApk later reads
 * the name to find the file. Each read posts message 111 with a "downloaded|total" string. On a
 * non-200 status or an I/O error, the dialog is cancelled, the file is deleted and message 13 is
 * sent instead.
 */
package com.alvoto.tradenow.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** 下载软件更新包文件线程 */
final class ApkDownloadThread extends Thread {

	final String url;
	final String version;
	final Handler handler;
	final ProgressDialog progressDialog;
	final Activity activity;

	ApkDownloadThread(String url, String version,
			Handler handler, ProgressDialog progressDialog,
			Activity activity) {
		this.url = url;
		this.version = version;
		this.handler = handler;
		this.progressDialog = progressDialog;
		this.activity = activity;
	}

	@Override
	public final void run() {
		HttpClient client = new DefaultHttpClient();

		HttpGet get = new HttpGet(url);
		try {
			HttpResponse response = client.execute(get);
			// A non-200 status becomes an IOException carrying the code, so it takes the same
			// cleanup path as a network failure.
			if (response.getStatusLine().getStatusCode() != 200) {
				throw new IOException("" + response.getStatusLine().getStatusCode());
			}
			HttpEntity entity = response.getEntity();
			// getContentLength returns -1 when the server sends no length, and that value then
			// appears as the total in progress messages.
			UpdateChecker.contentLength = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				// The name is set before the file is created, so installApk and the catch block
				// both resolve this same file.
				UpdateChecker.apkFileName = "sfit-sinnow-" + version + ".apk";
				// The app's own files, which other apps cannot replace; made readable for the installer.
				File file = new File(activity.getFilesDir(),
						UpdateChecker.apkFileName);
				// Removes any earlier copy so writing starts from an empty file.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				file.setReadable(true, false);
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = -1;
				while ((count = is.read(buffer)) != -1) {
					UpdateChecker.downloadedBytes += 1024;
					fileOutputStream.write(buffer, 0, count);
					Message msg = handler.obtainMessage();
					msg.what = 111;
					// Cumulative count and total joined by '|', e.g. "2048|50000" after two reads
					// of a 50000-byte body.
					msg.obj = UpdateChecker.downloadedBytes + "|"
							+ UpdateChecker.contentLength;
					handler.sendMessage(msg);
				}
			}
			if (fileOutputStream != null) {
				fileOutputStream.flush();
				fileOutputStream.close();
			}
			// This runs off the UI thread, so closing the dialog and starting the install are
			// posted through the handler.
			UpdateChecker.dismissAndInstall(handler, progressDialog, activity);
		} catch (IOException e) {
			e.printStackTrace();
			progressDialog.cancel();
			new File(activity.getFilesDir(), UpdateChecker.apkFileName).delete();
			handler.sendEmptyMessage(13);
		} 
	}
}

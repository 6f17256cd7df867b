/*
 * Worker thread that downloads the update package from downloadUrl into the app's files directory
 * and reports to UpdateActivity as it goes. It records the content length in apkSize, adds to
 * downloadedBytes and sends message 111 after each chunk, then calls runOnHandler when the stream
 * ends. Any IOException, including a non-200 status, cancels the progress dialog, deletes the file
 * and sends message 13.
 */
package com.alvoto.tradenow.activity;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//下载apk安装包
final class DownloadApkThread extends Thread {
	DownloadApkThread(final UpdateActivity activity, final String downloadUrl) {
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	private final UpdateActivity activity;
	private final String downloadUrl;

	@Override
	public final void run() {
		final HttpClient httpClient = new DefaultHttpClient();
		final HttpGet httpGet = new HttpGet(downloadUrl);
		HttpEntity entity;
		try {
			final HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// A non-200 status becomes an IOException so it follows the same cleanup path as
				// network failures.
				throw new IOException("" + response.getStatusLine().getStatusCode());
			}
			entity = response.getEntity();
			activity.apkSize = entity.getContentLength();
			final InputStream input = entity.getContent();
			FileOutputStream fos = null;
			if (input != null) {
				// The name is kept in UpdateChecker.apkFileName so the catch block deletes the
				// same file. For example, verCode 12 gives example-app-12.apk.
				com.alvoto.tradenow.util.UpdateChecker.apkFileName = "example-app-" + activity.verCode + ".apk";
				// The app's own files, which other apps cannot replace; made readable for the installer.
				final File file = new File(activity.getFilesDir(), com.alvoto.tradenow.util.UpdateChecker.apkFileName);
				// Any old file of the same name is removed first, so the download starts from an
				// empty file.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				file.setReadable(true, false);
				fos = new FileOutputStream(file);
				int ch = 0;
				byte[] buffer = new byte[1024];
				while ((ch = input.read(buffer)) != -1) {
					activity.downloadedBytes += 1024;
					fos.write(buffer, 0, ch);
					final Message msg = activity.handler.obtainMessage();
					msg.what = 111;
					activity.handler.sendMessage(msg);
				}
			}
			// If getContent returned null, no file is written but runOnHandler is still called.
			if (fos != null) {
				fos.flush();
				fos.close();
			}
			activity.runOnHandler();
		} catch (IOException e) {
			e.printStackTrace();
			activity.progressDialog.cancel();
			new File(activity.getFilesDir(), com.alvoto.tradenow.util.UpdateChecker.apkFileName).delete();
			activity.handler.sendEmptyMessage(13);
		}
	}
}

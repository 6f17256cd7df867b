/*
 * Runs the owner's version fetch off the UI thread, keeps the result in owner.updateChecking and
 * posts message 23434 to owner.handler; if the fetch throws, it empties the app's cache directory
 * on external storage instead and posts nothing.
 */
package com.alvoto.tradenow.ui;

import android.os.Environment;
import android.os.Message;

import com.alvoto.tradenow.database.FileStore;

final class CacheLoadThread extends Thread {

	final SettingsFragment owner;
	
	CacheLoadThread ( SettingsFragment parent ) {
		this.owner = parent;
	}
	
	@Override
	public void run() {
		Message message = owner.handler.obtainMessage();
		try {
			owner.updateChecking = owner.fetchVersionInfo();
			message.what = 23434;
			owner.handler.sendMessage(message);
		} catch (Exception e) {
			FileStore.clearDirectory(Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/");
			e.printStackTrace();
		}
	}

}

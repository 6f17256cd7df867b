/*
 * Clears locally cached market data once the user confirms. It deletes the files in the external
 * cache directory, empties the day, week and month k-line tables, and removes the instrument
 * database file and its journal. It then drops TradeFragment's subscriptions and the "market"
 * preferences, resets the main activity's selection and shows a success toast.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.database.KLineDao;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.io.File;

final class ConfirmClearCacheListener implements
		DialogInterface.OnClickListener {

	final ClearCacheClickListener owner;
	
	ConfirmClearCacheListener ( ClearCacheClickListener parent ) {
		this.owner = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String path = Environment.getExternalStorageDirectory()
				.toString() + "/sfit_tradenow_simnowce/";
		File dirPath = new File(path);
		// Without a cache directory only the files are skipped; the database and subscriptions
		// are cleared all the same.
		if (dirPath.exists()) {
			File[] indexFiles = dirPath.listFiles();
			if (indexFiles != null && indexFiles.length != 0) {
				// Entries are deleted first because File.delete fails on a directory that still
				// has contents; only the directory's direct entries are visited.
				for (File file : indexFiles) {
					file.delete();
				}
			} else {
				dirPath.delete();
			}
			dirPath.delete();
		}
		InstrumentDbHelper instance = InstrumentDbHelper
				.getInstance(owner.owner.activity);
	
		KLineDao.deleteTable(instance, "k_day");
		KLineDao.deleteTable(instance, "k_week");
		KLineDao.deleteTable(instance, "k_month");
		// The writable database is used here just to learn its file path; closeInstance runs after
		// both files are deleted.
		SQLiteDatabase db = instance.getWritableDatabase();
		new File(db.getPath()).delete();
		new File(db.getPath() + "-journal").delete();
		InstrumentDbHelper.closeInstance();
		TradeFragment.subscriptions.clear();
		owner.owner.activity
				.getSharedPreferences("market", Activity.MODE_PRIVATE)
				.edit().clear().commit();
		((MainActivity)owner.owner.activity).resetSelection();
		CustomToast t = CustomToast.makeText(owner.owner.activity,
				owner.owner.activity.getString(R.string.clearcachesuccess));
		t.show();
	}
}

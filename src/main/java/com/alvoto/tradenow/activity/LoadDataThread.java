/*
 * Startup data loader for UpdateActivity, run off the UI thread. After a short pause it checks the
 * version and seeds basicData.json from the assets on first use. It then asks the server whether
 * that file's trading day is current and, if told to update, clears the temp and data directories
 * and writes the response to the file. Next it loads exchange info and deletes 5min and hour KLine
 * rows for the flag keys. Success posts 23434, while any exception posts 14, clears the temp
 * directory and saves a crash log.
 */
package com.alvoto.tradenow.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.database.KLineDao;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.InstrumentDbHelper;
import com.alvoto.tradenow.util.MobileApp;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

//装载配置文件数据
final class LoadDataThread extends Thread {
	private final String tempPath;
	private final String dataDir;
	private final UpdateActivity activity;

	LoadDataThread(final UpdateActivity activity, final String tempPath, final String dataDir) {
		this.activity = activity;
		this.tempPath = tempPath;
		this.dataDir = dataDir;
	}

	@Override
	public final void run() {
		final MobileApp mobileApp = (MobileApp) activity.getApplication();
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		final Message msg = activity.handler.obtainMessage();
		try {
			activity.versionFound = activity.checkVersion(tempPath);
			final File basicFile = new File(dataDir + "basicData.json");
			final SharedPreferences settings = activity.getSharedPreferences("config", Context.MODE_PRIVATE);
			// isFirstUse defaults to true, so the asset copy happens on the first run and the flag
			// is then stored as false; commit writes synchronously.
			if (settings.getBoolean("isFirstUse", true)) {
				final String basicJson = activity.readAssetFile("basicData.json");
				FileStore.appendLine(basicFile, basicJson);
				final SharedPreferences.Editor editSettings = settings.edit();
				editSettings.putBoolean("isFirstUse", false);
				editSettings.commit();
			}
			String basicContent = ResponseParser.readFileToString(basicFile);
			JSONObject dataJson = new JSONObject(basicContent);
			// A missing tradingday key throws, which lands in the catch and posts 14.
			final String currentDay = dataJson.getString("tradingday");
			final String result = TradeApi.fetchTradingDay(currentDay);
			if (result != null) {
				JSONObject resultJson = new JSONObject(result);
				final String needUpdate = resultJson.getString("needUpdate");
				final int count = resultJson.getInt("count");
				// Both conditions are needed: for example, needUpdate "Yes" with count 0 leaves
				// the local files untouched.
				if ("Yes".equals(needUpdate) && count > 0) {
					FileStore.clearDirectory(tempPath);
					FileStore.clearDirectory(dataDir);
					FileStore.appendLine(basicFile, result);
				}
			}
			FileStore.loadExchangeInfo(basicFile);
			final List<String> keyList = UpdateActivity.collectFlagKeys();
			final InstrumentDbHelper dbHelper = InstrumentDbHelper.getInstance(activity);
			KLineDao.deleteByTradingDay(dbHelper, AppState.fiveMinuteHistoryDay, "5min", keyList);
			KLineDao.deleteByTradingDay(dbHelper, AppState.hourHistoryDay, "hour", keyList);
			msg.what = 23434;
			activity.handler.sendMessage(msg);
		} catch (Exception ex) {
			activity.handler.sendEmptyMessage(14);
			FileStore.clearDirectory(tempPath);
			mobileApp.saveCrashLog(ex);
		}
	}
}

/*
 * Refreshes the stored base data on a background thread. run reads basicData.json from a directory
 * on external storage and sends its tradingday value to TradeApi.fetchTradingDay. When the reply
 * has needUpdate equal to "Yes" and a positive count, run clears both directories and appends the
 * reply to that file. It then loads exchange info from the file, whether or not the file was
 * rewritten.
 */
package com.alvoto.tradenow.component;

import android.os.Environment;

import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.util.ResponseParser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

final class DataUpdateThread extends Thread
{
    final MonitorReceiver receiver;

    DataUpdateThread(MonitorReceiver paramMonitorReceiver)
    {
        this.receiver = paramMonitorReceiver;
    }

    @Override
    public final void run()
    {
        String cacheDir = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/";
        String baseDataDir = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_basedata/";
        File baseDataFile = new File(baseDataDir + "basicData.json");
        String baseData = ResponseParser.readFileToString(baseDataFile);
        try
        {
            String reply = TradeApi.fetchTradingDay(new JSONObject(baseData).getString("tradingday"));
            if (reply != null)
            {
                JSONObject replyJson = new JSONObject(reply);
                String needUpdate = replyJson.getString("needUpdate");
                int count = replyJson.getInt("count");
                // A null reply, a "No" answer or a zero count leaves both directories and the old
                // file as they are.
                if (("Yes".equals(needUpdate)) && (count > 0))
                {
                    FileStore.clearDirectory(cacheDir);
                    FileStore.clearDirectory(baseDataDir);
                    FileStore.appendLine(baseDataFile, reply);
                }
            }
            FileStore.loadExchangeInfo(baseDataFile);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}

package com.alvoto.tradenow.component;

import android.os.Environment;

import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.util.ResponseParser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks with the server whether cached base data is stale, refreshes it, then reloads exchange
 * info from the file.
 */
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
        String str1 = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/";
        String str2 = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_basedata/";
        File localFile1 = new File(str2 + "basicData.json");
        // A missing or unreadable file makes the JSON parse throw, skipping both the update and
        // the reload.
        String str3 = ResponseParser.readFileToString(localFile1);
        try
        {
            String str4 = TradeApi.fetchTradingDay(new JSONObject(str3).getString("tradingday"));
            if (str4 != null)
            {
                JSONObject localJSONObject2 = new JSONObject(str4);
                String str5 = localJSONObject2.getString("needUpdate");
                int i = localJSONObject2.getInt("count");
                // Both caches are cleared only when an update is flagged with a positive count,
                // before the new data is written.
                if (("Yes".equals(str5)) && (i > 0))
                {
                    FileStore.clearDirectory(str1);
                    FileStore.clearDirectory(str2);
                    FileStore.appendLine(localFile1, str4);
                }
            }
            // Runs even when no update was needed.
            FileStore.loadExchangeInfo(localFile1);
        }
        catch (JSONException localJSONException)
        {
            localJSONException.printStackTrace();
        }
    }
}

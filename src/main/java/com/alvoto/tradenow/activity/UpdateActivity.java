/*
 * Startup activity that loads stored display and trading preferences into the static ThemeColors
 * and AppState fields, records traffic counters, loads server URLs, creates two external-storage
 * directories and then starts LoadDataThread. Worker results come back through handler, which
 * onCreate rebinds to an UpdateMessageHandler on the main thread. checkVersion fills verCode,
 * verName, updateLog, isForce and apkUrl from ApkVersion.json, and showUpdateDialog presents them.
 * downloadApk starts DownloadApkThread, runOnHandler posts InstallApkRunnable to the main thread,
 * and installApk hands the saved file to the package installer.
 */
package com.alvoto.tradenow.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.database.FileStore;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DisplayUtils;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ServerUrls;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.UpdateChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateActivity extends Activity {

    Long apkSize;
    /**
     * onCreate replaces this with a Handler that forwards to UpdateMessageHandler. Messages sent
     * before that reach this plain Handler, which ignores them.
     */
    Handler handler = new Handler();
    /**
     * Stays 0 until checkVersion runs, and becomes -1 after a failed parse of the first entry.
     */
    int verCode = 0;
    String verName = " ";
    String updateLog = "";
    boolean versionFound = false;
    public ProgressDialog progressDialog;
    private MobileApp mobileApp = null;
    Dialog updateDialog;
    String apkUrl = "";

    private final String brokerVersionKey = "brokerVersion";

    private final String brokerListKey = "brokerList";

    String pendingUrl = null;

    /**
     * A value of 1 labels the dialog's negative button quit instead of cancel.
     */
    int isForce = 0;

    int downloadedBytes = 0;

    /**
     * 检查是否需要更新
     */
    final boolean checkVersion(String workingPath) {
        // Returns true only when the file exists and all five fields of the first "datas" entry
        // parse. A missing file returns false and posts no message.
        boolean ret = false;
        String misApkUrl;
        try {
            misApkUrl = ServerUrls.appVersionUrl;
            Log.e("URLUtils.misApkVersion", misApkUrl);
            String jsonString = FileStore.readFileText(workingPath
                    + "/ApkVersion.json");
            if (jsonString == null) {
                return ret;
            }
            // Text that is not valid JSON goes to the outer catch, which posts message 17 to
            // handler and returns false.
            JSONObject jsonObject = new JSONObject(jsonString);
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("datas");
                JSONObject jsonLine = (JSONObject) jsonArray.get(0);

                // verCode arrives as a string and is parsed, so a non-numeric value throws and
                // lands in the inner catch.
                verCode = Integer.parseInt(jsonLine.getString("verCode"));
                verName = jsonLine.getString("verName");
                updateLog = jsonLine.getString("updatelog");
                isForce = jsonLine.getInt("isforce");
                apkUrl = jsonLine.getString("url");
                ret = true;
            } catch (Exception e) {
                // On a bad entry, the fields assigned before the failure keep their new values.
                // verCode -1 marks the failure, and no message is posted.
                verCode = -1;
                verName = "";
                Log.e("Update", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("Update", e.getMessage());
            Message msg = handler.obtainMessage();
            msg.what = 17;
            handler.sendMessage(msg);
            return ret;
        }
        return ret;
    }

    /**
     * Reads an asset into one string with no line separators, so the lines "{" and "}" give "{}".
     * Any error is printed, and the text read so far, possibly empty, is returned.
     */
    final String readAssetFile(String name) {
        String res = "";
        try {
            InputStreamReader is = new InputStreamReader(getResources()
                    .getAssets().open(name));
            BufferedReader br = new BufferedReader(is);
            String line = null;
            try {
                while ((line = br.readLine()) != null) {
                    res += line;
                }
                is.close();
                br.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 每个键名加上 "_f" 后缀
     */
    static List<String> collectFlagKeys() {
        // The order follows productMap's key iteration. A key x yields x_f, and an empty map
        // yields an empty list.
        List<String> keys = new ArrayList<>();
        Iterator iterator = AppState.productMap.keySet().iterator();
        while (iterator.hasNext()) {
            keys.add((String) iterator.next() + "_f");
        }
        return keys;
    }

    /**
     * 显示版本更新对话框
     */
    static void showUpdateDialog(UpdateActivity activity) {
        // The message joins the current version, the new verName and updateLog from checkVersion
        // with string resources, adding no separators of its own.
        String currentVersion = UpdateChecker.getVersionName(activity);
        StringBuffer message = new StringBuffer().append(activity.getString(R.string.currentapkversion)).append(currentVersion)
                .append(activity.getString(R.string.newapkversion)).append(activity.verName)
                .append(activity.getString(R.string.ifupdate)).append(activity.getString(R.string.updatecontent))
                .append(activity.updateLog);
        String negativeText = activity.isForce == 1 ? activity.getString(R.string.quit) : activity.getString(R.string.cancel);
        Dialog dialog = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.apkupdate))
                .setMessage(message.toString()).setPositiveButton(activity.getString(R.string.update), new UpdateDownloadListener(activity))
                .setNegativeButton(negativeText, new UpdateSkipListener(activity)).create();
        // Neither back nor a touch outside closes the dialog, so one of its two buttons must be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Kept so that onDestroy can dismiss it and not leak the window if the activity ends while
        // it is showing.
        activity.updateDialog = dialog;
    }

    private static int getSdkVersion() {
        int sdkVersion = 0;
        try {
            sdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (NumberFormatException e) {
        }
        return sdkVersion;
    }

    /**
     * 在UI线程中执行
     */
    final void runOnHandler() {
        // onCreate binds handler to the main looper, so InstallApkRunnable runs on the UI thread
        // even when this is called from a worker.
        handler.post(new InstallApkRunnable(this));
    }

    /**
     * 下载APK文件
     */
    final void downloadApk(final String url) {
        // Must be called on the UI thread after onCreate, because progressDialog is created there
        // and is shown here before the worker starts.
        progressDialog.show();
        new DownloadApkThread(this, url).start();
    }

    /**
     * 安装APK文件
     */
    final void installApk() {
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(new File(getFilesDir(), UpdateChecker.apkFileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * 初始化操作
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_update);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Created first so that it can be wrapped into handler further down, before any worker
        // thread starts.
        final UpdateMessageHandler messageHandler = new UpdateMessageHandler(this);

        getActionBar().hide();
        ThemeColors.screenHeight = DisplayUtils.getScreenHeight(this);

        ThemeColors.screenWidth = DisplayUtils.getScreenWidth(this);

        ThemeColors.typeface = Typeface.createFromAsset(getAssets(), "fonts/AdiHAUScondensed.ttf");

        SharedPreferences upOrDown = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        // Scheme 0, the default when unset, uses one colour pair. Any other value swaps the up and
        // down colours and sets selectedIndex to 1. The fill colours use the same RGB values at
        // alpha 160 of 255.
        if (upOrDown.getInt("displayUpOrDown", 0) == 0) {
            ThemeColors.downColor = Color.rgb(251, 129, 96);
            ThemeColors.upColor = Color.rgb(10, 232, 67);
            AppState.selectedIndex = 0;
            ThemeColors.downFillColor = Color.argb(160, 251, 129, 96);
            ThemeColors.upFillColor = Color.argb(160, 10, 232, 67);
        } else {
            ThemeColors.downColor = Color.rgb(10, 232, 67);
            ThemeColors.upColor = Color.rgb(251, 129, 96);
            AppState.selectedIndex = 1;
            ThemeColors.downFillColor = Color.argb(160, 10, 232, 67);
            ThemeColors.upFillColor = Color.argb(160, 251, 129, 96);
        }

        SharedPreferences placeOrderMode = this.getSharedPreferences("place_order_set", Context.MODE_PRIVATE);
        if (placeOrderMode.getInt("place_order_mode", 0) == 0) {
            AppState.refreshLevel = 0;
        } else {
            AppState.refreshLevel = 1;
        }

        SharedPreferences billConfirm = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        // These four flags default to true when their key is absent, and all of them read the same
        // "config" file.
        AppState.notifyEnabled = (billConfirm.getBoolean("need_bill_confirm", true) == true);

        SharedPreferences vibrateEnabled = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        AppState.vibrateOnFills = (vibrateEnabled.getBoolean("need_vibrate", true) == true);

        SharedPreferences gridEnabled = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        AppState.floatingOrders = (gridEnabled.getBoolean("floating_orders", true) == true);

        SharedPreferences lineEnabled = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        AppState.drawLineOrders = (lineEnabled.getBoolean("draw_line_orders", true) == true);


        // finish() only schedules the close, so the rest of onCreate still runs after the toast.
        if (getSdkVersion() < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            CustomToast err = CustomToast.makeText(UpdateActivity.this,
                    getString(R.string.sys_version_low));
            err.show();
            finish();
        }

        ApplicationInfo appInfo = getApplicationInfo();
        // Stores the app UID's received and sent byte totals at this point in AppState.
        // TrafficStats returns UNSUPPORTED (-1) where counting is not available.
        AppState.startRxBytes = TrafficStats.getUidRxBytes(appInfo.uid);
        AppState.startTxBytes = TrafficStats.getUidTxBytes(appInfo.uid);

        mobileApp = (MobileApp) getApplicationContext();
        ServerUrls.loadUrls(mobileApp);

        TradeApi.resetBaseUrls();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Created here on the main thread, so it uses the main looper and forwards each message to
        // messageHandler.
        handler = new Handler(messageHandler);

        String workingPath = Environment.getExternalStorageDirectory()
                .toString() + "/sfit_tradenow_simnowce/";
        String dataPath = Environment.getExternalStorageDirectory().toString()
                + "/sfit_tradenow_basedata/";


        File workingDir = new File(workingPath);
        File dataDir = new File(dataPath);

        if (!workingDir.exists()) {
            workingDir.mkdirs();
        }
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }

        // Started last, once handler, progressDialog and both directories are ready.
        new LoadDataThread(this, workingPath, dataPath).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so their windows do not leak if the activity goes away while
        // they are showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

}

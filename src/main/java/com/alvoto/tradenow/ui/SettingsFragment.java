/*
 * Builds the settings page. Switches mirror and update AppState flags, two counters show the
 * kilobytes sent and received since the app-start baselines, rows open sub-screens, a dialog
 * offers the customer service number, and another row starts a version check. fetchVersionInfo
 * stores the latest version data in fields that VersionUpdateCallback reads when handling messages
 * on handler, which onCreateView binds to that callback. onResume relabels the refresh interval,
 * colour scheme and order mode rows from shared state.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.ServerUrls;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.UpdateChecker;

import org.json.JSONObject;

public final class SettingsFragment extends Fragment {
    Activity activity;
    /**
     * Customer service dialog, kept so onPause can dismiss it.
     */
    private AlertDialog dialog;
    /**
     * VersionUpdateCallback sets its progress and max.
     */
    public ProgressDialog progressDialog;
    /**
     * Byte counts at app start, copied from AppState; the counters show traffic since then.
     */
    long rxBase;
    long txBase;
    /**
     * Until onCreateView replaces it, this handler has no callback, so messages sent to it reach
     * no handling code here.
     */
    Handler handler;
    /**
     * VersionUpdateCallback acts on message 23434 only while this is true.
     */
    boolean updateChecking;
    /**
     * Stays 0 until a fetch succeeds; a failed parse sets it to -1.
     */
    int latestVerCode;
    String latestVerName;
    String updateLog;
    String updateUrl;

    public SettingsFragment() { // Default Constructor
        rxBase = 0L;
        txBase = 0L;
        handler = new Handler();
        updateChecking = false;
        latestVerCode = 0;
        latestVerName = " ";
        updateLog = "";
        updateUrl = "";
    }

    /**
     * Blocking request for version data. It returns true only when verCode, verName, updatelog and
     * url of the first entry in 'datas' are all read. For example, a first entry with verCode '12'
     * gives latestVerCode 12.
     */
    final boolean fetchVersionInfo() {
        try {
            String response = TradeApi.doRequest(ServerUrls.appVersionUrl);
            JSONObject json = new JSONObject(response);
            try {
                JSONObject latest = (JSONObject) json.getJSONArray("datas").get(0);
                latestVerCode = Integer.parseInt(latest.getString("verCode"));
                latestVerName = latest.getString("verName");
                updateLog = latest.getString("updatelog");
                updateUrl = latest.getString("url");
                return true;
            }
            catch(Exception e) {
                // A parse failure inside the payload sets the code to -1 and the name to empty,
                // then returns false without any message. Fields read before the failure keep
                // their new values.
                latestVerCode = -1;
                latestVerName = "";
            }
            return false;
        }
        catch(Exception e) {
            // A failed request or an unparseable response sends message 13, which
            // VersionUpdateCallback shows as a loading error toast.
            Message message = handler.obtainMessage();
            message.what = 13;
            handler.sendMessage(message);
        }
        return false;
    }

    /**
     * The version row's click listener calls this; the work runs on a new CacheLoadThread.
     */
    static void startVersionCheck(SettingsFragment fragment) {
        new CacheLoadThread(fragment).start();
    }

    protected final void showCallServiceDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setMessage(getString(R.string.call_customer_service_phone) + ":" + getString(R.string.cus_service_phone));
        builder.setTitle(getString(R.string.prompt));
        builder.setNegativeButton(getString(R.string.call_cancel), new DismissDialogListener(this));
        builder.setPositiveButton(getString(R.string.call_ok), new CallServiceListener(this));
        // Kept in the dialog field so onPause can dismiss it. The positive button goes to
        // CallServiceListener and the negative to DismissDialogListener.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ApplicationInfo applicationinfo;
        View view = inflater.inflate(R.layout.setting, null);
        activity = getActivity();
        // A new progress dialog and a callback-bound handler are made for each view, replacing the
        // constructor's plain handler.
        progressDialog = new ProgressDialog(activity);
        Handler.Callback callback = new VersionUpdateCallback(this);
        handler = new Handler(callback);
        Button button = (Button) view.findViewById(R.id.clearcache);
        button.setOnClickListener(new ClearCacheClickListener(this));
        Switch billConfirmSwitch = (Switch) view.findViewById(R.id.needbillconfirm);
        // Each switch is set from its AppState flag before its listener is attached, so this
        // initial setChecked raises no change event.
        billConfirmSwitch.setChecked(AppState.notifyEnabled);
        billConfirmSwitch.setOnCheckedChangeListener(new BillConfirmCheckListener(this));
        Switch vibrateSwitch = (Switch) view.findViewById(R.id.need_vibrate);
        vibrateSwitch.setChecked(AppState.vibrateOnFills);
        vibrateSwitch.setOnCheckedChangeListener(new VibrateCheckListener(this));
        Switch floatingOrdersSwitch = (Switch) view.findViewById(R.id.floatingOrdersConfirm);
        floatingOrdersSwitch.setChecked(AppState.floatingOrders);
        floatingOrdersSwitch.setOnCheckedChangeListener(new FloatingOrdersCheckListener(this));
        Switch drawLineSwitch = (Switch) view.findViewById(R.id.drawLineOrdersConfirm);
        drawLineSwitch.setChecked(AppState.drawLineOrders);
        drawLineSwitch.setOnCheckedChangeListener(new DrawLineCheckListener(this));
        applicationinfo = activity.getApplicationInfo();
        // The baselines are re-read from AppState on every view creation.
        rxBase = AppState.startRxBytes;
        txBase = AppState.startTxBytes;
        TextView textview = (TextView) view.findViewById(R.id.sendKB);

        String SendKBText = "";
        // TrafficStats returns -1 when per-uid counts are unsupported, and that is shown as 0.
        // Otherwise the bytes since the baseline are integer-divided by 1024. Example: 3,200,000
        // now and 1,150,000 at start give 2,050,000 / 1024 = 2001 KB.
        SendKBText += (TrafficStats.getUidTxBytes(applicationinfo.uid) == -1L ? 0L
                : (TrafficStats.getUidTxBytes(applicationinfo.uid) - txBase) / 1024L);
        SendKBText += "KB";

        textview.setText(SendKBText);
        TextView textview1 = (TextView) view.findViewById(R.id.recieveKB);

        String RecvKBText = "";
        // Received bytes follow the same rule as sent bytes.
        RecvKBText += (TrafficStats.getUidRxBytes(applicationinfo.uid) == -1L ? 0L
                : (TrafficStats.getUidRxBytes(applicationinfo.uid) - rxBase) / 1024L);
        RecvKBText += "KB";

        textview1.setText(RecvKBText);
        ((RelativeLayout) view.findViewById(R.id.interval)).setOnClickListener(new OpenRefreshListener(this));
        ((RelativeLayout) view.findViewById(R.id.exhangenet)).setOnClickListener(new OpenWelcomeListener(this));
        ((RelativeLayout) view.findViewById(R.id.termService)).setOnClickListener(new OpenAgreementListener(this));
        ((RelativeLayout) view.findViewById(R.id.dispalySet)).setOnClickListener(new DisplaySettingClickListener(this));
        ((RelativeLayout) view.findViewById(R.id.contractModeSelect)).setOnClickListener(new PlaceOrderSettingClickListener(this));
        ((RelativeLayout) view.findViewById(R.id.customerServicePhone)).setOnClickListener(new CallServiceClickListener(this));
        TextView textview2 = (TextView) view.findViewById(R.id.currentVer);
        // The installed version name comes from UpdateChecker.
        textview2.setText(UpdateChecker.getVersionName(activity));

        TextView textview3 = (TextView) view.findViewById(R.id.versionno);
        // While logged in the row reads "version available" and the indicator image is made
        // visible.
        if (AppState.loggedIn) {
            textview3.setText(getString(R.string.version_available));
            view.findViewById(R.id.img_version).setVisibility(View.VISIBLE);
        } else {
            textview3.setText(R.string.check_version_update);
        }
        RelativeLayout relativelayout = (RelativeLayout) view.findViewById(R.id.version);
        // The version row starts the check through UpdateClickListener.
        relativelayout.setOnClickListener(new UpdateClickListener(this));
        RelativeLayout relativelayout1 = (RelativeLayout) view.findViewById(R.id.rl_about);
        relativelayout1.setOnClickListener(new OpenAboutListener(this));
        RelativeLayout relativelayout2 = (RelativeLayout) view.findViewById(R.id.rl_commonProblem);
        relativelayout2.setOnClickListener(new OpenFaqListener(this));
        RelativeLayout relativelayout3 = (RelativeLayout) view.findViewById(R.id.rl_ratingcomment);
        relativelayout3.setOnClickListener(new OpenRatingListener(this));

        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TextView textview = (TextView) activity.findViewById(R.id.intervalValue);
        // Only 1000, 3000 and 5000 ms have their own labels; any other value, such as 2000, reads
        // as ten seconds.
        if (ThemeColors.refreshInterval == 1000L) {
            textview.setText(getString(R.string.one_sec));
        } else if (ThemeColors.refreshInterval == 3000L) {
            textview.setText(getString(R.string.three_sec));
        } else if (ThemeColors.refreshInterval == 5000L) {
            textview.setText(getString(R.string.five_sec));
        } else {
            textview.setText(getString(R.string.ten_sec));
        }
        TextView textview1 = (TextView) activity.findViewById(R.id.tv_displaySet);
        // selectedIndex 0 shows red up, green down; any other value shows the reverse.
        if (AppState.selectedIndex == 0) {
            textview1.setText(getString(R.string.red_up_green_down));
        } else {
            textview1.setText(getString(R.string.green_up_red_down));
        }
        TextView textview2 = (TextView) activity.findViewById(R.id.tv_place_order_mode);
        // refreshLevel 0 shows the traditional mode, and any other value the quick mode.
        if (AppState.refreshLevel == 0) {
            textview2.setText(getString(R.string.traditional_contract_mode));
        } else {
            textview2.setText(getString(R.string.quick_contract_mode));
        }
    }
}

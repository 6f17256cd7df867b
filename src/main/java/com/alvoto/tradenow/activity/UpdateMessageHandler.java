/*
 * Handles startup and update events for UpdateActivity on the UI thread. Codes 13 to 19 each toast
 * a load-error text, 23434 chooses between showing the update dialog and opening MainActivity, and
 * 111 updates the download progress in kilobytes. Paths that break out of the switch, and codes
 * not listed, end in a shared check that closes the activity when AppState.fiveMinuteHistoryDay or
 * hourHistoryDay is still null.
 */
package com.alvoto.tradenow.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.UpdateChecker;

final class UpdateMessageHandler implements Handler.Callback {
    final UpdateActivity activity;

    UpdateMessageHandler(UpdateActivity activity) {this.activity = activity;}

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // Each of these toast cases returns at once, so the history check after the switch is
            // skipped.
            case 13:
                CustomToast.makeText(activity, activity.getString(R.string.error_loading_open)).show();
                return false;
            case 14:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_relogin)).show();
                return false;
            case 15:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_brokerlist)).show();
                return false;
            case 16:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_historyday)).show();
                return false;
            case 17:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_appversion)).show();
                return false;
            case 18:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_netbaseinfo)).show();
                return false;
            case 19:
                CustomToast.makeText(activity, activity.getString(R.string.load_error_nettradeday)).show();
                return false;
            case 23434:
                // When versionFound is false, control skips to opening MainActivity below and then
                // runs the shared history check.
                if (activity.versionFound) {
                    int versionCode = UpdateChecker.getVersionCode(activity);
                    // An update is offered only when the server's verCode exceeds the installed
                    // one, for example 42 against 41, and a network is available. An equal or
                    // lower code, or no network, falls through to the normal start.
                    if (activity.verCode > versionCode) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        boolean netState = false;
                        if (networkInfo != null && networkInfo.isAvailable()) {
                            netState = true;
                        }
                        if (netState) {
                            // loggedIn is set to true before the dialog is shown, and to false on
                            // the normal start path just below.
                            AppState.loggedIn = true;
                            UpdateActivity.showUpdateDialog(activity);
                            // Breaking out runs the shared history check after the switch, which
                            // closes the activity if either history day is null.
                            break;
                        }

                    }
                    AppState.loggedIn = false;
                    // With either history day null, a load error is shown and the activity closes
                    // instead of opening MainActivity.
                    if (AppState.fiveMinuteHistoryDay == null || AppState.hourHistoryDay == null) {
                        CustomToast.makeText(activity, activity.getString(R.string.loaderror)).show();
                        activity.progressDialog.dismiss();
                        activity.finish();
                        return false;
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity, MainActivity.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    activity.progressDialog.dismiss();
                    activity.finish();
                    return false;
                }
                // Reached when versionFound is false. The progress dialog is dismissed here only
                // by the check after the switch, and only when history data is missing.
                Intent intent = new Intent();
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                activity.finish();
                break;
            case 111:
                // Integer division gives whole kilobytes: 3,145,728 downloaded bytes show as 3072,
                // and an apkSize of 5,242,880 gives a maximum of 5120.
                activity.progressDialog.setProgress(activity.downloadedBytes / 1024);
                activity.progressDialog.setMax(activity.apkSize.intValue() / 1024);
                return false;
        }
        if (AppState.fiveMinuteHistoryDay == null || AppState.hourHistoryDay == null) {
            CustomToast.makeText(activity, activity.getString(R.string.netservererror)).show();
            activity.progressDialog.dismiss();
            activity.finish();
        }
        return false;
    }
}

/*
 * Handles the settings handler's messages. 111 updates download progress, 13 shows a loading
 * error, and 23434 compares the fetched version with the installed one to offer an update or
 * report that none exists.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.UpdateChecker;

final class VersionUpdateCallback implements Handler.Callback {
    final SettingsFragment owner;

    VersionUpdateCallback(SettingsFragment settingsfragment) {
        owner = settingsfragment;
    }

    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 111:
                String progress = message.obj.toString();
                // The payload is 'done|total' in bytes, shown in KB; '204800|1048576' sets
                // progress 200 and max 1024.
                int done = Integer.parseInt(progress.split("\\|")[0]);
                int total = Integer.parseInt(progress.split("\\|")[1]);
                owner.progressDialog.setProgress(done / 1024);
                owner.progressDialog.setMax(total / 1024);
                break;

            case 13:
                CustomToast.makeText(owner.activity, owner.getString(R.string.error_loading)).show();
                break;

            case 23434:
                if (owner.updateChecking) {
                    int installedCode = UpdateChecker.getVersionCode(owner.activity);
                    // An update is offered only when the fetched code is higher. An equal or lower
                    // code, including -1 after a failed parse, gives the latest-version toast.
                    if (owner.latestVerCode > installedCode) {
                        UpdateChecker.showUpdateDialog(owner.activity, owner.updateLog, owner.latestVerName, owner.updateUrl, owner.handler, owner.progressDialog, String.valueOf(owner.latestVerCode));
                        break;
                    }
                    CustomToast.makeText(owner.activity, owner.getString(R.string.latest_version)).show();
                }
                break;
            default:
                return false;
        }
        return false;
    }
}

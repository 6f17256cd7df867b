/*
 * When the download choice in the update dialog is picked, builds a non-cancelable horizontal
 * progress dialog, keeps it in activity.progressDialog and starts downloading activity.apkUrl.
 */
package com.alvoto.tradenow.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.alvoto.simnow.activity.R;

final class UpdateDownloadListener implements DialogInterface.OnClickListener {
    final UpdateActivity activity;

    UpdateDownloadListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int id) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setTitle(activity.getString(R.string.downloading));
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // ProgressDialog fills this pattern with progress and max, which UpdateMessageHandler sets
        // in kilobytes, giving for example "512 kb/2048 kb".
        activity.progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        activity.downloadApk(activity.apkUrl);
    }
}

/*
 * Wraps a ProgressDialog showing the please_wait message. The back button can cancel it but
 * outside touches cannot, and the other methods pass straight through to the dialog.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.app.ProgressDialog;

import com.alvoto.simnow.activity.R;

public class RotationDialog {
	ProgressDialog pd;

	public RotationDialog(Activity activity) {
		pd = new ProgressDialog(activity);
		pd.setCancelable(true);
		pd.setCanceledOnTouchOutside(false);
		pd.setMessage(activity.getString(R.string.please_wait));
	}

	public void dismiss() {
		pd.dismiss();
	}

	public boolean isShowing() {
		return pd.isShowing();
	}

	public void setRoationDialogMessage(String message) {
		pd.setMessage(message);
	}

	public void setRoationDialogTitle(String title) {
		pd.setTitle(title);
	}

	public void show() {
		pd.show();
	}
}

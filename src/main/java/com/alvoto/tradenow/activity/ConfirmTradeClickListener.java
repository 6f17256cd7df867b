/*
 * Click handler for confirming a trade from the details screen. With no network it only shows a
 * toast. Otherwise it shows a rotating progress dialog, stores the current instrument as the app's
 * session key with a fixed account name, and closes the details screen.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

final class ConfirmTradeClickListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	ConfirmTradeClickListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!AppState
				.networkConnected) {
			CustomToast
			.makeText(
					activity,
					activity.getString(R.string.no_network_no_single))
					.show();
		} else {
			activity.rotationDialog = new RotationDialog(
					activity);
			activity.rotationDialog.show();
			MobileApp app = MobileApp.class
					.cast(activity.getApplicationContext());
			// Ids from the czce and cffex exchanges are stored upper-case and all others
			// lower-case; for example "ab12" becomes "AB12" under cffex and stays "ab12"
			// elsewhere.
			if (activity.exchangeId
					.equals("czce")
					|| activity.exchangeId
					.equals("cffex")) {
				app.setSessionKey(activity.instrumentId
						.toUpperCase());
			} else {
				app.setSessionKey(activity.instrumentId
						.toLowerCase());
			}
			app.setAccountName("SHFE");
			activity.finish();
		}
	}
}

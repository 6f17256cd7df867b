/*
 * Main-thread callback that turns the background tasks' result codes into screen updates. 18 and
 * 20 show a load-error or no-data toast and close the progress dialog, and 19 only closes it. 21
 * to 23 toast the server reply's message. 23 and every unlisted code, such as 16, refresh the
 * chart from the loaded rows.
 */
package com.alvoto.tradenow.activity;

import android.os.Handler;
import android.os.Message;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.component.CustomToast;

final class MarketDetailsHandler implements Handler.Callback {

	final MarketDetailsActivity activity;

	MarketDetailsHandler(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// An answer that comes after onDestroy, which drops the handler, lists and views, is dropped.
		if (activity.handler == null) {
			// Returning false here and at the end lets the Handler also run its own handleMessage.
			return false;
		}
		switch (msg.what) {
		case 18:
			CustomToast.makeText(
					activity,
					activity.getString(R.string.loaderror))
					.show();
			if (activity.rotationDialog != null && activity.rotationDialog.isShowing()) {
				activity.rotationDialog.dismiss();
			}
			break;
		case 19:
			if (activity.rotationDialog != null && activity.rotationDialog.isShowing()) {
				activity.rotationDialog.dismiss();
			}
			break;
		case 20:
			CustomToast.makeText(
					activity,
					activity.getString(R.string.noinstrument))
					.show();
			if (activity.rotationDialog != null && activity.rotationDialog.isShowing()) {
				activity.rotationDialog.dismiss();
			}
			break;
		case 21:
			CustomToast.makeText(
					activity,
					"" + ((RankedCode) msg.obj)
							.getMessage()).show();
			break;
		case 22:
			CustomToast.makeText(
					activity,
					"" + ((RankedCode) msg.obj)
							.getMessage()).show();
			break;
		case 23:
			CustomToast.makeText(
					activity,
					"" + ((RankedCode) msg.obj)
							.getMessage()).show();
			// falls through to the refresh below
		default:
			// latestTime takes the category of the last raw row; with no rows it keeps its
			// previous value.
			if (activity.rawData.size() > 0) {
				activity.latestTime = activity.rawData.get(
						activity.rawData.size() - 1).getCategory();
			}
			// Restores the selected tab before refresh is re-enabled and the view is redrawn.
			activity.tabHost.setCurrentTab(activity.selectedTabIndex);
			activity.refreshEnabled = true;
			activity.refreshView();
			break;
		}

		return false;
	}
}

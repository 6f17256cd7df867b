/*
 * Button handler that opens or closes the pop-up order panel over the chart. It refuses with a
 * toast unless the app settings show a logged-in trading account. The first click builds and shows
 * the panel, and later clicks toggle it. While the panel is shown, the chart with id 5 draws its
 * bill line, has SHIZI turned off and the fast trade panel is hidden; closing the panel turns the
 * bill line off.
 */
package com.alvoto.tradenow.activity;

import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.PopupOrderPanel;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.KLineChartView;
import com.alvoto.tradenow.util.AppState;

final class KLineToggleClickListener implements View.OnClickListener {

	final MarketDetailsActivity activity;

	KLineToggleClickListener(MarketDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 没有做CTP登录的不允许操作
		if (activity.app.getSettings() == null
				|| !activity.app.getSettings()
				.isLoggedIn()) {
			CustomToast
			.makeText(
					activity,
					activity.getString(R.string.please_login_transaction_CTP))
					.show();
			return;
		}

		// The lookup uses the fixed id 5 and may find nothing, so every use of the chart below is
		// null-checked.
		final KLineChartView shiziChart = (KLineChartView) activity.findViewById(5);
		if (activity.popupOrderPanel == null) {
			String contractNo = "";
			// Same case rule as for the session key: upper-case for czce and cffex, lower-case for
			// any other exchange.
			if (activity.exchangeId.equals("czce")
					|| activity.exchangeId
					.equals("cffex")) {
				contractNo = activity.instrumentId.toUpperCase();
			} else {
				contractNo = activity.instrumentId.toLowerCase();
			}

			// The panel is kept on the activity, so later clicks reuse this instance rather than
			// building a new one.
			activity.popupOrderPanel = new PopupOrderPanel(
					activity, v, contractNo);
			activity.popupOrderPanel.initView();
			activity.popupOrderPanel
			.showPanel();
			if (shiziChart != null) {
				shiziChart.setShowBillLine(true);
				shiziChart.setShowSHIZI(false);
				shiziChart.invalidate();
			}
			activity.fastTradePanel
			.setVisibility(View.GONE);
		} else {
			if (activity.popupOrderPanel
					.isPanelShowing()) {
				activity.popupOrderPanel
				.dismissPanel();
				if (shiziChart != null) {
					shiziChart.setShowBillLine(false);
					shiziChart.invalidate();
				}
				// After hiding, the fast panel comes back only when floatingOrders is on.
				activity.fastTradePanel
				.setVisibility(AppState
						.floatingOrders ? View.VISIBLE
								: View.GONE);
			} else {
				// Reopening an existing panel repeats the first-show steps but skips construction
				// and initView.
				activity.popupOrderPanel
				.showPanel();
				if (shiziChart != null) {
					shiziChart.setShowBillLine(true);
					shiziChart.setShowSHIZI(false);
					shiziChart.invalidate();
				}
				activity.fastTradePanel
				.setVisibility(View.GONE);
			}
		}
	}
}

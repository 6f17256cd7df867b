/*
 * Shows the market-details tip image once. It takes the status bar height as the top of the
 * window's visible frame and passes it with the image to ImagePopupHelper. It then commits
 * "isFirstEnter_marketDetails" as false, so MarketChartFragment will not post it again.
 */
package com.alvoto.tradenow.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.View;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ImagePopupHelper;

final class MarketDetailsFirstEnterRunnable implements Runnable {

	final MarketChartFragment chartFragment;
	final SharedPreferences preferences;
	
	MarketDetailsFirstEnterRunnable ( MarketChartFragment parent, SharedPreferences preferences ) {
		this.chartFragment = parent;
		this.preferences = preferences;
	}
	
	@Override
	public void run() {
		Rect rect = new Rect();
		View decorView = chartFragment.activity.getWindow().getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		final int statusBarHeight = rect.top;
		ImagePopupHelper.showImagePopup(chartFragment.activity, R.drawable.market_details, statusBarHeight);
		SharedPreferences.Editor configsEditor = preferences.edit();
		configsEditor.putBoolean("isFirstEnter_marketDetails", false);
		configsEditor.commit();
	}
}

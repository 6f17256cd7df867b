/*
 * Runs on the UI thread for messages from the chart fragment's worker threads. Any code other than
 * 17 is the loader's result. The handler checks the data, finds the peak price, volume and open
 * interest, picks scale factors so the peak price ends at or above 1000 and the other two at or
 * below 400, divides every bar by them and adds a new KLineChartView to the layout. Code 17
 * follows the cache save in onDestroy and drops the fragment's references.
 */
package com.alvoto.tradenow.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.KLineChartView;

final class ChartMessageHandler implements Handler.Callback {

	final KLineChartFragment fragment;

	ChartMessageHandler(KLineChartFragment klinechartfragment) {
		fragment = klinechartfragment;
	}

	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			// Fragments with an id under 1000 stop here, with no chart built and no dialog
			// dismissed.
			if (fragment.getId() < 1000)
				break;

			// Null means the loader's fetch or parse returned nothing.
			if (fragment.klineData == null) {
				CustomToast.makeText(fragment.activity, fragment.getString(R.string.data_error))
						.show();
				if (fragment.activity instanceof MarketDetailsActivity)
					((MarketDetailsActivity) fragment.activity).rotationDialog.dismiss();


				break;
			}
			// The peaks start at 0, so only positive values raise them: valueN feeds maxPrice,
			// valueS maxVolume and valueR maxOpenInterest.
			for (int i = 0; i < fragment.klineData.size(); i++) {
				if (fragment.maxPrice < fragment.klineData.get(i).getValueN())
					fragment.maxPrice = fragment.klineData.get(i).getValueN();
				if (fragment.maxVolume < fragment.klineData.get(i).getValueS())
					fragment.maxVolume = fragment.klineData.get(i).getValueS();
				if (fragment.maxOpenInterest < fragment.klineData.get(i)
						.getValueR())
					fragment.maxOpenInterest = fragment.klineData.get(i)
							.getValueR();
			}

			float price = fragment.maxPrice;
			// maxPrice stays 0 when the list is empty or no price is above 0. Stopping here also
			// keeps the loop below from running forever, since 0 divided by any scale stays under
			// 1000.
			if (price == 0f) {
				Toast.makeText(fragment.activity, "数据出错", Toast.LENGTH_SHORT).show();
				if (fragment.activity instanceof MarketDetailsActivity)
					((MarketDetailsActivity) fragment.activity).rotationDialog.dismiss();


				break;
			}
			// priceScale shrinks tenfold until the scaled peak is at least 1000: a peak of 3.5
			// goes 35, 350, 3500, which leaves priceScale at about 0.001, while a peak of 2500
			// keeps a scale of 1.
			while (price < 1000f) {
				fragment.priceScale *= 0.1f;
				price = fragment.maxPrice / fragment.priceScale;
			}
			float volume = fragment.maxVolume;
			// volumeScale doubles until the scaled peak is 400 or less: a peak of 1500 goes 750,
			// then 375, so the scale is 4. Open interest below follows the same rule.
			while (volume > 400f) {
				fragment.volumeScale *= 2;
				volume = fragment.maxVolume / fragment.volumeScale;
			}
			float openInterest = fragment.maxOpenInterest;
			while (openInterest > 400f) {
				fragment.openInterestScale *= 2;
				openInterest = fragment.maxOpenInterest / fragment.openInterestScale;
			}
			// The bars are rescaled in place, so klineData holds scaled values from here on; each
			// bar's label is appended and its index stored with setCountH.
			for (int i = 0; i < fragment.klineData.size(); i++) {
				KLineBar bar = fragment.klineData.get(i);
				fragment.labels.add(bar.getTextB());
				bar.setValueQ(bar.getValueQ()/ fragment.priceScale);
				bar.setValueN(bar.getValueN()/ fragment.priceScale);
				bar.setValueO(bar.getValueO()/ fragment.priceScale);
				bar.setValueP(bar.getValueP()/ fragment.priceScale);
				bar.setValueU(bar.getValueU()/ fragment.priceScale);
				bar.setValueV(bar.getValueV()/ fragment.priceScale);
				bar.setValueW(bar.getValueW()/ fragment.priceScale);
				bar.setValueT(bar.getValueT()/ fragment.priceScale);
				bar.setValueS(bar.getValueS()/ fragment.volumeScale);
				bar.setValueR(bar.getValueR()/ fragment.openInterestScale);//持仓量
				bar.setCountH(i);
			}

			Bundle args = fragment.getArguments();
			// The chart and its container get chartHeightPercent of the height argument, in
			// integer math: 89 percent of 1280 gives 1139.
			int screenHeight = args.getInt("height");
			fragment.chart = new KLineChartView(fragment.activity, fragment.klineData, fragment.labels,
					(fragment.chartHeightPercent * screenHeight) / 100, fragment.priceScale,
					fragment.openInterestScale, fragment.volumeScale, fragment.isHorizontal, fragment.title,
					fragment.latestTime, fragment.period);
			fragment.chart.setId(5);
			fragment.chart.setLimitValues(fragment.limitUp, fragment.limitDown, fragment.curPrice);
			fragment.chart.setOnLongClickListener(new ChartLongClickListener(
					fragment));
			fragment.chartContainer = (LinearLayout) fragment.rootView
					.findViewById(R.id.k_container_chart);
			fragment.chartContainer.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(fragment.chartHeightPercent * screenHeight) / 100));
			// WRAP_CONTENT in both dimensions.
			fragment.chartContainer.addView(fragment.chart, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			
			// The dialog is dismissed on success too, as on both error paths above.
			if (fragment.activity instanceof MarketDetailsActivity) {
				((MarketDetailsActivity) fragment.activity).rotationDialog.dismiss();
			}


			break;

		// Sent by ChartCacheSaver after the save, this clears the chart, data, helper, handler and
		// activity the fragment held.
		case 17: // '\021'
			fragment.chart = null;
			fragment.klineData = null;
			fragment.labels = null;
			fragment.dbHelper = null;
			fragment.chartContainer = null;
			fragment.handler = null;
			fragment.chartContainer = null;
			fragment.activity = null;
			break;
		}
		// Returning false lets Handler run its own handleMessage as well, which does nothing on
		// the plain Handler the fragment builds.
		return false;
	}
}

/*
 * Hosts one K-line chart. onCreateView reads the title, product id, period and limit prices from
 * the arguments, creates a UI-thread handler and starts ChartDataLoader. The loader fills
 * klineData and messages ChartMessageHandler, which scales the bars and adds the chart view. These
 * three classes share the package-private fields below, and onDestroy saves recent bars through
 * ChartCacheSaver.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.component.KLineChartView;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ValidFragment", "NewApi"})
public final class KLineChartFragment extends Fragment {
	float maxPrice = 0f;//最大的股价值
	float priceScale = 1f;//股价倍数
	List<String> labels = new ArrayList<String>();//时间标签
	float maxVolume = 0.0f;
	float maxOpenInterest = 0.0f;
	// Divisors that ChartMessageHandler doubles until peak volume and open interest are at most
	// 400.
	int volumeScale = 1;
	int openInterestScale = 1;
	String title;
	String period;
	String tableName;
	int chartHeightPercent;
	KLineChartView chart;
	ArrayList<KLineBar> klineData;
	View rootView;
	LinearLayout chartContainer;
	Activity activity;
	InstrumentDbHelper dbHelper;
	Handler handler;
	String productId;
	String latestTime;
	String lastTime;
	boolean isHorizontal = false;
	float limitUp;
	float limitDown;
	float curPrice;

	public KLineChartFragment() {
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only v selects the upright layout; any other value, or none, gives the horizontal one.
		String direction = getArguments().getString("orientation");
		if ("v".equals(direction)) {
			rootView = inflater.inflate(R.layout.kchart, null);
			isHorizontal = false;
			chartHeightPercent = 89;
		} else {
			rootView = inflater.inflate(R.layout.kchart_h, null);
			isHorizontal = true;
			chartHeightPercent = 86;
		}
		// Created here on the UI thread, before the loader starts, because the loader reads
		// handler to send its result.
		ChartMessageHandler callback = new ChartMessageHandler(this);
		handler = new Handler(callback);
		title = getArguments().getString("title");
		productId = getArguments().getString("productID").trim();
		limitUp = getArguments().getFloat("limitUp");
		limitDown = getArguments().getFloat("limitDown");
		curPrice = getArguments().getFloat("curPrice");
		if (getArguments().getString("type") == null) {
			period = "5min";
		} else {
			period = getArguments().getString("type");
		}
		latestTime = getArguments().getString("latestTime");
		new Thread(new ChartDataLoader(this)).start();
		activity = getActivity();
		return rootView;
	}

	// Walks back from the newest bar to the one labelled lastTime, inserting at the front so order
	// is kept: labels a, b, c, d with lastTime b give b, c, d. If no label matches, every bar is
	// copied.
	public void onDestroy() {
		super.onDestroy();
		if (chart != null) {
			chart.setStop(true);//设置线程停止
			chart.closePopUpWindow();//关闭显示信息窗口
			chart.free();//清除该线程的缓存
		}
		ArrayList<KLineBar> bars = new ArrayList<KLineBar>();
		if (klineData == null || klineData.size() == 0)
			return;
		
		for (int i = klineData.size() - 1; i >= 0; i--) {
			if (klineData.get(i).getTextB().equals(lastTime)) {
				bars.add(0, klineData.get(i));
				break;
			} else {
				bars.add(0, klineData.get(i));
			}
		}
		//在后台线程保存最近的数据
		new Thread(new ChartCacheSaver(this, bars)).start();
	}

	public void onPause() {
		super.onPause();
		if (chart != null) {
			chart.setStop(true);
		}
	}
}

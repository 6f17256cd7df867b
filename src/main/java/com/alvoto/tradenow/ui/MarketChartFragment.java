/*
 * Shows one instrument's line chart from data passed in the fragment arguments. onCreateView reads
 * the orientation, data points, time labels, title and height, checks them, and builds a
 * LineChartView sized to a percentage of that height. The lifecycle methods start the chart's
 * drawing thread in onResume and stop it in onPause and onDestroy. Each of them checks chartView
 * for null, because a failed load returns the layout with no chart. The activity field is also
 * read by CloseChartListener and MarketDetailsFirstEnterRunnable.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.component.LineChartView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "NewApi" })
public final class MarketChartFragment extends Fragment{
	
	private ArrayList<InstrumentInfo> rawData = new ArrayList<InstrumentInfo>();
	private List<String> timeLabels = new ArrayList<String>();
	
	private LineChartView chartView;

	private LinearLayout chartContainer;
	private String title;
	private String lastValue;
	
	boolean portrait = false;
	Activity activity;
	private int chartHeight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retained so the fragment instance survives configuration changes such as rotation rather
		// than being rebuilt.
		setRetainInstance(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		activity = getActivity();
		View view;
		
		final String orientation = getArguments().getString("orientation");
		// Any value other than "v", including a missing one, picks the timechart_h layout with
		// portrait true and an 80 percent height.
		if ("v".equals(orientation)) {
			view = inflater.inflate(R.layout.timechart, null, false);
			portrait = false;
			chartHeight = 89;
		} else {
			view = inflater.inflate(R.layout.timechart_h, null, false);
			portrait = true;
			chartHeight = 80;
		}
		ImageButton bk = (ImageButton)view.findViewById(R.id.bk);
		if (bk != null) {
			bk.setOnClickListener(new CloseChartListener(this));
		}
		rawData = getArguments().getParcelableArrayList("rawData");
		timeLabels = getArguments().getStringArrayList("time");
		title = getArguments().getString("title");
		// With no data the chart is skipped: a load-error toast appears, the rotation dialog is
		// closed and the bare layout is returned.
		if (rawData ==null || rawData.size() == 0) {
			CustomToast t = CustomToast.makeText(activity,
					getString(R.string.loaderror));
			t.show();
			if (activity instanceof MarketDetailsActivity) {
				((MarketDetailsActivity) activity).rotationDialog.dismiss();
			}
			return view;
		}
		// More points than labels stops the load, and the cached file named after the title is
		// deleted; for example, title "abc" removes abc.txt in the cache directory.
		if (rawData.size() > timeLabels.size()) {
			CustomToast t = CustomToast.makeText(activity,
					getString(R.string.loaderror));
			t.show();
			String dirPath = Environment.getExternalStorageDirectory().toString() + "/sfit_tradenow_simnowce/";
			new File(dirPath + title + ".txt").delete();
			if (activity instanceof MarketDetailsActivity) {
				((MarketDetailsActivity) activity).rotationDialog.dismiss();
			}
			return view;
		}
		lastValue = rawData.get(rawData.size() - 1).getCategory();
		
		TextView mtitle = (TextView)view.findViewById(R.id.title);
		if (mtitle != null) {
			// Upper-cases the first letter and needs a non-empty title; for example, "abc" becomes
			// "Abc".
			mtitle.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
		}
		
		int height = getArguments().getInt("height");
		
		// Multiplies before dividing to keep integer precision: with height 1000, 89 * 1000 / 100
		// gives 890, whereas computing 89 / 100 first would give 0.
		chartView = new LineChartView(activity, rawData, chartHeight * height / 100,
				timeLabels, lastValue, title, portrait);
		chartView.setId(0);
		chartView.setOnLongClickListener(new LineChartLongClickListener(this));
		
		
		chartContainer = (LinearLayout) view.findViewById(R.id.container_chart);
		LinearLayout.LayoutParams chartParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 
				chartHeight * height / 100);
		chartContainer.setLayoutParams(chartParams);
		chartContainer.addView(chartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (activity instanceof MarketDetailsActivity) {
			((MarketDetailsActivity) activity).rotationDialog.dismiss();
		}
		
		SharedPreferences configs = activity.getSharedPreferences(
				"config", Context.MODE_PRIVATE);
		if (configs.getBoolean("isFirstEnter_marketDetails", true)) {
			// Posted to the view so the tip runs after the view is attached and the window has a
			// frame to measure; the runnable then clears the flag.
			view.post(new MarketDetailsFirstEnterRunnable(this, configs));
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (chartView != null) {
			chartView.invalidate();
			chartView.startThread();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (chartView != null) {
			chartView.setStop(true);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (chartView != null) {
			// The chart is stopped and its popup closed before free() releases it.
			chartView.setStop(true);
			chartView.closePopUpWindow();
		}
		activity = null;
		if (chartView != null) {
			chartView.free();
			chartView = null;
		}
		rawData = null;
		timeLabels = null;
		chartContainer = null;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
}

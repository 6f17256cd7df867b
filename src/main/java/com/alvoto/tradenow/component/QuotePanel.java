/*
 * Holds the quote panel's views and the state shared by the polling thread and the main-thread
 * callback. startUpdates makes the Handler before it starts QuotePollThread. That thread stores
 * each parsed quote in quote and posts a message, and QuoteUpdateCallback then writes that quote
 * into the views. bindView must have run first, because the callback uses the view fields without
 * null checks. stopRequested ends the polling loop.
 */
package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.SummaryRecord;
import com.alvoto.tradenow.util.ThemeColors;

public final class QuotePanel 
{
	/**
	 * Checked by the poll thread after each round. The thread also sets it to true when its loop
	 * ends because connectivity dropped.
	 */
	boolean stopRequested = false;
	/**
	 * The -1 sentinel means no update has been shown yet, so the first quote never triggers a
	 * background flash.
	 */
	float lastPrice = -1;
	
	int downColorRes;
	int upColorRes;
	
	private LinearLayout panel;
	private PopupWindow popupWindow;
	
	//“一框四显”
	TextView nameText;
	TextView latestText;
	TextView highText;
	TextView lowText;
	TextView upDownText;
	TextView changeText;
	ImageView trendIcon;
	
	/**
	 * The contract code that the poll thread passes to TradeApi.fetchPositions on every round.
	 */
	String code;

	//最近一次获取的行情摘要
	SummaryRecord quote;

	Handler handler;
	
	public QuotePanel(String code){
		this.stopRequested = false;
		this.code = code;
	}
	
	/**
	 * 开启子线程循环获取最新行情摘要信息
	 */
	public final void startUpdates() {
		QuoteUpdateCallback callback = new QuoteUpdateCallback(this);
		// The Handler binds to the calling thread's Looper, so the callback runs on that thread.
		// It must exist before the poll thread starts, because the thread reads handler at once.
		handler = new Handler(callback);
		
		QuotePollThread pollThread = new QuotePollThread(this);
		pollThread.start();
	}

	@SuppressLint("DefaultLocale")
	public final void bindView(final Activity activity, String title)
	{
		panel = (LinearLayout)activity.findViewById(R.id.tpanel);
		
		// The panel is an eighth of ThemeColors.screenWidth tall, and each title row is a
		// sixteenth, using integer division. For example, 1080 gives 135 and 67 pixels.
		int textSize = ThemeColors.screenWidth;
		int textColor = ThemeColors.screenHeight;
		Typeface typeface = ThemeColors.typeface;
		
		panel.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					textSize * 1 / 8));
		
		LinearLayout p1 = (LinearLayout) panel.findViewById(R.id.p1);
		p1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 
					LinearLayout.LayoutParams.MATCH_PARENT));
				
		//品种标题
		TextView ttitle = (TextView) p1.findViewById(R.id.ttitle);
		ttitle.setTypeface(typeface);
		ttitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, 
				textSize * 1 / 16));
		ttitle.setText(title);
		
		//品种中文名
		nameText = (TextView) p1.findViewById(R.id.cnname);
		nameText.setTypeface(typeface);
		nameText.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					textSize * 1 / 16));
		// A placeholder that stays until the first successful update fills in the name.
		nameText.setText("--");
		
		//最新价
		latestText = (TextView) panel.findViewById(R.id.tLatest);
		latestText.setTextSize(30);
		latestText.setTypeface(typeface);
	
		//最高值
		highText = (TextView) panel.findViewById(R.id.thighValue);
		highText.setTypeface(typeface);
		
		//最低值
		lowText = (TextView) panel.findViewById(R.id.tlowValue);
		lowText.setTypeface(typeface);
		
		//变化
		changeText = (TextView) panel.findViewById(R.id.texchangeValue);
		changeText.setTypeface(typeface);
		
		//上下涨跌指针
		trendIcon = (ImageView) panel.findViewById(R.id.tupdowntip);
		trendIcon.setLayoutParams(new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT, 
			LinearLayout.LayoutParams.MATCH_PARENT));
		
		//涨跌幅
		upDownText = (TextView) panel.findViewById(R.id.tupdown);
		upDownText.setTypeface(typeface);
		
		ImageButton closeButton = (ImageButton) panel.findViewById(R.id.bk);
		LinearLayout.LayoutParams closeLayoutParams = 
				new LinearLayout.LayoutParams(textColor/10, LinearLayout.LayoutParams.WRAP_CONTENT);		
		//关闭按钮
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	public final void setStopRequested(boolean flag){
		this.stopRequested = flag;
		
		// A null popupWindow means none was ever shown. The isShowing check skips a popup that is
		// already dismissed.
		if (this.popupWindow != null && this.popupWindow.isShowing())
		{
			this.popupWindow.dismiss();
		}
	}
}

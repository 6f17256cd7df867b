/*
 * Turns numbered messages into trading-session UI work: logging in, querying settlement and
 * positions, showing toasts and notifications, swapping fragments in tab1 and refreshing the bill
 * lists. setFragment must run before the first message, because handleMessage reads the stored
 * activity to get the vibrator service, the MobileApp and every view it touches. Broker queries
 * that wait or loop go to DelayedPositionQueryTask, PositionQueryTask and InstrumentQueryTask on
 * new threads. Those tasks read this handler's app and traderApi fields, and InstrumentQueryTask
 * can post message 5 back. State is shared through static fields of AppState, TradeFragment,
 * LoginFragment and BillFragment. Each message that runs to the end of its case finishes with
 * vibrator.cancel().
 */
package com.alvoto.tradenow.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcQrySettlementInfoConfirmField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcQrySettlementInfoField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcReqUserLoginField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.EntrustAdapter;
import com.alvoto.tradenow.adapter.PendingOrderAdapter;
import com.alvoto.tradenow.adapter.PositionAdapter;
import com.alvoto.tradenow.adapter.TradeAdapter;
import com.alvoto.tradenow.activity.FutureBankActivity;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.bean.MarketData;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.SettlementConfirmFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.PriceFormatter;

import java.util.ArrayList;

// handles the trader events on the UI thread
public final class BillHandler extends Handler{
	/**
	 * Used for the settlement queries here and for the query tasks' requests; case 0 and the
	 * release paths work on AppState.traderApi instead.
	 */
	CThostFtdcTraderApi traderApi=null;
	/**
	 * Taken from the fragment in setFragment and null until then.
	 */
	Activity activity;
	private Fragment fragment;
	private static String instrumentId = "cu1308";
	
	/**
	 * Re-fetched on every message so it always comes from the current activity.
	 */
	Vibrator vibrator;
	
	// common data of trade 
	MobileApp app=null;
	
	/**
	 * Messages run on the given looper's thread, and views are changed directly, so this must be
	 * the main looper.
	 */
	public BillHandler(Looper looper, CThostFtdcTraderApi traderApi) {
		super(looper);
		this.traderApi = traderApi;
	}

	public static void setInstrumentId(String instrumentId) {
		BillHandler.instrumentId = instrumentId;
	}
	
	/**
	 * Vibrates only when AppState.vibrateOnFills is set, then blocks the handler thread for 500 ms
	 * either way, so every message queued behind it waits too.
	 */
	private void vibrate(long[] pattern) {
		if(AppState.vibrateOnFills) {
			vibrator.vibrate(pattern, 2);// 第二个参数是重复开始的下标，震动持续到 cancel()
		}
		try {
			// With the pattern {100, 400, 100, 400}, the sleep spans the first 100 ms pause and
			// the 400 ms pulse. The repeat then loops from index 2 until handleMessage reaches
			// vibrator.cancel().
			Thread.sleep(500l);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be called before any message is handled. Calling it again retargets the handler, and
	 * the instanceof checks in cases 5, 56, 268435457 and the default case use whichever fragment
	 * was set last.
	 */
	public final void setFragment(Fragment fragment) {
		this.fragment = fragment;
		this.activity = fragment.getActivity();
	}
	
	
	@SuppressWarnings("unchecked")
	@SuppressLint("CutPasteId")
	@Override
	public final void handleMessage(Message msg) {
		// Reads the activity on every message, so a message handled before setFragment fails here
		// with a NullPointerException.
		vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {100, 400, 100, 400}; // 停止 开启 停止 开启
		app = (MobileApp)activity.getApplicationContext();
	    // Looked up once for case 8; it is null when the bill details view is not in the
	    // activity's layout.
	    TabHost tabbill = (TabHost)activity.findViewById(R.id.tabbilldetails);
		switch (msg.what) {
		// Marks the session connected and sends a login with the credentials held in
		// LoginFragment's static fields, using request ID 0.
		case 0:
			// 自动登录
				app.getSettings().setConnected(true);
				CThostFtdcReqUserLoginField reqUserLoginField = new CThostFtdcReqUserLoginField();
				reqUserLoginField.setBrokerID(LoginFragment.brokerId);
				reqUserLoginField.setUserID(LoginFragment.investorId);
				reqUserLoginField.setPassword(LoginFragment.password);
				reqUserLoginField.setUserProductInfo("tradenow-android");
				// With no trader API the login is skipped, but connected has already been set to
				// true.
				if(AppState.traderApi!=null){
					AppState.traderApi.ReqUserLogin(reqUserLoginField, 0);
				}
			break;
			
		// After login, marks the session logged in and asks whether settlement info was confirmed,
		// using the broker and user IDs from settings.
		case 2:
			// 登录成功，查询结算单确认
			app.getSettings().setLoggedIn(true);
			System.out.println("=============>before:ReqQrySettlementInfoConfirm()======");
			CThostFtdcQrySettlementInfoConfirmField settlementInfoConfirmField = new CThostFtdcQrySettlementInfoConfirmField();
			settlementInfoConfirmField.setBrokerID(app.getSettings().getBrokerId());
			settlementInfoConfirmField.setInvestorID(app.getSettings().getUserId());	
			if(AppState.traderApi!=null){
				traderApi.ReqQrySettlementInfoConfirm(settlementInfoConfirmField, 10003);	//check whether we need to check settlementInfo.
			}
			break;	
		// Releases and clears both APIs, shows msg.obj and closes the login progress dialog; the
		// cast requires the set fragment to be a LoginFragment.
		case 3:
			// 释放接口并提示
			if(AppState.traderApi!=null){
				AppState.traderApi.Release();
				AppState.traderApi=null;
			}
			if(AppState.marketDataApi!=null){
				AppState.marketDataApi.Release();
				AppState.marketDataApi=null;
			}
			CustomToast.makeText(activity, msg.obj.toString()).show();
			((LoginFragment)fragment).progressDialog.dismiss();
			break;
		case 4:
			// 显示错误消息
			CustomToast.makeText(activity, msg.obj.toString()).show();
			vibrate(pattern);
			break;
		// Returning when MainActivity is not resumed keeps a fragment transaction from being
		// committed then, and it also skips the closing vibrator.cancel().
		case 5:
			// 切换到账单界面
			if(((MainActivity)activity).isResumed){
				// The bill fragment replaces tab1 only while tab index 4 is current; otherwise
				// only the options menu is rebuilt.
				if(((MainActivity)activity).tabHost.getCurrentTab() == 4){
					
					Fragment billFragment = new BillFragment(AppState.traderApi,AppState.billHandler,AppState.dataListener,app.getSessionKey());
					FragmentManager supportFragmentManager = ((MainActivity)activity).getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
					fragmentTransaction.setCustomAnimations(R.anim.slide_right_in,R.anim.slide_left_out);
					fragmentTransaction.replace(R.id.tab1, billFragment, "bill");
					fragmentTransaction.commit();
			    	
					if(fragment instanceof LoginFragment && ((LoginFragment) fragment).progressDialog != null) {
						((LoginFragment) fragment).progressDialog.dismiss();
					}
				}
				activity.invalidateOptionsMenu();
			}else{
				return;
			}
				
			break;
		// msg.obj needs at least three '|'-separated fields. For example, "500000|420000|16%"
		// gives total, available and ratio in that order, and fewer fields throw
		// ArrayIndexOutOfBoundsException.
		case 7:
			// 资金数据：总值|可用|比例
			String[] fundInfo = ((String)msg.obj).split("\\|");
			TextView baccount=(TextView)activity.findViewById(R.id.ballvalue);
			// Only ballvalue is null-checked; the available and percent views are assumed to exist
			// alongside it.
			if(baccount!=null){
				baccount.setText(""+fundInfo[0]);
				TextView bavailable=(TextView)activity.findViewById(R.id.bavailable);
				bavailable.setText(""+fundInfo[1]);
				TextView bpercent=(TextView)activity.findViewById(R.id.bpercent);
				bpercent.setText(""+fundInfo[2]);
				
				// 查询持仓明细
				ExpandableListView expandableListView = (ExpandableListView)activity.findViewById(R.id.expandable_position);
				if(expandableListView != null) {
					// The position query waits a second on its own thread, so the handler thread
					// keeps running.
					new Thread(new DelayedPositionQueryTask(this)).start();
				}
			}
			break;
		// Shows the message, vibrates and posts a notification. AppState.notificationId is
		// post-incremented so each notice gets its own ID and does not replace the previous one.
		// Full defaults apply only when vibrateOnFills is on; otherwise only lights are used.
		case 8:
			// 显示提示
			CustomToast.makeText(activity, msg.obj.toString()).show();
		
			vibrate(pattern);
			
			((MainActivity)activity).getNotificationBuilder().setContentTitle(activity.getString(R.string.notification_title))
				.setContentInfo(msg.obj.toString())
				.setDefaults(AppState.vibrateOnFills ? Notification.DEFAULT_ALL : Notification.DEFAULT_LIGHTS);
			((MainActivity)activity).getNotificationManager().notify(AppState.notificationId++, ((MainActivity)activity).getNotificationBuilder().getNotification());
			
			// This early return skips the cancel at the end of handleMessage, so the vibration is
			// stopped here.
			if(tabbill==null){
				// 解除震动
				vibrator.cancel();
				return;
			}
			tabbill=(TabHost)activity.findViewById(R.id.tabbilldetails);
			// Tabs 1 to 4 refresh positions, pending orders, the EntrustAdapter list and trades;
			// any other tab refreshes nothing. Positions need a broker query, so they are
			// requested on a new thread instead of from an adapter.
			if(tabbill.getCurrentTab()==1){
				// 当前用户持仓明细
				new Thread(new PositionQueryTask(this)).start();
				
			}else if(tabbill.getCurrentTab()==2){
				// 查询当前挂单
				ListView bpending=(ListView)activity.findViewById(R.id.billpending);
				if(bpending!=null){
					// The first time, the list gets a new adapter; after that the existing one
					// reloads and is told its data changed.
					if(bpending.getAdapter()!=null){
						PendingOrderAdapter adapter=(PendingOrderAdapter) bpending.getAdapter();
						adapter.refresh();
						adapter.notifyDataSetChanged();
					}else{
						bpending.setAdapter(new PendingOrderAdapter(activity));
					}
				}
			} else if (tabbill.getCurrentTab() == 3) {
				ListView bentrust = (ListView) activity.findViewById(R.id.billentrust);
				if (bentrust != null) {
					if (bentrust.getAdapter() != null) {
						EntrustAdapter adapter = (EntrustAdapter) bentrust.getAdapter();
						adapter.refresh();
						adapter.notifyDataSetChanged();
					} else {
						bentrust.setAdapter(new EntrustAdapter(activity));
					}
				}
			} else if (tabbill.getCurrentTab() == 4) {
				ListView btrade = (ListView) activity.findViewById(R.id.billtrade);
				if (btrade != null) {
					if (btrade.getAdapter() != null) {
						TradeAdapter adapter = (TradeAdapter) btrade.getAdapter();
						adapter.refresh();
						adapter.notifyDataSetChanged();
					} else {
						btrade.setAdapter(new TradeAdapter(activity));
					}
				}
			}
			break;
			
		case 9:
			// 持仓列表
			ArrayList positions = (ArrayList)msg.obj;
			// msg.obj is handed to the PositionAdapter as the raw list.
			ExpandableListView expandableListView = (ExpandableListView)activity.findViewById(R.id.expandable_position);
			if(expandableListView != null) {
				// getAdapter() tests whether an adapter exists, while getExpandableListAdapter()
				// returns the PositionAdapter that was set below on an earlier message.
				if(expandableListView.getAdapter() != null) {
					PositionAdapter adapter = 
						(PositionAdapter)expandableListView.getExpandableListAdapter();
					adapter.setData(positions);
					adapter.notifyDataSetChanged();
				} else {
					// The new adapter receives the list's tag cast to Handler, so that tag must
					// already hold a Handler.
					expandableListView.setAdapter(new PositionAdapter(activity, positions, 
						(Handler)expandableListView.getTag()));
				}		
				// TradeFragment's loading flag is set and its wait dialog closed only when the
				// position list is present.
				TradeFragment.loading = true;
				TradeFragment.getWaitDialog().dismiss();
			}
			break;
		// Empties BillFragment's shared position details list.
		case 11:
			BillFragment.positionDetails.clear();
			break;
		case 12:
			// 显示提示
			CustomToast.makeText(activity, msg.obj.toString()).show();
			// 震动提示
			vibrate(pattern);
			break;	
		case 14:
			CustomToast.makeText(activity, msg.obj.toString()).show();
			// 震动提示
			vibrate(pattern);
			break;
		// These are accepted and ignored, which keeps them out of the default branch that closes
		// the wait and progress dialogs.
		case 15:
		case 68:
			break;
		case 16:
			break;
		// msg.obj must be an integer string, or Integer.valueOf throws NumberFormatException. The
		// number goes to the NumericKeyboard together with TradeFragment's position, open price
		// and limit-up.
		case 18:
			// 弹出手数输入键盘
			int hand = Integer.valueOf(msg.obj.toString());
			activity.findViewById(R.id.bavlhand);
			EditText bhand =  (EditText)activity.findViewById(R.id.bhand);
			TradeFragment.setOrderAdapter(new NumericKeyboard(bhand,hand,TradeFragment.getPosition(),
					TradeFragment.getOpenPrice(),TradeFragment.getLimitUp(),true));
			TradeFragment.getOrderAdapter().show();
			
			break;
			
		case 19:
			String existingCount = msg.obj.toString();
			// Reads the view from the keyboard stored by message 18, so this message depends on 18
			// having run first.
			TextView bavlhand =  (TextView) TradeFragment.getOrderAdapter().contentView.findViewById(R.id.bavlhand);
			if(bavlhand != null) {
				bavlhand.setText("" + existingCount);
			}
			break;
			
		// Closes MainActivity's loading dialog, then opens FutureBankActivity with a slide
		// animation.
		case 21:
			// 打开银期转账界面
			MainActivity.getLoadingDialog().dismiss();
			Intent intent=new Intent();
			intent.setClass(activity, FutureBankActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_left_out);
			break;
		// Only closes the wait dialog when one exists.
		case 52:
			if(TradeFragment.getWaitDialog() != null) {
				TradeFragment.getWaitDialog().dismiss();
			}
			break;
		case 54:
			// 断开连接，回到登录页
			CustomToast.makeText(activity, msg.obj.toString()).show();
			
			// Both flags are cleared and both APIs released before the UI switches back to login.
			app.getSettings().setConnected(false);
			app.getSettings().setLoggedIn(false);
			if(AppState.traderApi!=null){
				AppState.traderApi.Release();
				AppState.traderApi=null;
			}
			if(AppState.marketDataApi!=null){
				AppState.marketDataApi.Release();
				AppState.marketDataApi=null;
			}
			
			// Blocks the handler thread for a second after the release, so other queued messages
			// wait as well.
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
				e.printStackTrace();
			}
			TabHost tabHost=(TabHost)activity.findViewById(R.id.tabhost);
			// setCurrentTab does nothing when tab 4 is already current, so the login page is put in by hand then (as 55 does).
			if(tabHost.getCurrentTab()!=4){
				tabHost.setCurrentTab(4);
			}else{
				((MainActivity)activity).getSupportFragmentManager().beginTransaction().replace(R.id.tab1, new LoginFragment(null), "bill").commit();
			}
			
			activity.setTitle(activity.getString(R.string.app_name));
			activity.invalidateOptionsMenu();
			
			break;
		// Unlike 54, this case switches the UI before releasing the APIs, does not sleep, and also
		// clears the session key and account name.
		case 55:
			// 登出
			CustomToast.makeText(activity, msg.obj.toString()).show();
			
			app.getSettings().setConnected(false);
			app.getSettings().setLoggedIn(false);

			TabHost tabHostlogout = (TabHost)activity.findViewById(R.id.tabhost);
	    	if(tabHostlogout.getCurrentTab()!=4){
				tabHostlogout.setCurrentTab(4);
	    	}else{
	    		LoginFragment loginFragment = new LoginFragment(null);
				FragmentManager supportFragmentManager = ((MainActivity)activity).getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
				fragmentTransaction.replace(R.id.tab1, loginFragment, "bill");
				fragmentTransaction.commit();
	    	}
	    	
			activity.setTitle(activity.getString(R.string.app_name));
			activity.invalidateOptionsMenu();
			
			if(AppState.traderApi != null) {
				AppState.traderApi.Release();
				AppState.traderApi = null;
			}
			if(AppState.marketDataApi != null) {
				AppState.marketDataApi.Release();
				AppState.marketDataApi = null;
			}
			app.setSessionKey(null);
			app.setAccountName((String)null);
			break;
		case 56:
			// msg.obj is the key of the chosen instrument in instrumentInfos. Only from a
			// TradeFragment, the label is set, the picker closed and the quote loaded.
			if(this.fragment instanceof TradeFragment) {
				TradeFragment.boardView.setTargetText(TradeFragment.instrumentInfos.get(msg.obj).getProductLabel());
				TradeFragment.boardView.dialog.dismiss();
				TradeFragment.boardView.loadQuote();
			}
			break;
		case 57:
			// Without info for the current instrument, this shows the loading notice and returns
			// before any subscription or dialog change.
			if(TradeFragment.instrumentInfos.get(TradeFragment.getInstrumentId()) == null) {
				CustomToast.makeText(
					activity, 
					activity.getString(R.string.load_data)
				).show();
				return;
			}
			// Replaces the stored ID with the one held by the info record. Limit-up and limit-down
			// then come from that record's margin-rate and commission-rate fields.
			TradeFragment.setInstrumentId(
				TradeFragment.instrumentInfos.get(TradeFragment.getInstrumentId()).getInstrumentId());
			// 获得合约的涨跌停板
			TradeFragment.setLimitUp(TradeFragment.instrumentInfos.get(
				TradeFragment.getInstrumentId()).getMarginRate());
			TradeFragment.setLimitDown(TradeFragment.instrumentInfos.get(
				TradeFragment.getInstrumentId()).getCommissionRate());
			
			// An ID that is null or contains the text "null" is not unsubscribed. The same ID is
			// then subscribed again.
			if(TradeFragment.getInstrumentId() != null 
					&& !TradeFragment.getInstrumentId().contains("null")) 
			{
				String[] iids = new String[]{TradeFragment.getInstrumentId()};
				AppState.marketDataApi.UnSubscribeMarketData(iids, iids.length);
				Log.d("trade", "MSG_REQ_INSTRUMENT_CLOSE_POSITION事件退订当前合约：" + 
					TradeFragment.getInstrumentId());
			}
			TradeFragment.setInstrumentId(TradeFragment.getInstrumentId());
			String[] subscribeIds = new String[]{TradeFragment.getInstrumentId()};
			AppState.marketDataApi.SubscribeMarketData(subscribeIds, subscribeIds.length);
			Log.d("trade", "MSG_REQ_INSTRUMENT_CLOSE_POSITION事件订阅：" + 
				TradeFragment.getInstrumentId());

			// Marks TradeFragment loaded and closes its wait dialog.
			TradeFragment.loaded = true;
			TradeFragment.getWaitDialog().dismiss();
			break;
		case 65:
			// 显示结算单
			System.out.println("=============>before:createDailog()======");
			// msg.obj is the settlement text for the confirmation fragment, which replaces tab1
			// under the same "bill" tag as the other screens.
			Fragment fmt = new SettlementConfirmFragment((String)msg.obj);
		
			FragmentManager supportFragmentManager = ((MainActivity)activity).getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
			fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
			fragmentTransaction.replace(R.id.tab1, fmt, "bill");
			fragmentTransaction.commit();
			break;
		case 71:
			
			// The flag is set before the task starts. The task either requests instruments or
			// posts message 5 when they are already loaded.
			app.getSettings().setInstrumentQueried(true);
			System.out.println("=============>before:ReqQryInstrument()======");
			new Thread(new InstrumentQueryTask(this)).start();

			break;
		case 72:		
			System.out.println("=============>before:ReqQrySettlementInfo()======");
			if (traderApi != null) {
				try {
					// Waits a second on the handler thread before the settlement query, holding up
					// other messages in the meantime.
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Log.d("trade", "查询结算信息");
				CThostFtdcQrySettlementInfoField settlementInfoField = new CThostFtdcQrySettlementInfoField();
				settlementInfoField.setBrokerID(app.getSettings().getBrokerId());// 经纪公司代码
				settlementInfoField.setInvestorID(app.getSettings().getUserId());// 用户代码
				traderApi.ReqQrySettlementInfo(settlementInfoField, 10004);
			}
			
			break;					
		// 81 refreshes only the pending-order list; 82 also refreshes the EntrustAdapter list.
		case 81:
			CustomToast.makeText(activity, msg.obj.toString()).show();
			// 震动提示
			vibrate(pattern);
			// 查询当前挂单
			ListView bpendingOrders=(ListView)activity.findViewById(R.id.billpending);
			if(bpendingOrders!=null){
				if(bpendingOrders.getAdapter()!=null){
					PendingOrderAdapter adapter=(PendingOrderAdapter) bpendingOrders.getAdapter();
					adapter.refresh();
					adapter.notifyDataSetChanged();
				}else{
					bpendingOrders.setAdapter(new PendingOrderAdapter(activity));
				}
			}
			break;
		case 82:
			CustomToast.makeText(activity, msg.obj.toString()).show();
			
			// 震动提示
			vibrate(pattern);
			// 查询当前挂单
			ListView bpend=(ListView)activity.findViewById(R.id.billpending);
			if(bpend!=null){
				if(bpend.getAdapter()!=null){
					PendingOrderAdapter adapter=(PendingOrderAdapter) bpend.getAdapter();
					adapter.refresh();
					adapter.notifyDataSetChanged();
				}else{
					bpend.setAdapter(new PendingOrderAdapter(activity));
				}
			}
			// 查询实时委托
			ListView bentrust=(ListView)activity.findViewById(R.id.billentrust);
			if(bentrust!=null){
				if(bentrust.getAdapter()!=null){
					EntrustAdapter adapter=(EntrustAdapter) bentrust.getAdapter();
					adapter.refresh();
					adapter.notifyDataSetChanged();
				}else{
					bentrust.setAdapter(new EntrustAdapter(activity));
				}
			}
			break;	
		case 221:
			// 按行情填入价格并切换订阅的合约
			final MarketData data = (MarketData)msg.obj;
			
			// A limit-down below 1 passes 2 as PriceFormatter's length, otherwise 0. For example,
			// a limit-down of 0.8 gives 2 and a limit-down of 35000 gives 0.
			final boolean isMini = TradeFragment.getLimitDown()<1;
			final int len = isMini?2:0;
			
			EditText bprice = (EditText)activity.findViewById(R.id.bprice);
			// Selling fills in the best bid and any other direction the best ask. A price above
			// 9.9999999E07 leaves the field empty.
			if (TradeFragment.getDirection() == thosttradeapiConstants.THOST_FTDC_D_Sell) {
				if (data.getBidPrice1() > 9.9999999E07) {
					bprice.setText("");
				} else {
					bprice.setText(
						""+PriceFormatter.format(
							Double.valueOf(data.getBidPrice1()), 
							len
						)
					);
				}
			} else {
				if (data.getAskPrice1() > 9.9999999E07) {
					bprice.setText("");
				} else {
					bprice.setText(
						""+PriceFormatter.format(
							Double.valueOf(data.getAskPrice1()), 
							len
						)
					);
				}
			}
			
			// The previous instrument is unsubscribed unless its ID is null or contains "null".
			// The instrument from the market data then becomes current and is subscribed.
			if(TradeFragment.getInstrumentId() != null 
					&& !TradeFragment.getInstrumentId().contains("null")) 
			{
				String[] iids = new String[]{TradeFragment.getInstrumentId()};
				AppState.marketDataApi.UnSubscribeMarketData(iids, iids.length);
				Log.d("trade", "MSG_REQ_CLOSE_POSITION事件退订当前合约：" + TradeFragment.getInstrumentId());
			}
			TradeFragment.setInstrumentId(data.getInstrumentId());
			String[] ids = new String[]{data.getInstrumentId()};
			AppState.marketDataApi.SubscribeMarketData(ids, ids.length);
			Log.d("trade", "MSG_REQ_CLOSE_POSITION事件订阅：" + TradeFragment.getInstrumentId());
			// Attaches the set fragment to AppState's trade handler before the wait dialog closes.
			AppState.tradeHandler.attach(fragment);
			
			TradeFragment.getWaitDialog().dismiss();
			break;
			
		case 222:
			// 平仓数据：跌停价|手数|持仓
			String[] closeData=msg.obj.toString().split("\\|");
			// For example, "35000|2|5" sets limit-down 35000.0, quantity 2 and position 5; fewer
			// than three fields throw.
			double limitDown = Double.valueOf(closeData[0]);
			TradeFragment.setLimitDown(limitDown);
			TradeFragment.setQuantity(Integer.valueOf(closeData[1]).intValue());
			TradeFragment.setPosition(Integer.valueOf(closeData[2]).intValue());
			break;
			
		case 268435457:
			// 打开合约选择面板
			TextView binst = (TextView)activity.findViewById(R.id.binst);
			// Opens the picker only from a TradeFragment with no picker showing. With no
			// instrument info loaded, it shows the relogin notice and returns instead.
			if(this.fragment instanceof TradeFragment
					&& (TradeFragment.boardView == null || !TradeFragment.boardView.isShowing())) {
				if(TradeFragment.instrumentInfos.size() == 0) {
					CustomToast.makeText(activity, activity.getString(R.string.load_error_relogin)).show();
					return;
				}
				(TradeFragment.boardView = new InstrumentBoard((TradeFragment)this.fragment, binst)).show();
			}
			break;
		default:
			// Any other what value closes TradeFragment's wait dialog and, when the set fragment
			// is a LoginFragment, its progress dialog.
			if(TradeFragment.getWaitDialog() != null) {
				TradeFragment.getWaitDialog().dismiss();
			}
			if(this.fragment instanceof LoginFragment
					&& ((LoginFragment) this.fragment).progressDialog != null) {
				((LoginFragment) this.fragment).progressDialog.dismiss();
			}
			break;
		}
		
		// 解除震动
		vibrator.cancel();
	}
}

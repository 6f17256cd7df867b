/*
 * Reacts to a broadcast whose "status" extra is "started" or "stopped", and acts according to
 * which activity the given Context is. A "started" status first launches a DataUpdateThread for
 * any context. In MarketDetailsActivity it shows a network toast, then resumes or stops the
 * portrait, landscape, line and K-line charts; charts resume only when AppState reports both
 * network and server available. In MainActivity it shows a connection toast while the activity is
 * resumed, and switches refresh on or off for the fragment on the current tab.
 */
package com.alvoto.tradenow.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.activity.MainActivity;
import com.alvoto.tradenow.activity.MarketDetailsActivity;
import com.alvoto.tradenow.ui.OptionalFragment;
import com.alvoto.tradenow.ui.ProductListFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;

public class MonitorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the literal values "started" and "stopped" are handled. Any other status passes
		// every check and does nothing.
		String status = intent.getExtras().getString("status");
		if (status.equals("started")) {
			new DataUpdateThread(this).start();
		}
		/**
		 * 广播在行情界面里面处理
		 */
		if (context instanceof MarketDetailsActivity) {
			// The resume toast is shown on every "started", even when no chart restarts.
			if (status.equals("started")) {
				CustomToast.makeText(context, context.getString(R.string.netresume)).show();

				// Charts resume only if they were stopped and both AppState.networkConnected and
				// AppState.serverReachable are set.
				if (((MarketDetailsActivity) context).getPortraitChart().isStop()) {
					if (AppState.networkConnected && AppState.serverReachable) {
						((MarketDetailsActivity) context).getPortraitChart().setStopRequested(false);
						((MarketDetailsActivity) context).getPortraitChart().beginLoadData();

						if (((MarketDetailsActivity) context).getLandscapeChart() != null) {
							((MarketDetailsActivity) context).getLandscapeChart().setStopRequested(false);
							((MarketDetailsActivity) context).getLandscapeChart().startUpdates();
						}
					}
				}

				// Views are looked up by the literal ids 0 and 5 in the activity. A null result
				// simply skips that chart.
				LineChartView mLineChartView = (LineChartView) ((MarketDetailsActivity) context).findViewById(0);
				if (mLineChartView != null) {
					if (mLineChartView.isStop()) {
						if (AppState.networkConnected && AppState.serverReachable) {
							mLineChartView.setStop(false);
							mLineChartView.beginLoadData();
						}
					}
				}

				KLineChartView mKlineChartView = (KLineChartView) ((MarketDetailsActivity) context).findViewById(5);
				if (mKlineChartView != null) {
					if (mKlineChartView.isStop()) {
						if (AppState.networkConnected && AppState.serverReachable) {
							mKlineChartView.invalidate();
							mKlineChartView.setStop(false);
							mKlineChartView.startThread();
						}
					}
				}

			} else if (status.equals("stopped")) {
				// On "stopped" the toast text follows AppState.networkConnected, and every chart is
				// stopped regardless of the flags.
				if (AppState.networkConnected) {
					CustomToast.makeText(context, context.getString(R.string.marketclose)).show();
				} else {
					CustomToast.makeText(context, context.getString(R.string.netservererror)).show();
				}

				((MarketDetailsActivity) context).getPortraitChart().setStopRequested(true);
				// The landscape chart can be null, and is then left alone.
				if (((MarketDetailsActivity) context).getLandscapeChart() != null) {
					((MarketDetailsActivity) context).getLandscapeChart().setStopRequested(true);
				}

				LineChartView mLineChartView = (LineChartView) ((MarketDetailsActivity) context).findViewById(0);
				if (mLineChartView != null) {
					mLineChartView.setStop(true);
				}

				KLineChartView mKlineChartView = (KLineChartView) ((MarketDetailsActivity) context).findViewById(5);
				if (mKlineChartView != null) {
					mKlineChartView.setStop(true);
				}
			}
		}
		if (context instanceof MainActivity) {
			FragmentManager fm = ((MainActivity) context).getSupportFragmentManager();
			if (status.equals("started")) {
				// Toasts appear only while MainActivity.isResumed is set, but the fragment refresh
				// changes happen either way.
				if (((MainActivity) context).isResumed) {
					CustomToast.makeText(context, context.getString(R.string.server_connect_ok)).show();
				}

				// Only the current tab's fragment is touched. Tab 2 looks up the "self"
				// OptionalFragment, tab 3 looks up the "market" ProductListFragment, and any other
				// tab gets only the toast.
				if (((MainActivity) context).tabHost.getCurrentTab() == 2) {
					OptionalFragment optionalDisplay = (OptionalFragment) fm.findFragmentByTag("self");
					if (optionalDisplay != null) {
						optionalDisplay.enableRefresh();
					}

					System.out.println("=============>>>>>>>OptionalInstrumentDisplay:当前的定时任务已经启动！！");
				} else if (((MainActivity) context).tabHost.getCurrentTab() == 3) {
					ProductListFragment productList = (ProductListFragment) fm.findFragmentByTag("market");
					if (productList != null) {
						productList.enableRefresh();
					}

					System.out.println("=============>>>>>>>ProductTradingList:当前的定时任务已经启动！！");

				}
			} else if (status.equals("stopped")) {
				if (((MainActivity) context).isResumed) {
					if (AppState.serverReachable) {
						CustomToast.makeText(context, context.getString(R.string.netservererror)).show();
					} else {
						CustomToast.makeText(context, context.getString(R.string.marketclose)).show();
					}
				}

				// On stop, tab 4 clears the static TradeFragment.loading flag. Tabs 2 and 3
				// disable refresh on their fragment when it is found.
				if (((MainActivity) context).tabHost.getCurrentTab() == 4) {
					TradeFragment.loading = false;
				} else if (((MainActivity) context).tabHost.getCurrentTab() == 2) {
					OptionalFragment optionalDisplay = (OptionalFragment) fm.findFragmentByTag("self");

					if (optionalDisplay != null) {
						optionalDisplay.disableRefresh();
					}

					System.out.println("=============>>>>>>>OptionalInstrumentDisplay:当前定时任务已经结束！！");

				} else if (((MainActivity) context).tabHost.getCurrentTab() == 3) {
					ProductListFragment productList = (ProductListFragment) fm.findFragmentByTag("market");
					if (productList != null) {
						productList.disableRefresh();
					}

					System.out.println("=============>>>>>>>ProductTradingList：当前的定时任务结束！！");
				}
			}
		}
	}

}

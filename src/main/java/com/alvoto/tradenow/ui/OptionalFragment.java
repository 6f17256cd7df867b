/*
 * Shows the user's watched instruments as a list of quotes whose horizontally scrolling columns
 * stay aligned. onCreateView drops watched instruments missing from AppState.instrumentInfoMap and
 * tells the user. onResume reloads the ids, fills rows with "--" placeholders, binds a new adapter
 * and starts a Timer. refreshQuotes fetches quotes, stores a fresh list in quoteItems and signals
 * handler, whose callback is a ListUpdateCallback. onPause and onStop cancel the timer, and
 * onDestroy nulls fields that refreshQuotes checks.
 */
package com.alvoto.tradenow.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.OptionalListAdapter;
import com.alvoto.tradenow.bean.ConnectionInfo;
import com.alvoto.tradenow.bean.InstrumentQuote;
import com.alvoto.tradenow.component.OptionalScrollView;
import com.alvoto.tradenow.component.RotationDialog;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.InstrumentHelper;
import com.alvoto.tradenow.util.PlaceholderFiller;
import com.alvoto.tradenow.util.ResponseParser;
import com.alvoto.tradenow.util.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class OptionalFragment extends Fragment {

	// 横向同步标题滚动
	private OptionalScrollView titleScroll;
	/**
	 * The column scroller the user is touching; smoothScrollOthers skips it so only the others
	 * follow its position.
	 */
	private HorizontalScrollView selectedScroll;
	/**
	 * Every horizontal scroller that must stay aligned; onResume rebuilds it, starting with the
	 * title row.
	 */
	private List<OptionalScrollView> scrollViews;

	Activity activity;
	ListView listView;
	List<InstrumentQuote> quoteItems;

	/* 定时刷新定时器 */
	private Timer refreshTimer = null;
	private TimerTask refreshTask = null;
	/* 刷新完成后发送给handler的消息 */
	private final int refreshMessage = 1000;

	/**
	 * Watched instrument ids in list order; row i of the list shows instrument i.
	 */
	List<String> instrumentIds = null;
	/* 当前的屏幕第一个索引记录（刷新的基础） */
	int firstVisible = 0;
	int lastVisible = 0;
	/* 是否自动刷新 */
	boolean autoRefresh = true;

	RotationDialog loadingDialog;
	OptionalListAdapter adapter;
	Handler handler;

	/**
	 * 刷新行情：自动刷新时只请求可见行，其余行填充占位符
	 */
	static void refreshQuotes(OptionalFragment fragment) {
		// Does nothing once autoRefresh is off, so a call after stopRefresh or disableRefresh
		// makes no request.
		if (fragment.autoRefresh) {
			// Losing the network or the server turns auto refresh off, but this call still goes
			// on: it requests every id once and uses the reply as the whole list.
			if (!AppState.networkConnected || !AppState.serverReachable) {
				fragment.autoRefresh = false;
			}
			// These checks let a call that arrives after onDestroy, which nulls handler and
			// instrumentIds, end without doing any work.
			if (fragment.handler != null && fragment.getActivity() != null
					&& fragment.instrumentIds != null
					&& fragment.instrumentIds.size() > 0) {
				List<String> requestIds = new ArrayList<String>();
				if (!fragment.autoRefresh) {
					requestIds.addAll(fragment.instrumentIds);
				} else {
					fragment.firstVisible = fragment.listView.getFirstVisiblePosition();
					fragment.lastVisible = fragment.listView.getLastVisiblePosition();
					// A last position of -1 means no rows are laid out, which leaves the request
					// empty.
					if (fragment.lastVisible != -1) {
						// Requests only the visible rows, e.g. with rows 3 to 5 visible out of 10
						// ids, three ids are sent.
						for (int i = fragment.firstVisible; i <= fragment.lastVisible; i++) {
							requestIds.add(fragment.instrumentIds.get(i));
						}
					}
				}
				List<InstrumentQuote> received;
				try {
					received = ResponseParser.parseInstrumentQuotes(
							TradeApi.fetchByCodes(requestIds), requestIds);
				} catch (Exception e) {
					e.printStackTrace();
					received = new ArrayList<InstrumentQuote>();
					for (int i = 0; i < requestIds.size(); i++) {
						InstrumentQuote attr = new InstrumentQuote();
						PlaceholderFiller.fill(attr, "--");
						attr.setAttrA(requestIds.get(i));
						received.add(attr);
					}
				}
				if (received != null && received.size() > 0
						&& fragment.instrumentIds != null
						&& fragment.instrumentIds.size() > 0) {
					List<InstrumentQuote> merged = new ArrayList<InstrumentQuote>();
					if (!fragment.autoRefresh) {
						merged.addAll(received);
					} else {
						for (int i = 0; i < fragment.instrumentIds.size(); i++) {
							if (i >= fragment.firstVisible && i <= fragment.lastVisible) {
								// Visible rows read the reply at offset i - firstVisible, e.g. row
								// 4 with firstVisible 3 takes the second quote, so the reply needs
								// one quote per requested id, in request order.
								merged.add(received.get(i - fragment.firstVisible));
							} else {
								InstrumentQuote attr = new InstrumentQuote();
								PlaceholderFiller.fill(attr, "--");
								attr.setAttrA(fragment.instrumentIds.get(i));
								merged.add(attr);
							}
						}
					}
					if (received != null) {
						received.clear();
					}
					// A new list, as the adapter still reads the old one until the handler gives
					// it this one.
					fragment.quoteItems = merged;
					if (fragment.handler != null) {
						fragment.handler.sendEmptyMessage(fragment.refreshMessage);
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/* Tab内容 */
		View layoutView = inflater.inflate(R.layout.optional_scroll, null);
		activity = getActivity();
		scrollViews = new ArrayList<OptionalScrollView>();

		loadingDialog = new RotationDialog(activity);

		List<ConnectionInfo> statuses = InstrumentHelper
				.getInstrumentStatuses(activity);

		StringBuilder sb = new StringBuilder();

		// 移除本地自选合约项
		for (int i = 0; i < statuses.size(); i++) {
			ConnectionInfo item = statuses.get(i);
			// Ids are lower-cased and trimmed before the lookup, while the deletion uses the
			// stored value unchanged.
			String instrumentId = item.getPassword().toLowerCase().trim();
			// 已经下市
			if (!AppState.instrumentInfoMap.containsKey(instrumentId)) {
				sb.append(instrumentId + "、");
				InstrumentHelper.deleteInstrument(activity, item.getPassword());

			}
		}

		// Drops the trailing separator: removed ids a and b give a、b instead of a、b、.
		if (sb.length() != 0) {
			sb.deleteCharAt(sb.length() - 1);
			new AlertDialog.Builder(activity).setTitle("自选合约已下市")
					.setMessage(sb.toString() + "已下市，已从自选中移除")
					.setPositiveButton("确定", null).create().show();
		}

		/* 添加横向标题滚动，列表头部 */
		titleScroll = (OptionalScrollView) layoutView
				.findViewById(R.id.item_scroll_title);
		/* 内容页面ListView */
		listView = (ListView) layoutView.findViewById(R.id.scroll_list);

		listView.setOnScrollListener(new ScrollPopupListener(this));

		ListUpdateCallback handlerCallback = new ListUpdateCallback(this);
		// Built in onCreateView, so ListUpdateCallback handles refreshMessage on that thread's
		// looper.
		handler = new Handler(handlerCallback);

		SharedPreferences prefer = activity.getSharedPreferences("config",
				Context.MODE_PRIVATE);
		boolean isFirst = prefer.getBoolean("isFirstEnter_optionalInstrument",
				true);
		// The flag defaults to true, so the posted runnable runs only while the stored value is
		// absent or true.
		if (isFirst) {
			layoutView.post(new OptionalFirstEnterRunnable(this, prefer));
		}
		return layoutView;
	}

	/* 停止自动刷新 */
	private boolean stopRefresh() {
		boolean result = true;
		// A cancelled java.util.Timer or TimerTask cannot be scheduled again, so both are nulled
		// and onResume creates new ones.
		if (null != refreshTimer) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (null != refreshTask) {
			refreshTask.cancel();
			refreshTask = null;
		}
		// Also clears autoRefresh, so onResume must set it back after calling this.
		this.autoRefresh = false;
		return result;
	}

	/**
	 * 启用自动刷新
	 */
	public void enableRefresh() {
		this.autoRefresh = true;
	}

	/**
	 * 联动横向滚动条
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 */
	public void smoothScrollOthers(int x, int y) {
		// Moves every other registered scroller to the same offset, which keeps all column groups
		// aligned with the one being dragged.
		for (OptionalScrollView scrollView : scrollViews) {
			if (selectedScroll != scrollView) {
				scrollView.smoothScrollTo(x, y);
			}
		}
	}

	public void setSelectedScroll(HorizontalScrollView selectedScroll) {
		this.selectedScroll = selectedScroll;
	}

	/**
	 * 停用自动刷新
	 */
	public void disableRefresh() {
		this.autoRefresh = false;
	}

	public HorizontalScrollView getSelectedScroll() {
		return selectedScroll;
	}

	@Override
	public void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// refreshQuotes checks handler and instrumentIds for null, so clearing them here turns any
		// later timer tick into a no-op.
		instrumentIds = null;
		handler = null;
		adapter = null;
		quoteItems = null;

		titleScroll = null;
		listView = null;
		titleScroll = null;
		scrollViews = null;
		selectedScroll = null;
		super.onDestroy();
	}

	@Override
	public void onPause() {
		stopRefresh();
		super.onPause();
	}

	@Override
	public void onResume() {
		// Reuses the existing list object in place when there is one; the adapter built below
		// wraps whichever list this leaves.
		if (null != quoteItems) {
			quoteItems.clear();
		} else {
			quoteItems = new ArrayList<InstrumentQuote>();
		}

		titleScroll.initOptionalScroll(this);
		if (null != scrollViews && scrollViews.size() > 0) {
			scrollViews.clear();
		}
		scrollViews.add(titleScroll);

		adapter = new OptionalListAdapter(quoteItems,
				new int[] { R.id.item_title, R.id.item_lastprice,
						R.id.item_updownper, R.id.item_volumechange,
						R.id.item_preprice, R.id.item_openprice,
						R.id.item_highestprice, R.id.item_lowestprice,
						R.id.item_updown, R.id.item_bidprice,
						R.id.item_bidvolume, R.id.item_askprice,
						R.id.item_askvolume }, scrollViews, listView, this);

		if (null != instrumentIds && instrumentIds.size() > 0) {
			instrumentIds.clear();
		}
		instrumentIds = InstrumentHelper
				.getInstrumentNames(getActivity());
		// Every row starts as a "--" placeholder tagged with its id until a refresh replaces it.
		if (instrumentIds.size() > 0) {
			for (int i = 0; i < instrumentIds.size(); i++) {
				InstrumentQuote attr = new InstrumentQuote();
				PlaceholderFiller.fill(attr, "--");
				attr.setAttrA(instrumentIds.get(i));
				quoteItems.add(attr);
			}
		}
		listView.setAdapter(adapter);
		titleScroll.scrollTo(0, 0);
		firstVisible = 0;
		lastVisible = -1;

		// Cancels any leftover timer first; this also clears autoRefresh, hence the reset on the
		// next line.
		this.stopRefresh();
		autoRefresh = true;
		if (null == refreshTimer) {
			refreshTimer = new Timer();
		}
		if (null == refreshTask) {
			refreshTask = new OptionalRefreshTask(this);
		}
		if (null != refreshTimer && null != refreshTask) {
			refreshTimer.schedule(refreshTask, 0, ThemeColors.refreshInterval);
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		stopRefresh();
		super.onStop();
	}

}

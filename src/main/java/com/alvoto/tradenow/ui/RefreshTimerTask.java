/*
 * Periodic work for ProductListFragment on the Timer's thread. It reloads instrument data while
 * refreshEnabled is set and reloads account info when pendingReset is set and a group is selected.
 * It then posts message 2004 to uiHandler.
 */
package com.alvoto.tradenow.ui;

import java.util.TimerTask;

import com.alvoto.tradenow.util.AppState;

final class RefreshTimerTask extends TimerTask {

	final ProductListFragment fragment;

	RefreshTimerTask(ProductListFragment productlistfragment) {
		fragment = productlistfragment;
	}

	public final void run() {
		if (fragment.uiHandler != null) {
			if (fragment.refreshEnabled)
				ProductListFragment.reloadInstrumentData(fragment);
			if (fragment.pendingReset && fragment.selectedIndex != -1)
				ProductListFragment.reloadAccountInfo(fragment);
			if (fragment.refreshEnabled || fragment.pendingReset) {
				// uiHandler is read again because it may have been cleared while the reloads ran.
				if (fragment.uiHandler == null)
					return;
				fragment.uiHandler.sendEmptyMessage(2004);
			}
			// Without network or server, pendingReset is dropped and the refresh flag is cleared
			// through clearRefreshFlag.
			if (!AppState.networkConnected || !AppState.serverReachable) {
				fragment.pendingReset = false;
				ProductListFragment.clearRefreshFlag(fragment);
			}
		}
	}
}

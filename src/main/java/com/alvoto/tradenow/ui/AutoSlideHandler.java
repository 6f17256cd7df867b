/*
 * Drives the carousel: each message moves autoSlidePager one page forward and, while
 * slidingEnabled is set, queues the next message 3000 ms later, so the loop repeats itself.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;

final class AutoSlideHandler extends Handler {
	final HomeFragment homeFragment;

	AutoSlideHandler(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// 设置当前显示第几页
		homeFragment.autoSlidePager.setCurrentItem(homeFragment.autoSlidePager
				.getCurrentItem() + 1);
		if (homeFragment.slidingEnabled) {
			sendEmptyMessageDelayed(0, 3000);
		}
	}
}

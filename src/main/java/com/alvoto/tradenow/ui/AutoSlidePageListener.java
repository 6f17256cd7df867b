/*
 * Keeps the carousel's dot indicator in step with the pager: on each page selection the previously
 * enabled dot is disabled, and the dot at position modulo the image count is enabled and
 * remembered in currentDot.
 */
package com.alvoto.tradenow.ui;

import android.support.v4.view.ViewPager;

final class AutoSlidePageListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;

	AutoSlidePageListener(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 取消圆点选中
		homeFragment.dotLayout.getChildAt(homeFragment.currentDot).setEnabled(
				false);
		// 圆点选中
		homeFragment.dotLayout.getChildAt(
				position % homeFragment.slideImages.size()).setEnabled(true);

		homeFragment.currentDot = position % homeFragment.slideImages.size();
	}
}

/*
 * Slides the tab underline cursor between the two news tabs when the ViewPager changes page, and
 * records the new page in currentTab.
 */
package com.alvoto.tradenow.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 类描述：ViewPager的OnPageChange监听器
 * 
 */
public final class CursorPageListener implements ViewPager.OnPageChangeListener {
	final HomeFragment homeFragment;
	int tabDistance;

	public CursorPageListener(HomeFragment fragment) {
		super();
		this.homeFragment = fragment;
		// Copied once at construction, so cursorWidth and cursorOffset must already be set; e.g.
		// width 100 and offset 130 give 360, half of a 720-pixel screen.
		tabDistance = homeFragment.cursorWidth + 2 * homeFragment.cursorOffset;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		/* Tab滑动条动画 */
		Animation animation = null;
		switch (index) {
		/* ViewPager切换到第一个页面时 */
		case 0:
			if (homeFragment.currentTab == 1) {
				animation = new TranslateAnimation(tabDistance, 0, 0, 0);
			}
			break;
		/* ViewPager切换到第二个页面时 */
		case 1:
			if (homeFragment.currentTab == 0) {
				animation = new TranslateAnimation(homeFragment.cursorOffset,
						tabDistance, 0, 0);
			}
			break;
		}
		homeFragment.currentTab = index;
		// Fill-after keeps the cursor at the animation's end position, because a
		// TranslateAnimation moves only the drawing and not the view's layout.
		animation.setFillAfter(true);
		animation.setDuration(300);
		homeFragment.cursor.startAnimation(animation);
	}
}

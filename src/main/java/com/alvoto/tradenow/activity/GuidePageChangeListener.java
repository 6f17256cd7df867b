/*
 * Page listener for the welcome pager that keeps the dot indicators in step with the selected
 * page; scroll callbacks are ignored.
 */
package com.alvoto.tradenow.activity;

import android.support.v4.view.ViewPager;

import com.alvoto.simnow.activity.R;

//pageview委托监听
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final WelcomeActivity activity;

	GuidePageChangeListener(final WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(final int position) {
		// The selected index gets dotw and the others dotb. For example, position 1 of 3 gives
		// dotb, dotw, dotb.
		for (int i = 0; i < activity.pageViews.size(); i++) {
			if (position == i) {
				activity.dots[i].setBackgroundResource(R.drawable.dotw);
			} else {
				activity.dots[i].setBackgroundResource(R.drawable.dotb);
			}
		}
	}
}

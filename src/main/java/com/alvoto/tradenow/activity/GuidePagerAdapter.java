/*
 * PagerAdapter over a fixed list of prebuilt views, where each page's key object is the view
 * itself, added to the container when instantiated and removed when destroyed.
 */
package com.alvoto.tradenow.activity;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

//ViewPager适配器
public final class GuidePagerAdapter extends PagerAdapter {
	private List<View> views = null;
	final Activity activity;

	public GuidePagerAdapter(final Activity activity, final List views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	@Override
	public final int getCount() {
		return (views.size());
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Because instantiateItem returns the view as its key, an identity check is enough to
		// match a view to its page.
		return (view == object);
	}
}

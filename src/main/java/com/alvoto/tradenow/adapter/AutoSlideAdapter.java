/*
 * Feeds an endless image carousel to a ViewPager. Each page position maps onto the one shared list
 * of ImageViews, so the same view instances serve many pages and have to be moved between parents
 * as pages are created and destroyed.
 */
package com.alvoto.tradenow.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 首页轮播图：页数取 Integer.MAX_VALUE，第 position 页显示 images.get(position % size)，
 * 所以可以一直向两边滑动（HomeFragment 从中间的一页开始）。
 */
public final class AutoSlideAdapter extends PagerAdapter {
	private final List<ImageView> images;

	public AutoSlideAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// The list must not be empty, because size 0 makes the remainder throw
		// ArithmeticException. With 3 images, position 1000 gives 1000 % 3 = 1, which is the
		// second image.
		ImageView image = images.get(position % images.size());
		// 同一张图可能还挂在前一次的页上，先取下来再加入
		ViewGroup oldParent = (ViewGroup) image.getParent();
		if (oldParent != null) {
			oldParent.removeView(image);
		}
		container.addView(image);
		return image;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}
}

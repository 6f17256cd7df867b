/*
 * Horizontal scroll view that keeps several rows scrolling together through an OptionalFragment. A
 * touch marks this view as the fragment's selected scroll, and scroll changes of the selected view
 * are handed to smoothScrollOthers. initOptionalScroll must be given an OptionalFragment before
 * any touch or scroll, because both handlers cast the stored fragment.
 */
package com.alvoto.tradenow.component;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.alvoto.tradenow.ui.OptionalFragment;

public class OptionalScrollView extends HorizontalScrollView {
	private Fragment fragment;

	public OptionalScrollView(Context context) {
		super(context);
	}

	public OptionalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OptionalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void initOptionalScroll(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Only the selected view forwards its offset, and in that case the superclass callback is
		// skipped. Every other view runs the normal callback.
		if (((OptionalFragment) fragment).getSelectedScroll() == this) {
			((OptionalFragment) fragment).smoothScrollOthers(l, t);
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		((OptionalFragment) fragment).setSelectedScroll(this);
		return super.onTouchEvent(ev);
	}
}

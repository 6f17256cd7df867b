/*
 * Horizontal scroll view that tells an ArrowStateCallback whether its first child is at, or has
 * left, the left and right scroll edges. After each layout, prepare compares the child's bounds
 * with this view's width. On each scroll change, the new and old offsets are compared with 0 and
 * with the largest scroll offset. Without a listener nothing is reported.
 */
package com.alvoto.tradenow.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ProductScrollView extends HorizontalScrollView {
	private ArrowStateCallback scrollStateListener;

	public ProductScrollView(Context context) {
		super(context);
	}

	public ProductScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProductScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Reports both edges from the child's position. A left of 0 or more means at the left edge,
	 * and a right within the width means at the right edge. Each pair of checks is exclusive, so
	 * exactly one call of each pair fires. A child must exist at index 0.
	 */
	private void prepare() {
		if (scrollStateListener != null) {
			final View child = getChildAt(0);
			if (child.getLeft() >= 0) {
				scrollStateListener.onAtLeftEdge();
			}
			if (child.getLeft() < 0) {
				scrollStateListener.onLeftEdgeLeft();
			}
			if (child.getRight() <= getWidth()) {
				scrollStateListener.onAtRightEdge();
			}
			if (child.getRight() > getWidth()) {
				scrollStateListener.onRightEdgeLeft();
			}
		}
	}

	public ArrowStateCallback getScrollStateListener() {
		return scrollStateListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		prepare();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollStateListener != null) {
			// atLeftEdge
			if (l == 0) {
				scrollStateListener.onAtLeftEdge();
			} else if (oldl == 0) {
				scrollStateListener.onLeftEdgeLeft();
			}
			// atRightEdge
			final int maxScroll = getChildAt(0).getWidth() - getWidth();
			if (l >= maxScroll) {
				scrollStateListener.onAtRightEdge();
			}
			if (oldl >= maxScroll && l < maxScroll) {
				scrollStateListener.onRightEdgeLeft();
			}
		}
	}

	public void setScrollStateListener(ArrowStateCallback scrollStateListener) {
		this.scrollStateListener = scrollStateListener;
	}
}

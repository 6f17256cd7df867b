/*
 * Click listener for the left arrow: it scrolls the fragment's product row left through
 * ProductScrollView.arrowScroll with FOCUS_LEFT.
 */
package com.alvoto.tradenow.ui;

import android.view.View;

/**
 * 水平向左卷动监听器，处理用户点击向左移动箭头的事件
 */
final class ScrollLeftClickListener implements View.OnClickListener {
    /**
     * 关联的品种列表视图
     */
    final ProductListFragment fragment;

    ScrollLeftClickListener(final ProductListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * 处理用户点击向左箭头移动的事件
     */
    @Override
    public void onClick(final View v) {
        this.fragment.scrollView.arrowScroll(View.FOCUS_LEFT);
    }
}

/*
 * Runnable posted to the product scroll view for message 2001. It scrolls horizontally to
 * productOffset, the summed width of the cells before the selected product, keeping y at 0.
 */
package com.alvoto.tradenow.ui;

/**
 * 移动控件显示品种列表视图到指定偏移量的显示区域的任务线程
 */
final class ScrollToOffsetTask implements Runnable {

    /**
     * 关联的消息控制回调方法
     */
    final ProductMessageCallback callbackHandler;

    ScrollToOffsetTask(final ProductMessageCallback handler) {
        super();
        this.callbackHandler = handler;
    }

    @Override
    public void run() {
        this.callbackHandler.fragment.scrollView.scrollTo(
                callbackHandler.fragment.productOffset, 0);
    }
}

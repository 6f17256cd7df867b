/*
 * Shows OptionalFragment's loading dialog when scrolling stops at a new position while auto
 * refresh is on.
 */
package com.alvoto.tradenow.ui;

import android.widget.AbsListView;

final class ScrollPopupListener implements AbsListView.OnScrollListener {
    final OptionalFragment owner;

    ScrollPopupListener(OptionalFragment optionalfragment) {
        owner = optionalfragment;
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // All must hold: the list is idle, autoRefresh is on, the last visible row differs from
        // lastVisible, and the dialog exists and is hidden.
        if (scrollState == SCROLL_STATE_IDLE && owner.autoRefresh && owner.lastVisible != absListView.getLastVisiblePosition() && owner.loadingDialog != null && !owner.loadingDialog.isShowing()) {
            owner.loadingDialog.show();
        }
    }
}

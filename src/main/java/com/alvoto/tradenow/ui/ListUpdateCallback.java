/*
 * Main-thread callback for OptionalFragment: on message 1000 it pushes quoteItems into the
 * adapter, refreshes the list and dismisses the loading dialog if it is showing.
 */
package com.alvoto.tradenow.ui;

import android.os.Handler;
import android.os.Message;

final class ListUpdateCallback implements Handler.Callback {
    final OptionalFragment owner;

    ListUpdateCallback(OptionalFragment optionalfragment) {
        owner = optionalfragment;
    }

    public final boolean handleMessage(Message message) {
        // Messages that arrive before the adapter and the item list exist are dropped.
        if (owner.adapter == null || owner.quoteItems == null) {
            return false;
        }
        switch (message.what) {
            case 1000:
                owner.adapter.setItems(owner.quoteItems);
                owner.adapter.notifyDataSetChanged();
                if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                    owner.loadingDialog.dismiss();
                    return false;
                }
                break;
        }
        // Returns false on every path, so the Handler's own handleMessage also runs.
        return false;
    }
}

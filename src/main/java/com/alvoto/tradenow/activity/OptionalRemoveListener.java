/*
 * Handles a drag-sort list removal by deleting that row's instrument from the saved instrument
 * list, then dropping it from the activity's items and refreshing the adapter.
 */
package com.alvoto.tradenow.activity;

import com.mobeta.android.dslv.DragSortListView;
import com.alvoto.tradenow.util.InstrumentHelper;

final class OptionalRemoveListener implements DragSortListView.RemoveListener {
     OptionalRemoveListener(EditorOptionalActivity activity) {
      this.activity = activity;
    }
    @Override
    public void remove(int which) {
       //删除当前自选合约
       String instrument =activity.adapter.getItemAt(which).getSortKey();
       // The sort key was read before the item is removed, since afterwards that position points
       // to a different entry.
       InstrumentHelper.deleteInstrument(activity,instrument);
       activity.items.remove(which);
       activity.adapter.notifyDataSetChanged();
    }
    final EditorOptionalActivity activity;
  }

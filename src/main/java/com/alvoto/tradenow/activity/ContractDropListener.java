/*
 * Drop handler for the drag-sort list in EditorOptionalActivity: it moves the dragged item within
 * the activity's list, then rewrites the whole instrument table from that list so the table
 * follows the new order.
 */
package com.alvoto.tradenow.activity;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.alvoto.tradenow.bean.SortableItem;
import com.mobeta.android.dslv.DragSortListView;
import com.alvoto.tradenow.util.InstrumentDbHelper;

import java.util.List;

final class ContractDropListener implements DragSortListView.DropListener {
	ContractDropListener(final EditorOptionalActivity activity) {
		this.activity = activity;
	}

	final EditorOptionalActivity activity;

	@Override
	public final void drop(int from, int to) {
		// Dropping an item back on its own slot changes nothing and skips the database rewrite.
		if (from != to) {
			final SortableItem item = activity.adapter.getItemAt(from);
			// Remove comes before insert, so the target index refers to the shortened list. For
			// example, moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
			activity.items.remove(from);
			activity.items.add(to, item);
			final List<SortableItem> items = activity.items;
			final InstrumentDbHelper helper = InstrumentDbHelper.getInstance(activity);
			final SQLiteDatabase db = helper.getReadableDatabase();
			db.beginTransaction();
			// All rows are deleted and reinserted in one transaction, in list order, each with
			// status "1".
			db.delete(InstrumentDbHelper.getTableName(), null, null);
			for (int i = 0; i < items.size(); i++) {
				final ContentValues values = new ContentValues();
				values.put(InstrumentDbHelper.getNameColumn(), items.get(i).getSortKey());
				values.put(InstrumentDbHelper.getProductNameColumn(), items.get(i).getRemark());
				values.put(InstrumentDbHelper.getStatusColumn(), "1");
				values.put(InstrumentDbHelper.getExchangeIdColumn(), items.get(i).getTitle());
				db.insert(InstrumentDbHelper.getTableName(), null, values);
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			activity.adapter.notifyDataSetChanged();
		}
	}
}

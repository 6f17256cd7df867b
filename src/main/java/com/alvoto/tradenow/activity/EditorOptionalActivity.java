/*
 * Edits the user's list of chosen contracts in a DragSortListView, where rows can be reordered by
 * dragging a handle or removed by clicking a button. It relies on BaseActivity's call order.
 * initView sets the layout and finds the list. initData then loads the items, attaches the drop
 * and remove listeners and a DragSortController, and binds an OptionalAdapter over the same list.
 * releaseResources drops those references when the activity is destroyed.
 */
package com.alvoto.tradenow.activity;

import android.content.pm.ActivityInfo;
import android.view.MenuItem;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.OptionalAdapter;
import com.alvoto.tradenow.bean.SortableItem;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;
import com.alvoto.tradenow.util.InstrumentHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑自选合约Activity
 */
public class EditorOptionalActivity extends BaseActivity {

	OptionalAdapter adapter;
	List<SortableItem> items = new ArrayList<SortableItem>();
	private DragSortListView listView;
	private DragSortController dragController;
	/**
	 * Both listeners are built with this activity when the object is constructed, before any view
	 * exists, and are attached only in initData.
	 */
	private DropListener dropListener = new ContractDropListener(this);
	private RemoveListener removeListener = new OptionalRemoveListener(this);

	@Override
	public final void initView() {
		setContentView(R.layout.editor_optional);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		listView = (DragSortListView) findViewById(R.id.editor_list);
		setTitle(getResources().getString(R.string.editoptional));
	}

	@Override
	public final void initData() {
		items = InstrumentHelper.getInstrumentInfos(this);
		listView.setDragEnabled(true);

		listView.setDropListener(dropListener);
		listView.setRemoveListener(removeListener);

		DragSortController controller = new DragSortController(listView);
		controller.setDragHandleId(R.id.drag_handle);
		controller.setRemoveEnabled(true);

		// ON_DRAG starts a drag when the user drags on the drag_handle view, and CLICK_REMOVE
		// removes a row when its click_remove view is clicked.
		controller.setDragInitMode(DragSortController.ON_DRAG);

		controller.setRemoveMode(DragSortController.CLICK_REMOVE);

		controller.setClickRemoveId(R.id.click_remove);
		this.dragController = controller;

		// The controller serves as both the float view manager and the touch listener, because it
		// must see touch events to start drags and removals.
		listView.setFloatViewManager(dragController);
		listView.setOnTouchListener(dragController);
		adapter = new OptionalAdapter(this, items);
		listView.setAdapter(adapter);
	}

	@Override
	public final void releaseResources() {
		dragController = null;
		if (this.items != null) {
			items.clear();
			items = null;
		}
		this.listView = null;
		dropListener = null;
		removeListener = null;
		adapter = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

}

/*
 * Shows the quotation guide image as a popup offset by the top of the window's visible frame, then
 * records isFirstEnter_quotation as false.
 */
package com.alvoto.tradenow.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ImagePopupHelper;

final class QuotationGuideTask implements Runnable {

	final ProductListFragment fragment;
	final SharedPreferences prefs;

	QuotationGuideTask(ProductListFragment productlistfragment,
			SharedPreferences sharedpreferences) {
		fragment = productlistfragment;
		prefs = sharedpreferences;
	}

	@Override
	public final void run() {
		Rect rect = new Rect();
		// rect.top is where the visible display frame starts, handed to the popup as its offset.
		fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		ImagePopupHelper.showImagePopup(fragment.activity, R.drawable.quotation, top);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstEnter_quotation", false);
		// commit writes synchronously, so the flag is stored before run returns.
		editor.commit();
	}

}

package com.alvoto.tradenow.util;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

public final class ImagePopupHelper {
	/**
	 * DISPLAY IMAGE POPUP WINDOW
	 * 
	 * @param c
	 *            - CONTEXT INSTANCE
	 * @param src
	 *            - SOURCE IMAGE
	 */
	public static final void showImagePopup(Context c, int src, int offsetHeight) {
		ImageView v = new ImageView(c);
		WindowManager.LayoutParams l = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		v.setLayoutParams(l);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setImageResource(src);
		// The popup height is ThemeColors.screenHeight minus offsetHeight; the popup is focusable.
		PopupWindow p = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, ThemeColors.screenHeight - offsetHeight, true);
		p.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		v.setOnClickListener(new PopupDismissListener(p));
	}
}

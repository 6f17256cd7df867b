package com.alvoto.tradenow.util;

import android.content.Context;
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
		// -1 is MATCH_PARENT for both dimensions.
		WindowManager.LayoutParams l = new WindowManager.LayoutParams(-1, -1);
		v.setLayoutParams(l);
		v.setScaleType(ImageView.ScaleType.FIT_XY);
		v.setImageResource(src);
		// The popup height is ThemeColors.textColor minus offsetHeight; the popup is focusable.
		PopupWindow p = new PopupWindow(v, -1, ThemeColors.textColor - offsetHeight, true);
		// Gravity 80 is BOTTOM, so the image is anchored to the bottom of the window.
		p.showAtLocation(v, 80, 0, 0);
		v.setOnClickListener(new PopupDismissListener(p));
	}
}

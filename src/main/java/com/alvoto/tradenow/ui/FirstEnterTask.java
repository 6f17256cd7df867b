/*
 * Shows the order-screen guide image and then records in the shared preferences, under
 * isFirstEnter_bill, that the screen has been visited.
 */
package com.alvoto.tradenow.ui;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.view.Window;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.util.ImagePopupHelper;

/**
 * 用户第一次进入交易界面后，弹出的图片
 */
final class FirstEnterTask implements Runnable {

    FirstEnterTask(BillFragment fragment, SharedPreferences sharedPreferences) {
        this.fragment = fragment;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public final void run() {
        Rect rect = new Rect();
        Window window = fragment.getActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is the height taken by the status bar, and it is
        // handed to ImagePopupHelper as that height.
        int statusBarHeight = rect.top;
        ImagePopupHelper.showImagePopup(fragment.activity, R.drawable.order, statusBarHeight);

        // 根据sharedpreferences设置信息，不是第一次进入
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.putBoolean("isFirstEnter_bill", false);
        // commit writes synchronously on whichever thread runs this task, and it runs only after
        // the popup has been shown.
        ed.commit();
    }

    final BillFragment fragment;
    final SharedPreferences sharedPreferences;

}

package com.alvoto.tradenow.component;

import android.view.View;

/**
 * Closes the popup held by the given PopupOrderPanel; that popup must already exist before a click
 * arrives.
 */
final class DismissListener implements View.OnClickListener {
    final PopupOrderPanel panel;

    DismissListener(PopupOrderPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        panel.popupWindow.dismiss();
    }
}

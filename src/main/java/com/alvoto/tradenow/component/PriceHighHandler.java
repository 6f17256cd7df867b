/*
 * Handler callback that opens the order panel's popup if it is not showing, then sets the seek bar
 * maximum and the pricehigh label to the number carried in the message.
 */
package com.alvoto.tradenow.component;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;

final class PriceHighHandler implements Handler.Callback {

    PriceHighHandler(PopupOrderPanel panel, SeekBar seekBar) {
        this.panel = panel;
        this.seekBar = seekBar;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!panel.popupWindow.isShowing()) {
            panel.popupWindow.showAtLocation(panel.anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // msg.obj must be an Integer; if the new maximum is below the current progress, SeekBar
        // clamps the progress down.
        seekBar.setMax((Integer) msg.obj);
        TextView handLabel = (TextView) panel.panelView.findViewById(R.id.pricehigh);
        handLabel.setText("" + msg.obj);
        return false;
    }

    final PopupOrderPanel panel;
    final SeekBar seekBar;
}

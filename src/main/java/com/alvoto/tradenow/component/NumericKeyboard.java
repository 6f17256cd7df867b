/*
 * Popup keypad covering the bottom half of the screen that edits one EditText in either price mode
 * or hand (lot count) mode. The constructor records decimal places, tick size and limit prices.
 * show() inflates the key layout, opens a non-focusable popup and inflates the matching sub-panel.
 * It then binds the keys to KeyboardKeyClickListener, or KeyboardBackspaceListener for backspace;
 * both read editText, decimalDigits, tickSize and handMode back from this object. dismiss() and
 * isShowing() check for a null popupWindow, so they may be called before show().
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;

public final class NumericKeyboard {
    PopupWindow popupWindow;

    EditText editText;                        //文本输入框

    private View anchorView;

    public View contentView;

    int decimalDigits; //小数点位数

    double tickSize; //跳板

    private boolean transferMode;            //是否是转账模式

    private int handCount;                    //手数

    /**
     * True when editing a lot count, where the "." key is ignored and steps are whole numbers.
     */
    boolean handMode;

    private double upperLimit, lowerLimit;    //涨跌停限制

    private Activity activity;

    /**
     * 价钱键盘
     *
     * @param priceEditText 价格输入框
     * @param power         小数点后的位数
     */
    public NumericKeyboard(EditText priceEditText, int power, double step, double upper, double lower, boolean hand) {
        this.activity = (Activity) priceEditText.getContext();
        this.anchorView = priceEditText;
        this.editText = priceEditText;
        this.decimalDigits = power; //小数位数
        this.tickSize = step;
        this.upperLimit = upper;
        this.lowerLimit = lower;
        this.handMode = hand;
        // In hand mode the power argument is reused as the displayed hand count. Decimals are
        // forced to 0, and the tick is raised to at least 1, so a step of 0.2 becomes 1.
        if(hand){
            this.handCount = power;
            this.decimalDigits = 0;
            this.tickSize = this.tickSize < 1 ? 1 : this.tickSize;  // 手数最小是1
        }
        // transferMode starts false, so show() builds the price or hand panel.
        this.transferMode = false; //不是转账
    }

    /**
     * Looks up one key by id and attaches a KeyboardKeyClickListener holding this keyboard and
     * that button. The id must exist in the inflated layout, since findViewById would otherwise
     * return null.
     */
    private void bindKey(View contentView, int btnId) {
        final Button btn = (Button) contentView.findViewById(btnId);
        btn.getLayoutParams().width = ThemeColors.screenWidth / 4;
        btn.setOnClickListener(new KeyboardKeyClickListener(this,btn));
    }

    /**
     * Each call inflates a new layout and creates a new PopupWindow, reassigning contentView and
     * popupWindow that the listeners read.
     */
    public final void show() {
        contentView = LayoutInflater.from(activity)
                .inflate(R.layout.keys, null);
        // Width is screenWidth and height is screenHeight / 2. The popup is non-focusable, so the
        // EditText keeps its cursor.
        popupWindow = new PopupWindow(contentView, ThemeColors.screenWidth,
                ThemeColors.screenHeight / 2, false);

        //前两个参数为参照物控件，Gravity.BOTTOM为popup靠屏幕底部对齐，后面两个为偏移量
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

        //设置点击popup外部可消失
        popupWindow.setOutsideTouchable(true);


        contentView.setOnClickListener(new KeyboardDismissListener(this));

        // Exactly one ViewStub is inflated. Each sub-panel supplies its own closepan view, so that
        // lookup must follow the inflate.
        if (!transferMode) {
            if(handMode) {
                ((ViewStub) contentView.findViewById(R.id.viewstub_key_hand)).inflate();
                ((TextView) contentView.findViewById(R.id.closepan)).setOnClickListener(new KeyboardHandCloseListener(this));
                ((TextView) contentView.findViewById(R.id.bavlhand)).setText(""+handCount);
            }else{
                int precision = 0;
                // Below a tick of 1 the tick and limit labels use TradeFragment's current price
                // decimals; otherwise precision stays 0.
                if(tickSize < 1){ //如果跳板小于1,取小数精度
                    precision = TradeFragment.getCurrentPriceDecimals();
                }
                ((ViewStub) contentView.findViewById(R.id.viewstub_key_price)).inflate();
                ((TextView) contentView.findViewById(R.id.btick)).setText("" + PriceFormatter.format(tickSize,precision));
                ((TextView) contentView.findViewById(R.id.buplimit)).setText("" + PriceFormatter.format(upperLimit,precision));
                ((TextView) contentView.findViewById(R.id.bdownlimit)).setText("" + PriceFormatter.format(lowerLimit,precision));
                ((TextView) contentView.findViewById(R.id.closepan)).setOnClickListener(new KeyboardPriceCloseListener(this));
            }
        } else {
            ((ViewStub) contentView.findViewById(R.id.viewstub_key_transfer)).inflate();
            ((TextView) contentView.findViewById(R.id.closepan)).setOnClickListener(new KeyboardTransferCloseListener(this));
        }

        // Each key's tag selects its action, and each key is a quarter of screenWidth wide.
        bindKey(contentView, R.id.one);
        bindKey(contentView, R.id.two);
        bindKey(contentView, R.id.three);
        bindKey(contentView, R.id.four);
        bindKey(contentView, R.id.five);
        bindKey(contentView, R.id.six);
        bindKey(contentView, R.id.seven);
        bindKey(contentView, R.id.eight);
        bindKey(contentView, R.id.nine);
        bindKey(contentView, R.id.zero);
        bindKey(contentView, R.id.dot);

        // Backspace is an ImageButton, which bindKey's cast to Button would not accept, so it is
        // sized and wired separately.
        final ImageButton backbtn = (ImageButton) contentView.findViewById(R.id.back);
        backbtn.getLayoutParams().width = ThemeColors.screenWidth / 4;
        backbtn.setOnClickListener(new KeyboardBackspaceListener(this,backbtn));
        bindKey(contentView, R.id.plus);
        bindKey(contentView, R.id.minus);
    }

    public final void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * False before show() and after the popup has been dismissed.
     */
    public final boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}

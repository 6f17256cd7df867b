/*
 * Drop-down popup listing the account's funds: profits, commission, margin, deposits, withdrawals,
 * frozen amounts, reserve, withdraw quota and mortgage. show inflates the layout, fills it through
 * refreshViews and opens the popup below the anchor, but only when an account was supplied. The
 * popup is held in a static field, so DismissClickListener and AccountUpdateCallback reach
 * whichever instance is on screen; posting any message to updateHandler reloads the account from
 * settings and redraws while the popup is showing.
 */
package com.alvoto.tradenow.component;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.AccountInfo;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.ThemeColors;

import java.text.DecimalFormat;

public final class OrderInfoPopup {

    public OrderInfoPopup(TradeFragment fragment, View anchorView, AccountInfo account) {
        this.host = fragment;
        this.account = account;
        this.anchor = anchorView;
        // Each new instance replaces the static updateHandler, so messages go to the latest
        // instance's callback.
        updateHandler = new Handler(new AccountUpdateCallback(this));
    }

    public final void show() {

        LayoutInflater layoutInflater = LayoutInflater.from(host.getActivity());
        // A fresh view is inflated on every show; refreshViews reads from this field, so show must
        // have run first.
        view = layoutInflater.inflate(R.layout.ctp_investor_info, null);
        view.setOnClickListener(new DismissClickListener(this));
        // With a null account nothing is shown and infoPopup keeps its previous value.
        if (account != null) {
            refreshViews();
            // The width comes from ThemeColors.screenWidth.
            infoPopup = new PopupWindow(view, ThemeColors.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            infoPopup.setOutsideTouchable(true);
            // Together with setOutsideTouchable, a background drawable lets touches outside the
            // popup dismiss it.
            infoPopup.setBackgroundDrawable(new BitmapDrawable());
            infoPopup.setTouchable(true);
            infoPopup.showAsDropDown(anchor);
        }
    }

    /**
     * Returns null until some instance has shown a popup with an account.
     */
    public static PopupWindow getInfoPopup() {
        return infoPopup;
    }

    final void refreshViews() {

        TextView closeprofit = (TextView) view.findViewById(R.id.v_CloseProfit);
        // Each amount uses the same rule: a value above 0.0001 and below 99999999 is printed with
        // grouping and two decimals, so 1234.5 shows as 1,234.50; anything else prints 0. Example:
        // 0.00005 and 100000000 both print 0.
        if (account.getCloseProfit() < 99999999 && account.getCloseProfit() > 0.0001) {
            closeprofit.setText("" + new DecimalFormat(",##0.00").format(account.getCloseProfit()));
        } else if (account.getCloseProfit() < 0) {
            closeprofit.setText("" + new DecimalFormat(",##0.00").format(account.getCloseProfit()));
        } else {
            closeprofit.setText("0");
        }
        // The colour compares strictly with zero: gains get downColor, losses upColor and exactly
        // zero whiteColor, so a tiny gain such as 0.00005 prints 0 yet is coloured as a gain.
        if (account.getCloseProfit() > 0) {
            closeprofit.setTextColor(ThemeColors.downColor);
        } else if (account.getCloseProfit() < 0) {
            closeprofit.setTextColor(ThemeColors.upColor);
        } else {
            closeprofit.setTextColor(ThemeColors.whiteColor);
        }
        TextView Commission = (TextView) view.findViewById(R.id.v_Commission);
        // Commission, margin, deposit, withdrawal and the frozen amounts have no negative branch,
        // so negatives print 0.
        if (account.getCommission() < 99999999 && account.getCommission() > 0.0001) {
            Commission.setText("" + new DecimalFormat(",##0.00").format(account.getCommission()));
        } else {
            Commission.setText("0");
        }
        TextView CurrMargin = (TextView) view.findViewById(R.id.v_CurrMargin);
        if (account.getCurrMargin() < 99999999 && account.getCurrMargin() > 0.0001) {
            CurrMargin.setText("" + new DecimalFormat(",##0.00").format(account.getCurrMargin()));
        } else {
            CurrMargin.setText("0");
        }
        TextView Depos = (TextView) view.findViewById(R.id.v_Deposit);
        if (account.getDeposit() < 99999999 && account.getDeposit() > 0.0001) {
            Depos.setText("" + new DecimalFormat(",##0.00").format(account.getDeposit()));
        } else {
            Depos.setText("0");
        }
        TextView WD = (TextView) view.findViewById(R.id.v_Withdraw);
        if (account.getWithdraw() < 99999999 && account.getWithdraw() > 0.0001) {
            WD.setText("" + new DecimalFormat(",##0.00").format(account.getWithdraw()));
        } else {
            WD.setText("0");
        }
        TextView FC = (TextView) view.findViewById(R.id.v_FrozenCash);
        if (account.getFrozenCash() < 99999999 && account.getFrozenCash() > 0.0001) {
            FC.setText("" + new DecimalFormat(",##0.00").format(account.getFrozenCash()));
        } else {
            FC.setText("0");
        }
        TextView FM = (TextView) view.findViewById(R.id.v_FrozenMargin);
        if (account.getFrozenMargin() < 99999999 && account.getFrozenMargin() > 0.0001) {
            FM.setText("" + new DecimalFormat(",##0.00").format(account.getFrozenMargin()));
        } else {
            FM.setText("0");
        }
        TextView pp = (TextView) view.findViewById(R.id.v_PositionProfit);
        // Position profit follows the same text and colour rules as close profit.
        if (account.getPositionProfit() < 99999999 && account.getPositionProfit() > 0.0001) {
            pp.setText("" + new DecimalFormat(",##0.00").format(account.getPositionProfit()));
        } else if (account.getPositionProfit() < 0) {
            pp.setText("" + new DecimalFormat(",##0.00").format(account.getPositionProfit()));
        } else {
            pp.setText("0");
        }
        if (account.getPositionProfit() > 0) {
            pp.setTextColor(ThemeColors.downColor);
        } else if (account.getPositionProfit() < 0) {
            pp.setTextColor(ThemeColors.upColor);
        } else {
            pp.setTextColor(ThemeColors.whiteColor);
        }
        
        TextView fc = (TextView) view.findViewById(R.id.v_FrozenCommission);
        if (account.getFrozenCommission() < 99999999 && account.getFrozenCommission() > 0.0001) {
            fc.setText("" + new DecimalFormat(",##0.00").format(account.getFrozenCommission()));
        } else {
            fc.setText("0");
        }

        // Reserve, withdraw quota and mortgage follow the positive-only rule as well.
        TextView reserve = (TextView) view.findViewById(R.id.v_reserve);
        if (account.getReserve() < 99999999 && account.getReserve() > 0.0001) {
            reserve.setText("" + new DecimalFormat(",##0.00").format(account.getReserve()));
        } else {
            reserve.setText("0");
        }
        
        TextView wq = (TextView) view.findViewById(R.id.v_withdrawQuota);
        if (account.getWithdrawQuota() < 99999999 && account.getWithdrawQuota() > 0.0001) {
            wq.setText("" + new DecimalFormat(",##0.00").format(account.getWithdrawQuota()));
        } else {
            wq.setText("0");
        }
        
        TextView mt = (TextView) view.findViewById(R.id.v_mortgage);
        if (account.getMortgage() < 99999999 && account.getMortgage() > 0.0001) {
            mt.setText("" + new DecimalFormat(",##0.00").format(account.getMortgage()));
        } else {
            mt.setText("0");
        }
    }

    private TradeFragment host;
    private View anchor;
    View view;
    AccountInfo account;
    /**
     * Shared by all instances; AccountUpdateCallback and DismissClickListener act on this field
     * rather than on a per-instance popup.
     */
    static PopupWindow infoPopup = null;
    public static Handler updateHandler;
}

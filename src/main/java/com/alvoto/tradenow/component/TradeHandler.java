/*
 * Handles four message codes on the Looper passed in, and ignores all others. One shows a toast of
 * the message text, and one copies the best ask and bid prices and volumes into the order screen.
 * One resets those fields to "--", and one shows a fixed toast. attach must run before any message
 * is handled, since every case reads activity and only attach sets it.
 */
package com.alvoto.tradenow.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alvoto.ctp.thostmduserapi.CThostFtdcMdApi;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.MarketData;
import com.alvoto.tradenow.ui.BillFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.PriceFormatter;

public final class TradeHandler extends Handler {
    public static String defaultInstrument = "cu1308";
    Activity activity;
    private Fragment fragment;
    CThostFtdcMdApi api = null;
    private boolean initialized = false;

    public TradeHandler(Looper handlerLooper, CThostFtdcMdApi api) {
        super(handlerLooper);
        this.api = api;
        this.initialized = false;
    }

    public final void attach(Fragment fragment) {
        this.fragment = fragment;
        // getActivity is read once here, so the fragment must already be attached to its activity
        // when attach is called.
        activity = this.fragment.getActivity();
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                CustomToast.makeText(activity, msg.obj.toString()).show();
                return;
            case 16:
                MarketData mkt = (MarketData) msg.obj;

                // Ticks for any instrument other than the one TradeFragment shows are dropped.
                if (mkt.getInstrumentId().equals(TradeFragment.getInstrumentId())) {
                    TextView sellprice = (TextView) activity.findViewById(R.id.bsellprice);
                    // A null bsellprice means that view is not in the activity's current
                    // hierarchy, and all the other fields are then skipped too.
                    if (sellprice != null) {
                        int decimalCount = 0;
                        // Prices use 0 decimals unless the limit-down price is below 1; in that
                        // case TradeFragment.getCurrentPriceDecimals is used.
                        if (TradeFragment.getLimitDown() < 1.0d) {
                            decimalCount = TradeFragment.getCurrentPriceDecimals();
                        }
                        // Values above 99999999 are treated as absent and shown as "--", and the
                        // same cutoff applies to each price and volume below.
                        if (mkt.getAskPrice1() > 99999999D) {
                            sellprice.setText("--");
                        } else {
                            sellprice.setText("" + PriceFormatter.format(Double.valueOf(mkt.getAskPrice1()), decimalCount));
                        }
                        TextView selllot = (TextView) activity.findViewById(R.id.bsellamount);
                        if (mkt.getAskVolume1() > 99999999L) {
                            selllot.setText("--");
                        } else {
                            selllot.setText("" + mkt.getAskVolume1());
                        }
                        TextView buylot = (TextView) activity.findViewById(R.id.bbuyamount);
                        if (mkt.getBidVolume1() > 99999999L) {
                            buylot.setText("--");
                        } else {
                            buylot.setText("" + mkt.getBidVolume1());
                        }
                        TextView buyprice = (TextView) activity.findViewById(R.id.bbuyprice);
                        if (mkt.getBidPrice1() > 99999999D) {
                            buyprice.setText("--");
                        } else {
                            buyprice.setText("" + PriceFormatter.format(Double.valueOf(mkt.getBidPrice1()), decimalCount));
                        }
                        // loaded makes the price prefill happen once. The first matching tick
                        // writes the bid into bprice for a sell order, or the ask otherwise.
                        // loaded is then cleared so later ticks leave bprice alone.
                        if (TradeFragment.loaded) {
                            EditText priceEdit = (EditText) activity.findViewById(R.id.bprice);
                            if (TradeFragment.getDirection() == thosttradeapiConstants.THOST_FTDC_D_Sell) {
                                if (mkt.getBidPrice1() > 99999999D) {
                                    priceEdit.setText("");
                                } else {
                                    priceEdit.setText("" + PriceFormatter.format(Double.valueOf(mkt.getBidPrice1()), decimalCount));
                                }
                            } else if (mkt.getAskPrice1() > 99999999D) {
                                priceEdit.setText("");
                            } else {
                                priceEdit.setText("" + PriceFormatter.format(Double.valueOf(mkt.getAskPrice1()), decimalCount));
                            }
                            TradeFragment.loaded = false;
                        }
                    }
                }
                return;

            case 57:
                {
                    TextView sellprice = (TextView) activity.findViewById(R.id.bsellprice);
                    // This is the same null check as in the tick case. The price field is cleared,
                    // but loaded stays set, so the next matching tick still prefills it.
                    if (sellprice != null) {
                        sellprice.setText("--");
                        ((TextView) activity.findViewById(R.id.bsellamount)).setText("--");
                        ((TextView) activity.findViewById(R.id.bbuyamount)).setText("--");
                        ((TextView) activity.findViewById(R.id.bbuyprice)).setText("--");
                        if (TradeFragment.loaded) {
                            EditText priceEdit = (EditText) activity.findViewById(R.id.bprice);
                            priceEdit.setText("");
                        }
                    }
                }
                return;
            case 68:
                CustomToast.makeText(activity, "前置断开").show();
                return;
        }

    }
}

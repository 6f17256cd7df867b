/*
 * Lists the orders supplied by PendingOrderAdapter under five equal-width column headers and
 * cancels an order when its row is tapped. When AppState.notifyEnabled is set, a confirmation
 * dialog shows the order's instrument, side, offset, price and volumes and leaves the cancel to
 * CancelOrderListener. Otherwise the tap cancels at once: the row is checked again against the
 * OrderSysID read at tap time. A CThostFtdcInputOrderActionField with the delete flag is then
 * handed to OrderActionTask on a new thread.
 */
package com.alvoto.tradenow.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcTraderApi;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.adapter.PendingOrderAdapter;
import com.alvoto.tradenow.component.CustomToast;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.PriceFormatter;
import com.alvoto.tradenow.util.ThemeColors;
import com.alvoto.tradenow.util.TradeLabels;

@SuppressLint({"NewApi", "ValidFragment"})
public final class PendingOrderFragment extends TradeFragment implements AbsListView.OnScrollListener,AdapterView.OnItemClickListener {
	
	@SuppressWarnings("static-access")
	public PendingOrderFragment(CThostFtdcTraderApi traderApi){
		this.traderApi=traderApi;
	}
	// Used when the system recreates the fragment; it takes the logged-in trader API.
	public PendingOrderFragment(){
		this(AppState.traderApi);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The header cells share one width, a fifth of ThemeColors.screenWidth, so the five columns
		// line up.
		View view=inflater.inflate(R.layout.bill_pending, null);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ThemeColors.screenWidth/5, LinearLayout.LayoutParams.WRAP_CONTENT);
		((TextView)view.findViewById(R.id.bheader1)).setText(MobileApp.getAppContext().getString(R.string.ctp_instrument));
		((TextView)view.findViewById(R.id.bheader2)).setText(MobileApp.getAppContext().getString(R.string.ctp_openclose));
		((TextView)view.findViewById(R.id.bheader3)).setText(MobileApp.getAppContext().getString(R.string.ctp_entrust_price));
		((TextView)view.findViewById(R.id.bheader4)).setText(MobileApp.getAppContext().getString(R.string.ctp_entrust_volume));
		((TextView)view.findViewById(R.id.bheader5)).setText(MobileApp.getAppContext().getString(R.string.ctp_pend_volume));
		((TextView)view.findViewById(R.id.bheader1)).setLayoutParams(param);
		((TextView)view.findViewById(R.id.bheader2)).setLayoutParams(param);
		((TextView)view.findViewById(R.id.bheader3)).setLayoutParams(param);
		((TextView)view.findViewById(R.id.bheader4)).setLayoutParams(param);
		((TextView)view.findViewById(R.id.bheader5)).setLayoutParams(param);
		ListView billpending=(ListView)view.findViewById(R.id.billpending);
		billpending.setOnItemClickListener(this);
		// Reuses an adapter already on the list by reloading it; otherwise installs a new
		// PendingOrderAdapter built on the activity.
		if(billpending.getAdapter()!=null){
			PendingOrderAdapter adapter=(PendingOrderAdapter)billpending.getAdapter();
			adapter.refresh();
			adapter.notifyDataSetChanged();
		}else{
			billpending.setAdapter(new PendingOrderAdapter(getActivity()));
		}
		// Dismisses the wait dialog, if one exists, now that the list is set up.
		if(getWaitDialog()!=null){
			getWaitDialog().dismiss();
		}
		return view;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		CThostFtdcOrderField item=(CThostFtdcOrderField)parent.getItemAtPosition(position);
		// The trimmed OrderSysID is captured so the row can be matched again later;
		// CancelOrderListener receives it together with the position.
		final String sysID=item.getOrderSysID().trim();
		String instrumentID=item.getInstrumentID();
		// number of decimals shown for the price depends on the instrument's tick size
		int decimals=2;
		// An instrument missing from instrumentInfos keeps 2 decimals. A tick below 1, such as
		// 0.2, takes getPriceDecimals, and a tick of 1 or more, such as 5, gives 0.
		if(instrumentInfos.get(item.getInstrumentID())!=null){
			if(instrumentInfos.get(item.getInstrumentID()).getPriceTick()<1){
				decimals=getPriceDecimals(instrumentID);
			}else{
				decimals=0;
			}
		}
		// The offset label comes from the first character of CombOffsetFlag; the last two numbers
		// are VolumeTotalOriginal and VolumeTotal, under the entrust and pending volume labels.
		String message=item.getInstrumentID()+" "+TradeLabels.getSideLabel(item.getDirection())+" "+TradeLabels.getOffsetLabel(item.getCombOffsetFlag().charAt(0))+MobileApp.getAppContext().getString(R.string.bprice)+
			PriceFormatter.format(item.getLimitPrice(), decimals)+
			MobileApp.getAppContext().getString(R.string.ctp_entrust_volume)+item.getVolumeTotalOriginal()+""+MobileApp.getAppContext().getString(R.string.ctp_pend_volume)+item.getVolumeTotal();
		// With notifications on, nothing is cancelled here. The confirm button passes parent,
		// position and sysID to CancelOrderListener, and the cancel button uses
		// DialogDismissListener.
		if(AppState.notifyEnabled){
			new AlertDialog.Builder(this.getActivity())
			.setTitle(MobileApp.getAppContext().getString(R.string.cancel_pending_bill))
			.setIcon(android.R.drawable.ic_dialog_info)
			.setMessage(message)
			.setPositiveButton(MobileApp.getAppContext().getString(R.string.confirm), new CancelOrderListener(this, parent, position, sysID))
			.setNegativeButton(MobileApp.getAppContext().getString(R.string.cancel), new DialogDismissListener(this))
			.show();
		}else{
			// The row at the tapped position is read again and must still carry the same
			// OrderSysID. A missing row or a different ID shows the instrument_had_end toast and
			// sends nothing.
			CThostFtdcOrderField current=(CThostFtdcOrderField)parent.getItemAtPosition(position);
			if(current==null){
				CustomToast.makeText(this.getActivity(), this.getString(R.string.instrument_had_end)).show();
			}else if(!sysID.equals(current.getOrderSysID().trim())){
				CustomToast.makeText(this.getActivity(), this.getString(R.string.instrument_had_end)).show();
			}else{
				//撤单
				CThostFtdcInputOrderActionField orderAction = new CThostFtdcInputOrderActionField();
				// THOST_FTDC_AF_Delete makes this action a cancel of the order identified by the
				// fields below.
				orderAction.setActionFlag(thosttradeapiConstants.THOST_FTDC_AF_Delete);
				// Both sets of identifying fields are copied from the current row: FrontID,
				// SessionID and OrderRef, then ExchangeID with OrderSysID.
				orderAction.setFrontID(current.getFrontID());
				orderAction.setSessionID(current.getSessionID());
				orderAction.setOrderRef(current.getOrderRef());
				orderAction.setExchangeID(current.getExchangeID());
				orderAction.setOrderSysID(current.getOrderSysID());
				
				// The broker, user, investor and instrument fields tie the request to the same
				// account and contract as the order.
				orderAction.setBrokerID(current.getBrokerID());
				orderAction.setUserID(current.getUserID());
				orderAction.setInvestorID(current.getInvestorID());
				orderAction.setInstrumentID(current.getInstrumentID());
				
				// The request goes to OrderActionTask on a new thread, so onItemClick returns
				// without waiting for it.
				Thread cancelthread=new Thread(new OrderActionTask(this,orderAction));
				cancelthread.start();
			}
		}
	}

}

/*
 * Confirms the cancel of one pending order picked from a list. When the dialog button is pressed,
 * it reads the row again and checks that the row still holds the same order. It then copies that
 * order's identifying fields into a delete action request and passes the request to a
 * CancelOrderTask on a new thread.
 */
package com.alvoto.tradenow.ui;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInputOrderActionField;
import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.ctp.thosttraderapi.thosttradeapiConstants;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.component.CustomToast;

/**
 * 
 * 取消报单
 * 
 */
final class CancelOrderListener implements DialogInterface.OnClickListener {

	/** 当前实例 */
	final PendingOrderFragment fragment;
	/** 数据列表 */
	final AdapterView listView;
	/** 当前点击位置 */
	final int position;
	/** 报单序号 */
	final String orderSysId;

	/**
	 * 构造方法
	 * 
	 * @param host
	 *            挂单页面
	 * @param view
	 *            列表数据
	 * @param pos
	 *            当前位置
	 * @param sysOrderId
	 *            报单序号
	 */
	CancelOrderListener(PendingOrderFragment host, AdapterView view, int pos,
			String sysOrderId) {

		fragment = host;
		listView = view;
		position = pos;
		orderSysId = sysOrderId;
	}

	/**
	 * 执行撤单
	 * 
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		// The row is read at click time, not when the dialog opened, because the list may have
		// changed while the dialog was showing.
		CThostFtdcOrderField order = (CThostFtdcOrderField) listView.getItemAtPosition(position);

		if (order == null) {
			CustomToast.makeText(fragment.getActivity(),
					fragment.getString(R.string.instrument_had_end)).show();
			return;
		} else {
			// 取得报单序号
			String id = order.getOrderSysID().trim();

			// The stored ID is compared with the row's trimmed ID. A mismatch means the row now
			// holds another order, so nothing is sent and the same message as for a missing row is
			// shown.
			if (!orderSysId.equals(id)) {
				CustomToast.makeText(fragment.getActivity(),
						fragment.getString(R.string.instrument_had_end)).show();
				return;
			}
		}

		// 建立请求响应
		CThostFtdcInputOrderActionField field = new CThostFtdcInputOrderActionField();
		// THOST_FTDC_AF_Delete makes this a cancel action. The front, session, order reference,
		// exchange and system IDs are copied untrimmed from the row's order.
		field.setActionFlag(thosttradeapiConstants.THOST_FTDC_AF_Delete);
		field.setFrontID(order.getFrontID());
		field.setSessionID(order.getSessionID());
		field.setOrderRef(order.getOrderRef());
		field.setExchangeID(order.getExchangeID());
		field.setOrderSysID(order.getOrderSysID());
		field.setBrokerID(order.getBrokerID());
		field.setUserID(order.getUserID());
		field.setInvestorID(order.getInvestorID());
		field.setInstrumentID(order.getInstrumentID());

		// 启动一个线程执行请求
		new Thread(new CancelOrderTask(this, field)).start();
	}
}

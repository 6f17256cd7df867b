/*
 * Receives callbacks from the CTP market-data API and turns them into messages for a TradeHandler,
 * keyed by numeric codes. createHandler must run before the front connects, because every callback
 * that posts a message uses the handler field, which is null until then. On connection the
 * listener logs in with the credentials held in LoginFragment's static fields. The login reply
 * posts 2 on success or 3 on error; subscription replies post 57, disconnects post 68 and each
 * tick posts 16. Ticks also update TradeFragment's static instrument data.
 */
package com.alvoto.tradenow.market;

import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.alvoto.ctp.thostmduserapi.CThostFtdcDepthMarketDataField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcForQuoteRspField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcMdApi;
import com.alvoto.ctp.thostmduserapi.CThostFtdcMdSpi;
import com.alvoto.ctp.thostmduserapi.CThostFtdcReqUserLoginField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcRspInfoField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcRspUserLoginField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcSpecificInstrumentField;
import com.alvoto.ctp.thostmduserapi.CThostFtdcUserLogoutField;
import com.alvoto.simnow.activity.R;
import com.alvoto.tradenow.bean.MarketData;
import com.alvoto.tradenow.component.TradeHandler;
import com.alvoto.tradenow.ui.LoginFragment;
import com.alvoto.tradenow.ui.TradeFragment;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.MobileApp;

public final class MarketDataListener    extends  CThostFtdcMdSpi {

	/**
	 * looper and mdApi are set only by createHandler and are kept alongside the handler built from
	 * them.
	 */
	Looper looper = null;
	CThostFtdcMdApi mdApi = null;
	TradeHandler handler = null;
	
	  @Override
	  public final void OnFrontConnected() {
		 System.out.println("md       front connected"); 
		 super.OnFrontConnected();
		Message m = handler.obtainMessage(0, MobileApp.getAppContext()
				.getString(R.string.ctp_front_disconneted));
		// The login request goes through AppState.marketDataApi rather than the mdApi field, with
		// request id 0 and a fixed product string.
		CThostFtdcReqUserLoginField mdUserLogin = new CThostFtdcReqUserLoginField();
		mdUserLogin.setBrokerID(LoginFragment.brokerId);
		mdUserLogin.setUserID(LoginFragment.investorId);
		mdUserLogin.setPassword(LoginFragment.password);
		mdUserLogin.setUserProductInfo("md-android");
		AppState.marketDataApi.ReqUserLogin(mdUserLogin, 0);
		// The status message obtained above is posted only after the login request has been
		// issued.
		handler.sendMessage(m);
	}
	
	@Override
	  public final void OnFrontDisconnected(int iReason) {
		  super.OnFrontDisconnected(iReason);
		  // A disconnect posts code 68 with no object, leaving the response to the handler.
		  handler.sendMessage(handler.obtainMessage(68));
	  }
		
	@Override
	  public final void OnHeartBeatWarning(int iTimeLapse) {
		  super.OnHeartBeatWarning(iTimeLapse);
	  }
	
	@Override
	  public final void OnRspError(CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  super.OnRspError(pRspInfo, nRequestID, bIsLast);
	  }
	
	@Override
	  public final void OnRspSubForQuoteRsp(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  super.OnRspSubForQuoteRsp(pSpecificInstrument, pRspInfo, nRequestID, bIsLast);
	  }
	
	@Override
	  public final void OnRspSubMarketData(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) { 
		  super.OnRspSubMarketData(pSpecificInstrument, pRspInfo, nRequestID, bIsLast); 
          // Only the last reply of a subscription batch is reported, with its error message text
          // under code 57; pRspInfo must be non-null here.
          if(bIsLast){
        	  pRspInfo.getErrorID();
        	  String msg = pRspInfo.getErrorMsg();
        	  pRspInfo.getErrorID();
        	  Message m = handler.obtainMessage(57,msg); 
        	  handler.sendMessage(m);
          }
	  }
	
	@Override
	  public final void OnRspUnSubForQuoteRsp(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  super.OnRspUnSubForQuoteRsp(pSpecificInstrument, pRspInfo, nRequestID, bIsLast);
	  }
	
	@Override
	  public final   void OnRspUnSubMarketData(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  super.OnRspUnSubMarketData(pSpecificInstrument, pRspInfo, nRequestID, bIsLast); 
	  }
	
	@Override
	  public final void OnRspUserLogin(CThostFtdcRspUserLoginField pRspUserLogin,CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  pRspInfo.getErrorID();
    	  String msg = pRspInfo.getErrorMsg();
    	  // Error id 0 maps to code 2 and any other id maps to code 3, with the error message as
    	  // the object either way; pRspInfo must not be null.
    	  int what = pRspInfo.getErrorID() == 0 ? 2 : 3;
    	  Message m = handler.obtainMessage(what,msg); 
    	  handler.sendMessage(m);
	  }
	
	@Override
	  public final void OnRspUserLogout(CThostFtdcUserLogoutField pUserLogout,CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
		  super.OnRspUserLogout(pUserLogout, pRspInfo, nRequestID, bIsLast);
	  }
	
	@Override
	  public final void OnRtnDepthMarketData(CThostFtdcDepthMarketDataField pDepthMarketData) {
		  // Every tick is wrapped and posted under code 16 before the static instrument update
		  // below.
		  MarketData md = new MarketData(pDepthMarketData);
    	  Message m = handler.obtainMessage(16,md); 
    	  handler.sendMessage(m);
    	  
    	  if(pDepthMarketData != null)
      	  {
      		MarketData marketData =  new MarketData(pDepthMarketData);
    		if(TradeFragment.instrumentInfos.get(marketData.getInstrumentId()) != null)
      		{
      			TradeFragment.instrumentInfos.get(marketData.getInstrumentId()).setCommissionRate(marketData.getLowerLimitPrice());
	    		TradeFragment.instrumentInfos.get(marketData.getInstrumentId()).setMarginRate(marketData.getUpperLimitPrice());
      		}
    		// Only a tick of the instrument being traded sets the price keypad's bounds: openPrice
    		// is its upper limit and limitUp its lower limit (see PriceTouchListener).
    		if (marketData.getInstrumentId().equals(TradeFragment.getInstrumentId())) {
    			TradeFragment.setLimitUp(marketData.getLowerLimitPrice());
    			TradeFragment.setOpenPrice(marketData.getUpperLimitPrice());
    		}
      	  }
	  }
    
	@Override
	  public final void OnRtnForQuoteRsp(CThostFtdcForQuoteRspField pForQuoteRsp) {
		  
		  // Quote-request notices are only logged.
		  Log.e("OnRtnForQuoteRsp", "OnRtnForQuoteRsp");
	  }
    
	public final   TradeHandler createHandler(CThostFtdcMdApi mdApi,Fragment fragment){
		this.mdApi = mdApi;
		// Using the main looper queues the posted messages for the main thread, instead of
		// handling them inside the API callback.
		this.looper = Looper.getMainLooper();
		handler = new TradeHandler(looper,mdApi);
		handler.attach(fragment);
		return handler;
	}

	@Override
	public final  synchronized void delete() {
		// These SWIG lifecycle overrides only delegate to the base class; delete is synchronized,
		// so concurrent calls to it run one at a time.
		super.delete();
	}

	@Override
	protected final void finalize() {
		super.finalize();
	}

	@Override
	protected final   void swigDirectorDisconnect() {
		super.swigDirectorDisconnect();
	}

	@Override
	public final   void swigReleaseOwnership() {
		super.swigReleaseOwnership();
	}

	@Override
	public final   void swigTakeOwnership() {
		super.swigTakeOwnership();
	}

}

// Stand-in for the broker's native market-data API (CTP): callback base class, every callback a no-op until overridden.
package com.alvoto.ctp.thostmduserapi;

public class CThostFtdcMdSpi {

	public void OnFrontConnected() {
	}

	public void OnFrontDisconnected(int nReason) {
	}

	public void OnHeartBeatWarning(int nTimeLapse) {
	}

	public void OnRspError(CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspUserLogin(CThostFtdcRspUserLoginField pRspUserLogin, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspUserLogout(CThostFtdcUserLogoutField pUserLogout, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspSubMarketData(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspUnSubMarketData(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspSubForQuoteRsp(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRspUnSubForQuoteRsp(CThostFtdcSpecificInstrumentField pSpecificInstrument, CThostFtdcRspInfoField pRspInfo, int nRequestID, boolean bIsLast) {
	}

	public void OnRtnDepthMarketData(CThostFtdcDepthMarketDataField pDepthMarketData) {
	}

	public void OnRtnForQuoteRsp(CThostFtdcForQuoteRspField pForQuoteRsp) {
	}

	/**
	 * Here delete, finalize, swigDirectorDisconnect and the ownership calls do nothing, whereas in
	 * the SWIG-generated binding they free or hand over the native C++ object.
	 */
	public synchronized void delete() {
	}

	@Override
	protected void finalize() {
	}

	protected void swigDirectorDisconnect() {
	}

	public void swigReleaseOwnership() {
	}

	public void swigTakeOwnership() {
	}
}

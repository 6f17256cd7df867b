// Stand-in for the broker's native trading API (CTP): instrument query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcQryInstrumentField {
	private String ExchangeID = "";

	public String getExchangeID() {
		return ExchangeID;
	}

	public void setExchangeID(String value) {
		ExchangeID = value;
	}
}

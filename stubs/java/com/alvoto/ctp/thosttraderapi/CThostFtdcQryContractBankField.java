// Stand-in for the broker's native trading API (CTP): contract bank query data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcQryContractBankField {
	private String BrokerID = "";

	public void setBrokerID(String value) {
		BrokerID = value;
	}
}

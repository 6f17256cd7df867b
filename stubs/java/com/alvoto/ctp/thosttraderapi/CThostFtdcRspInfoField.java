// Stand-in for the broker's native trading API (CTP): reply status data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcRspInfoField {
	private int ErrorID;
	private String ErrorMsg = "";

	public int getErrorID() {
		return ErrorID;
	}

	public void setErrorID(int value) {
		ErrorID = value;
	}

	public String getErrorMsg() {
		return ErrorMsg;
	}

	public void setErrorMsg(String value) {
		ErrorMsg = value;
	}
}

// Stand-in for the broker's native trading API (CTP): settlement statement data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcSettlementInfoField {
	private String Content = "";

	public String getContent() {
		return Content;
	}

	public void setContent(String value) {
		Content = value;
	}
}

// Stand-in for the broker's native trading API (CTP): logout request and reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcUserLogoutField {
	private String UserID = "";

	public void setUserID(String value) {
		UserID = value;
	}
}

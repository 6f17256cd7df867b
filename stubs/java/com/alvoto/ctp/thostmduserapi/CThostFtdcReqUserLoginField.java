// Stand-in for the broker's native market-data API (CTP): login request data, plain fields.
package com.alvoto.ctp.thostmduserapi;

/**
 * Only four of the real fields, and UserProductInfo has no getter.
 */
public class CThostFtdcReqUserLoginField {
	private String BrokerID = "";
	private String UserID = "";
	private String Password = "";
	private String UserProductInfo = "";

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String value) {
		UserID = value;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String value) {
		Password = value;
	}

	public void setUserProductInfo(String value) {
		UserProductInfo = value;
	}
}

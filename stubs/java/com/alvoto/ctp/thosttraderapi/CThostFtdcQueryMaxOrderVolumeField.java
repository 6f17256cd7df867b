// Stand-in for the broker's native trading API (CTP): max order volume query and reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * BrokerID and InvestorID can be set but not read back here, unlike the CTP wrapper.
 */
public class CThostFtdcQueryMaxOrderVolumeField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String InstrumentID = "";
	private char Direction;
	private char OffsetFlag;
	private char HedgeFlag;
	private int MaxVolume;

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public void setInvestorID(String value) {
		InvestorID = value;
	}

	public String getInstrumentID() {
		return InstrumentID;
	}

	public void setInstrumentID(String value) {
		InstrumentID = value;
	}

	public char getDirection() {
		return Direction;
	}

	public void setDirection(char value) {
		Direction = value;
	}

	public char getOffsetFlag() {
		return OffsetFlag;
	}

	public void setOffsetFlag(char value) {
		OffsetFlag = value;
	}

	public char getHedgeFlag() {
		return HedgeFlag;
	}

	public void setHedgeFlag(char value) {
		HedgeFlag = value;
	}

	public int getMaxVolume() {
		return MaxVolume;
	}

	public void setMaxVolume(int value) {
		MaxVolume = value;
	}
}

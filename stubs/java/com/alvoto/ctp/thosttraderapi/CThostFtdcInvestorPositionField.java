// Stand-in for the broker's native trading API (CTP): position data, plain fields.
package com.alvoto.ctp.thosttraderapi;

public class CThostFtdcInvestorPositionField {
	private String BrokerID = "";
	private String InvestorID = "";
	private String InstrumentID = "";
	private char PosiDirection;
	private char HedgeFlag;
	private int Position;
	private int TodayPosition;
	private int YdPosition;
	private double OpenCost;
	private double PositionProfit;
	private double UseMargin;

	public String getBrokerID() {
		return BrokerID;
	}

	public void setBrokerID(String value) {
		BrokerID = value;
	}

	public String getInvestorID() {
		return InvestorID;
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

	public char getPosiDirection() {
		return PosiDirection;
	}

	public void setPosiDirection(char value) {
		PosiDirection = value;
	}

	public char getHedgeFlag() {
		return HedgeFlag;
	}

	public void setHedgeFlag(char value) {
		HedgeFlag = value;
	}

	public int getPosition() {
		return Position;
	}

	public void setPosition(int value) {
		Position = value;
	}

	public int getTodayPosition() {
		return TodayPosition;
	}

	public void setTodayPosition(int value) {
		TodayPosition = value;
	}

	public int getYdPosition() {
		return YdPosition;
	}

	public void setYdPosition(int value) {
		YdPosition = value;
	}

	public double getOpenCost() {
		return OpenCost;
	}

	public void setOpenCost(double value) {
		OpenCost = value;
	}

	public double getPositionProfit() {
		return PositionProfit;
	}

	public void setPositionProfit(double value) {
		PositionProfit = value;
	}

	public double getUseMargin() {
		return UseMargin;
	}

	public void setUseMargin(double value) {
		UseMargin = value;
	}
}

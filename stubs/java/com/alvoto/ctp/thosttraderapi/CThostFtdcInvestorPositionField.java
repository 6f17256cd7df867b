// Stand-in for the broker's native trading API (CTP): position data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds only a few of the many fields of the CTP position struct.
 */
public class CThostFtdcInvestorPositionField {
	private String InstrumentID = "";
	private char PosiDirection;
	private int Position;
	private int TodayPosition;
	private double OpenCost;
	private double PositionProfit;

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
}

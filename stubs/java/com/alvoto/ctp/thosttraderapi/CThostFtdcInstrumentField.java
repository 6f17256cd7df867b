// Stand-in for the broker's native trading API (CTP): instrument data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Holds only some of the fields of the CTP instrument struct, such as none of its dates or margin
 * ratios.
 */
public class CThostFtdcInstrumentField {
	private String InstrumentID = "";
	private String InstrumentName = "";
	private String ExchangeID = "";
	private String ProductID = "";
	private double PriceTick;
	private int VolumeMultiple;
	private int MaxLimitOrderVolume;
	private int MinLimitOrderVolume;

	public String getInstrumentID() {
		return InstrumentID;
	}

	public void setInstrumentID(String value) {
		InstrumentID = value;
	}

	public String getInstrumentName() {
		return InstrumentName;
	}

	public void setInstrumentName(String value) {
		InstrumentName = value;
	}

	public String getExchangeID() {
		return ExchangeID;
	}

	public void setExchangeID(String value) {
		ExchangeID = value;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String value) {
		ProductID = value;
	}

	public double getPriceTick() {
		return PriceTick;
	}

	public void setPriceTick(double value) {
		PriceTick = value;
	}

	public int getVolumeMultiple() {
		return VolumeMultiple;
	}

	public void setVolumeMultiple(int value) {
		VolumeMultiple = value;
	}

	public int getMaxLimitOrderVolume() {
		return MaxLimitOrderVolume;
	}

	public void setMaxLimitOrderVolume(int value) {
		MaxLimitOrderVolume = value;
	}

	public int getMinLimitOrderVolume() {
		return MinLimitOrderVolume;
	}

	public void setMinLimitOrderVolume(int value) {
		MinLimitOrderVolume = value;
	}
}

/*
 * Wraps one contract built from a CThostFtdcInstrumentField. The constructor copies the code,
 * name, product id, price tick, volume multiple and the limit-order volume bounds. It also looks
 * up a product label by passing the product id to ProductExchangeMap.exchangeOf. Commission and
 * margin rates are not taken from the field; they stay 0.0 until their setters fill them.
 * compareTo orders instruments by contract code, so lists of them can be sorted by code.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thosttraderapi.CThostFtdcInstrumentField;
import com.alvoto.tradenow.exchange.ProductExchangeMap;

/**
 * 标准合约
 */
public final class Instrument implements Comparable {
	/**
	 * 合约代码
	 */
	private String instrumentId;
	/**
	 * 产品标签
	 */
	private String productLabel;

	public Instrument(CThostFtdcInstrumentField field) {
		this.instrumentId = field.getInstrumentID();
		this.priceTick = field.getPriceTick();
		this.instrumentName = field.getInstrumentName();
		this.productId = field.getProductID();
		this.maxOrderVolume = field.getMaxLimitOrderVolume();
		this.volumeMultiple = field.getVolumeMultiple();
		this.minOrderVolume = field.getMinLimitOrderVolume();
		// The label is whatever exchangeOf returns for this product id.
		this.productLabel = ProductExchangeMap.exchangeOf(field.getProductID());
	}

	/**
	 * 最小变动价位
	 */
	private double priceTick;
	/**
	 * 合约名称
	 */
	private String instrumentName;
	/**
	 * 品种id
	 */
	private String productId;
	/**
	 * 最大下单量
	 */
	private int maxOrderVolume;

	public final int getMaxOrderVolume() {
		return maxOrderVolume;
	}

	/**
	 * 手续费率（根据具体操作品种而定）
	 */
	private double commissionRate;

	public final void setCommissionRate(double commissionRate) {
		this.commissionRate = commissionRate;
	}

	/**
	 * 保证金率（根据具体操作品种而定）
	 */
	private double marginRate;

	public final void setMarginRate(double marginRate) {
		this.marginRate = marginRate;
	}

	public final String getProductId() {
		return productId;
	}

	/**
	 * 合约数量乘数
	 */
	private int volumeMultiple;

	public final int getVolumeMultiple() {
		return volumeMultiple;
	}

	/**
	 * 最小下单量
	 */
	private int minOrderVolume;

	/**
	 * Compares the codes char by char, and on the first differing char the larger char value sorts
	 * later. If one code is a prefix of the other, the shorter one sorts first; for example, "ab"
	 * against "abc" returns 2 - 3 = -1.
	 */
	@Override
	public final int compareTo(Object o) {
		// The cast throws ClassCastException when o is not an Instrument.
		Instrument s = (Instrument) o;
		for (int i = 0; i < this.instrumentId.length() && i < s.instrumentId.length(); i++) {
			if (this.instrumentId.charAt(i) > s.instrumentId.charAt(i)) {
				return 1;
			} else if (this.instrumentId.charAt(i) < s.instrumentId.charAt(i)) {
				return -1;
			}
		}
		return this.instrumentId.length() - s.instrumentId.length();
	}

	public final int getMinOrderVolume() {
		return minOrderVolume;
	}

	public final String getInstrumentId() {
		return instrumentId;

	}

	public final double getPriceTick() {
		return priceTick;
	}

	public final double getMarginRate() {
		return marginRate;
	}

	public final double getCommissionRate() {
		return commissionRate;
	}

	public final String getProductLabel() {
		return productLabel;
	}
}

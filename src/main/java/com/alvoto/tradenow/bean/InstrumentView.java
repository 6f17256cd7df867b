/*
 * Holds a security's exchange, symbol, label, price and change, and can be passed between Android
 * components as a Parcelable. writeToParcel and InstrumentViewCreator, exposed as CREATOR, must
 * use the same field order. compareTo orders objects by change, with the lower value first.
 */
package com.alvoto.tradenow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证券基本信息
 */

public class InstrumentView extends BaseBean implements Parcelable, Comparable<Object> {

	float change;
	float price;
	String exchange;
	String symbol;
	String label;

	@Override
	public int compareTo(Object other) {
		// Compares change only; for example, 1.2 against -0.5 returns 1. A cast to InstrumentView
		// is required.
		return change > ((InstrumentView) other).change ? 1 : (change < ((InstrumentView) other).change ? -1 : 0);
	}

	public final void setPrice(float price) {
		this.price = price;
	}

	public final void setChange(float change) {
		this.change = change;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public final String getSymbol() {
		return symbol;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public final String getExchange() {
		return exchange;
	}

	public final float getChange() {
		return change;
	}

	public static final Creator<InstrumentView> CREATOR = new InstrumentViewCreator();

	/**
	 * Five values go out in this order. The name and level from BaseBean are not written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.exchange);
		dest.writeFloat(this.price);
		dest.writeFloat(this.change);
		dest.writeString(this.symbol);
		dest.writeString(this.label);
	}

}

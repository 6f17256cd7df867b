/*
 * Rebuilds an InstrumentView from a Parcel by reading exchange, price, change, symbol and label in
 * exactly the order writeToParcel writes them.
 */
package com.alvoto.tradenow.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class InstrumentViewCreator implements Parcelable.Creator<InstrumentView> {
	@Override
	public final InstrumentView createFromParcel(Parcel source) {
		InstrumentView order = new InstrumentView();
		order.exchange = source.readString();
		order.price = source.readFloat();
		order.change = source.readFloat();
		order.symbol = source.readString();
		order.label = source.readString();
		return order;
	}

	@Override
	public final InstrumentView[] newArray(int size) {
		// Lets Android allocate a typed array of the requested size.
		return new InstrumentView[size];
	}
}

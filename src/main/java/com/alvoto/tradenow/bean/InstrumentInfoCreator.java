package com.alvoto.tradenow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an InstrumentInfo from a Parcel, reading the fields in the order writeToParcel writes
 * them. The name and level of BaseBean are not written, so they stay at their defaults.
 */
final class InstrumentInfoCreator
		implements
			Parcelable.Creator<InstrumentInfo> {
	@Override
	public final InstrumentInfo createFromParcel(Parcel source) {
		InstrumentInfo order = new InstrumentInfo();
		order.flags = source.readInt();
		order.sortOrder = source.readInt();
		order.level2 = source.readInt();
		order.rank = source.readInt();
		order.bidLimit = source.readInt();
		order.lotSize = source.readInt();
		order.title = source.readString();
		order.step = source.readInt();
		order.maxVolume = source.readInt();
		order.minVolume = source.readInt();
		order.tradeUnit = source.readInt();
		order.digits = source.readInt();
		order.priceScale = source.readInt();
		order.group = source.readString();
		order.ratio = source.readFloat();
		order.score = source.readFloat();
		order.active = (Boolean) source.readValue(null);
		order.market = source.readString();
		order.symbol = source.readString();
		order.alias = source.readString();
		order.remark = source.readString();
		order.category = source.readString();
		order.tag = source.readString();
		return order;
	}

	@Override
	public final InstrumentInfo[] newArray(int size) {
		return new InstrumentInfo[size];
	}
}

package com.alvoto.tradenow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an InstrumentInfo from a Parcel. Fields that are not read here stay at their defaults:
 * 0, false or null.
 */
final class InstrumentInfoCreator
		implements
			Parcelable.Creator<InstrumentInfo> {
	@Override
	public final InstrumentInfo createFromParcel(Parcel source) {
		InstrumentInfo order = new InstrumentInfo();
		order.ratio = source.readFloat();
		order.sortOrder = source.readInt();
		order.symbol = source.readString();
		order.remark = source.readString();
		order.group = source.readString();
		order.title = source.readString();
		order.maxVolume = source.readInt();
		order.market = source.readString();
		order.score = source.readFloat();
		return order;
	}

	@Override
	public final InstrumentInfo[] newArray(int size) {
		return new InstrumentInfo[size];
	}
}

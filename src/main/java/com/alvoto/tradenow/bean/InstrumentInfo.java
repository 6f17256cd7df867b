/*
 * Holds one security's descriptive and numeric settings and can be passed between Android
 * components as a Parcelable. writeToParcel writes its fields in a fixed order, and
 * InstrumentInfoCreator, exposed as CREATOR, reads them back in that same order. compareTo orders
 * objects by score alone, so sorting a list puts lower scores first. The name and level inherited
 * from BaseBean are not written to the parcel.
 */
package com.alvoto.tradenow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 证券基本信息
 */

public class InstrumentInfo extends BaseBean implements Parcelable, Comparable<Object> {

	boolean active;
	float ratio;
	int sortOrder;

	String symbol;
	String remark;
	String group;
	String title;
	int maxVolume;
	String market;
	float score;
	String alias;

	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

	String category;
	String tag;
	int minVolume;

	public final void setMinVolume(int minVolume) {
		this.minVolume = minVolume;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	public final void setMaxVolume(int maxVolume) {
		this.maxVolume = maxVolume;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	@Override
	public int compareTo(Object other) {
		// Returns 1, -1 or 0 by comparing score only; for example, scores 2.5 and 3.0 give -1. A
		// NaN score compares as 0 against any score, and no other field breaks ties. The cast
		// throws ClassCastException for any other type.
		return score > ((InstrumentInfo) other).score ? 1 : (score < ((InstrumentInfo) other).score ? -1 : 0);
	}

	public final String getCategory() {
		return category;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final void setBidLimit(int bidLimit) {
		this.bidLimit = bidLimit;
	}

	int level2;
	int bidLimit;
	int digits;
	int tradeUnit;
	int lotSize;
	int step;
	int flags;
	int priceScale;
	int rank;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android uses CREATOR to rebuild instances from a parcel, so its read sequence must match
	 * writeToParcel exactly.
	 */
	public static final Creator<InstrumentInfo> CREATOR = new InstrumentInfoCreator();

	public final float getScore() {
		return score;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getAlias() {
		return alias;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setGroup(String group) {
		this.group = group;
	}

	public final float getRatio() {
		return ratio;
	}

	public final void setMarket(String market) {
		this.market = market;
	}

	public final int getMinVolume() {
		return minVolume;
	}

	public final int getMaxVolume() {
		return maxVolume;
	}

	public final String getTitle() {
		return title;
	}

	public final String getGroup() {
		return group;
	}

	public final String getMarket() {
		return market;
	}

	/**
	 * The order of these writes is the parcel layout. Adding, removing or reordering a field here
	 * needs the same change in InstrumentInfoCreator; otherwise every later value is read into the
	 * wrong field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// this.flags is the field; the flags parameter is not written.
		dest.writeInt(this.flags);
		dest.writeInt(this.sortOrder);
		dest.writeInt(this.level2);
		dest.writeInt(this.rank);
		dest.writeInt(this.bidLimit);
		dest.writeInt(this.lotSize);
		dest.writeString(this.title);
		dest.writeInt(this.step);
		dest.writeInt(this.maxVolume);
		dest.writeInt(this.minVolume);
		dest.writeInt(this.tradeUnit);
		dest.writeInt(this.digits);
		dest.writeInt(this.priceScale);
		dest.writeString(this.group);
		dest.writeFloat(this.ratio);
		dest.writeFloat(this.score);
		// writeValue boxes the boolean, so the creator reads it back with readValue and a Boolean
		// cast.
		dest.writeValue(this.active);
		dest.writeString(this.market);
		dest.writeString(this.symbol);
		dest.writeString(this.alias);
		dest.writeString(this.remark);
		dest.writeString(this.category);
		dest.writeString(this.tag);
	}

}

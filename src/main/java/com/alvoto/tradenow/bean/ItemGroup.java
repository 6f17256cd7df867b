/*
 * Groups a key with two string lists and a note. In sets and maps, a group's identity comes from
 * its key alone.
 */
package com.alvoto.tradenow.bean;

import java.util.List;

/**
 * 标准合约基本组合  类
 */
public final class ItemGroup {
	private String key;
	private List<String> items;
	private List<String> extras;
	private String note;

	public final List<String> getItems() {
		return items;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final void setItems(List<String> items) {
		this.items = items;
	}

	public final List<String> getExtras() {
		return extras;
	}

	public final void setExtras(List<String> extras) {
		this.extras = extras;
	}

	/**
	 * Two groups are equal when their keys are equal, whatever their lists or note hold. hashCode
	 * uses the same key, so equal groups hash alike.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (null == obj || !(obj instanceof ItemGroup)) {
				return false;
			}
			if (!key.equals(((ItemGroup) obj).key)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final int hashCode() {
		return key.hashCode();
	}
}

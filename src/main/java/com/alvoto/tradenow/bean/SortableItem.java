/*
 * Holds a sortable entry whose order comes from sortKey, along with a symbol, title, remark and
 * the short and full forms of its code. The four-argument constructor derives the short and full
 * codes from the given code through CodeUtil. The no-argument constructor leaves every field null.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.tradenow.util.CodeUtil;

/**
 * 标准合约 束排列基础类
 */
public final class SortableItem implements Comparable {
	private String sortKey;
	private String symbol;
	private String remark;
	private String title;
	private String shortCode;
	private String fullCode;

	public SortableItem() {
	
	}

	/**
	 * The py argument becomes sortKey, and code becomes symbol.
	 */
	public SortableItem(String py, String code, String title, String remark) {
		this.sortKey = py;
		this.symbol = code;
		this.title = title;
		this.remark = remark;
		this.shortCode = CodeUtil.toShortCode(code);
		this.fullCode = CodeUtil.toFullCode(code);
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getSortKey() {
		return sortKey;
	}

	public final void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public final String getSymbol() {
		return symbol;
	}

	/**
	 * Sets the title only; the short and full codes keep the values the constructor gave them.
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return title;
	}

	public final String getShortCode() {
		return shortCode;
	}

	public final String getFullCode() {
		return fullCode;
	}

	/**
	 * Orders entries by sortKey char by char; when one key is a prefix of the other, the shorter
	 * key sorts first. For example, "ab" against "abc" returns 2 - 3 = -1. Both entries need a
	 * non-null sortKey, so an entry made with the no-argument constructor needs setSortKey before
	 * it is sorted.
	 */
	@Override
	public final int compareTo(Object arg) {
		SortableItem s = (SortableItem) arg;
		for (int i = 0; i < this.sortKey.length() && i < s.sortKey.length(); i++) {
			if (this.sortKey.charAt(i) > s.sortKey.charAt(i)) {
				return 1;
			} else if (this.sortKey.charAt(i) < s.sortKey.charAt(i)) {
				return -1;
			}
		}
		return this.sortKey.length() - s.sortKey.length();
	}
}

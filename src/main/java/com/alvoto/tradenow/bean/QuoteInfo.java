/*
 * Holds a contract's code, name, exchange, type, remark, memo, count, level and ratio as a mutable
 * bean. Strings start as null and numbers as 0.
 */
package com.alvoto.tradenow.bean;

/**
 * 标准合约基本信息 
 *
 */
public final class QuoteInfo {
	/**
	 * The name and level here are this class's own fields, because QuoteInfo does not extend
	 * BaseBean. Only code, name, exchange, remark and count can be read back; type, memo, level
	 * and ratio have setters only.
	 */
	private String code;
	private String name;
	private String exchange;
	private int count;
	private String type;
	private String remark;
	private String memo;
	private int level;
	private float ratio;

	public final String getCode() {
		return code;
	}

	public final void setRatio(float ratio) {
		this.ratio = ratio;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getExchange() {
		return exchange;
	}

	public final void setExchange(String exchange) {
		this.exchange = exchange;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final int getCount() {
		return count;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

}

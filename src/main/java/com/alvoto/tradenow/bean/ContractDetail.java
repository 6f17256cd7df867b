/*
 * Holds five free-text strings for one standard contract as a plain mutable bean: code, name,
 * exchange, type and remark. Every field starts null. Nothing is checked or derived; each setter
 * replaces its value exactly as given.
 */
package com.alvoto.tradenow.bean;

/**
 * 标准合约 备注信息
 */

public final class ContractDetail {

	private String code;
	private String name;
	private String exchange;
	private String type;
	private String remark;

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getName() {
		return name;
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

	public final String getType() {
		return type;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

}

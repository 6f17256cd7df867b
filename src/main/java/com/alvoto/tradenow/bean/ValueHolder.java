/*
 * Holds one mutable string value, which is null until set; OptionalInstrument extends this class.
 */
package com.alvoto.tradenow.bean;

/**
 * 标准合约基本信息
 */
public class ValueHolder {
	private String value;

	public ValueHolder() {
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}
}

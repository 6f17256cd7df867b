/*
 * Pairs an integer code with a message string as a mutable bean. The code starts at 0 and the
 * message at null.
 */
package com.alvoto.tradenow.bean;

/**
 * 标准合约 列表 标准合约对应的code  Bean
 */
public final class RankedCode {
	private String message;
	private int code;

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getMessage() {
		return message;
	}

}

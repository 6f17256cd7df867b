package com.alvoto.tradenow.bean;

/**
 * 标准合约 列表 标准合约对应的code  Bean
 */
public final class RankedCode {
	private String code;
	private int rank;

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}

}

package com.alvoto.tradenow.bean;

/**
 * 标准合约基本信息
 */
public final class AliasedItem extends ValueHolder {

	private String alias;
	private String symbol;
	private String market;
	private String group;
	private String category;

	public final String getAlias() {
		return alias;
	}

	public final void setAlias(String alias) {
		this.alias = alias;
	}

	public final String getSymbol() {
		return symbol;
	}

	public final void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	public final void setMarket(String market) {
		this.market = market;
	}

	public final String getGroup() {
		return group;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setGroup(String group) {
		this.group = group;
	}
}

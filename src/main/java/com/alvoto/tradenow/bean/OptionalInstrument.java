/*
 * Describes one of the user's watched contracts. It combines the value string inherited from
 * ValueHolder with product, exchange, market, group and category strings, all null until set. Each
 * setter stores its string exactly as given.
 */
package com.alvoto.tradenow.bean;

/**
 * 用户的一个自选合约
 */
public final class OptionalInstrument extends ValueHolder {

	private String product;
	private String exchange;
	private String market;
	private String group;
	private String category;

	public final String getProduct() {
		return product;
	}

	public final void setProduct(String product) {
		this.product = product;
	}

	public final String getExchange() {
		return exchange;
	}

	public final void setExchange(String exchange) {
		this.exchange = exchange;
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

/*
 * Groups a list of ProductGroup entries under a code and a name. The list is stored and returned
 * as the same reference, so changes made through getProducts show up in the bundle.
 */
package com.alvoto.tradenow.bean;

import java.util.List;

/**
 * 标准合约 binder类，
 *
 */
public final class InstrumentBundle {
	private String code;
	private String name;
	private List<ProductGroup> products;

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setProducts(List<ProductGroup> products) {
		this.products = products;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final List<ProductGroup> getProducts() {
		return products;
	}
}

/*
 * Groups a list of QuoteInfo items under a name, code and remark. setItems keeps the caller's list
 * itself, so later changes to that list show through getItems; items stays null until set.
 */
package com.alvoto.tradenow.bean;

import java.util.List;

public final class ProductGroup {

	private List<QuoteInfo> items;
	
	private String name;
	
	private String code;
	
	private String remark;
	
	public final List<QuoteInfo> getItems() {
		return items;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setItems(List<QuoteInfo> list) {
		this.items = list;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void setCode(String code) {
		this.code = code;
	}

	public final String getCode() {
		return code;
	}
	
	public final void setRemark(String remark){
		this.remark = remark;
	}
	
	public final String getRemark(){
		return remark;
	}
}

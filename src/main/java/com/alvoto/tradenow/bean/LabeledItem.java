package com.alvoto.tradenow.bean;

/**
 * 标准合约基本信息 类
 */
public final class LabeledItem extends BaseBean {
	private String memo;
	private String label;

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

}

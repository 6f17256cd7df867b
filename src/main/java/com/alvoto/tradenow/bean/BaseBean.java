/*
 * Gives the bean subclasses a shared mutable name and level, which start as null and 0 until set.
 */
package com.alvoto.tradenow.bean;

/**
 * 标准合约基本信息
 */
public abstract class BaseBean {
	private int level;
	private String name;

	public final String getName() {
		return name;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getLevel() {
		return level;
	}

}

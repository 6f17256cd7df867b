/*
 * A row of six text values built on BaseBean, each set and read through its own accessor. Slots
 * start null and are stored exactly as passed, with no link between them, so callers give each
 * slot its meaning.
 */
package com.alvoto.tradenow.bean;

public final class SummaryRecord   extends BaseBean {

	private String value1;

    private String value2;
    
    private String value3;
    
    private String value4;
    
    private String value5;
    
    private String value6;

	/**
	 * The accessors are ordered from value6 down, but each one still touches only its own slot.
	 */
	public final void setValue6(String value6) {
		this.value6 = value6;
	}

	public final String getValue6() {
		return value6;
	}

	public final void setValue5(String value5) {
		this.value5 = value5;
	}

	public final String getValue5() {
		return value5;
	}

	public final void setValue1(String value1) {
		this.value1 = value1;
	}

	public final String getValue1() {
		return value1;
	}

	public final void setValue2(String value2) {
		this.value2 = value2;
	}

	public final String getValue2() {
		return value2;
	}

	public final void setValue3(String value3) {
		this.value3 = value3;
	}

	public final String getValue3() {
		return value3;
	}

	public final void setValue4(String value4) {
		this.value4 = value4;
	}

	public final String getValue4() {
		return value4;
	}
    
}

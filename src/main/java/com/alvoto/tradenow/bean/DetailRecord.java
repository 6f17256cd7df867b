/*
 * A row of nineteen text values that have no meaning of their own beyond their position, built on
 * BaseBean. Each slot starts null and is filled and read through its own setter and getter. The
 * class keeps no rules between slots, so callers decide which slot holds which column.
 */
package com.alvoto.tradenow.bean;

public final class DetailRecord  extends BaseBean  {
	/**
	 * The slots are plain references, and a slot that was never set stays null, so readers must
	 * allow for a null in any position.
	 */
	private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;
    private String value6;
    private String value7;
    private String value8;
    private String value9;
    private String value10;
    private String value11;
    private String value12;
    private String value13;
    private String value14;
    private String value15;
    private String value16;
    private String value17;
    private String value18;
    private String value19;
    
	/**
	 * Every setter stores the string exactly as passed, including null or empty text, with no
	 * trimming or checks.
	 */
	public final void setValue1(String value1) {
		this.value1 = value1;
	}
	/**
	 * Every getter returns the stored reference; since String is immutable, callers cannot change
	 * the record through it.
	 */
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
	public final void setValue5(String value5) {
		this.value5 = value5;
	}
	public final String getValue5() {
		return value5;
	}
	public final void setValue6(String value6) {
		this.value6 = value6;
	}
	public final String getValue6() {
		return value6;
	}
	public final void setValue7(String value7) {
		this.value7 = value7;
	}
	public final String getValue7() {
		return value7;
	}
	public final void setValue8(String value8) {
		this.value8 = value8;
	}
	public final String getValue8() {
		return value8;
	}
	public final void setValue9(String value9) {
		this.value9 = value9;
	}
	public final String getValue9() {
		return value9;
	}
	/**
	 * Slots from value10 up follow the same plain set and get pattern, and changing one slot never
	 * affects another.
	 */
	public final void setValue10(String value10) {
		this.value10 = value10;
	}
	public final String getValue10() {
		return value10;
	}
	public final void setValue11(String value11) {
		this.value11 = value11;
	}
	public final String getValue11() {
		return value11;
	}
	public final void setValue12(String value12) {
		this.value12 = value12;
	}
	public final String getValue12() {
		return value12;
	}
	public final void setValue13(String value13) {
		this.value13 = value13;
	}
	public final String getValue13() {
		return value13;
	}
	public final void setValue14(String value14) {
		this.value14 = value14;
	}
	public final String getValue14() {
		return value14;
	}
	public final void setValue15(String value15) {
		this.value15 = value15;
	}
	public final String getValue15() {
		return value15;
	}
	public final void setValue16(String value16) {
		this.value16 = value16;
	}
	public final String getValue16() {
		return value16;
	}
	public final void setValue17(String value17) {
		this.value17 = value17;
	}
	public final String getValue17() {
		return value17;
	}
	public final void setValue18(String value18) {
		this.value18 = value18;
	}
	public final String getValue18() {
		return value18;
	}
	public final void setValue19(String value19) {
		this.value19 = value19;
	}
}

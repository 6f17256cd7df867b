/*
 * A record of seven float ratios, six text fields, a count and a score, built on BaseBean. Each
 * value has its own accessors, and nothing relates one field to another.
 */
package com.alvoto.tradenow.bean;

public final class RatioRecord extends BaseBean {

	/**
	 * Ratios are floats, so they hold about seven significant digits; a value such as 0.1 is
	 * stored only approximately.
	 */
	private float ratio1;
	private float ratio2;
	private float ratio3;
	private float ratio4;
	private float ratio5;
	private float ratio6;
	private float ratio7;

	/**
	 * The text fields start null until set, while the ratios, count and score start at zero.
	 */
	private String text1;
	private String text2;
	private String text3;
	private String text4;
	private String text5;
	private String text6;

	private int count;

	private float score;

	/**
	 * The score is stored as given; nothing here derives it from the ratios or the count.
	 */
	public final void setScore(float score) {
		this.score = score;
	}

	public final void setRatio4(float ratio4) {
		this.ratio4 = ratio4;
	}

	/**
	 * count is an int set directly, with no check against negatives.
	 */
	public final void setCount(int count) {
		this.count = count;
	}

	public final void setText6(String text6) {
		this.text6 = text6;
	}

	public final float getScore() {
		return score;
	}

	public final void setRatio1(float ratio1) {
		this.ratio1 = ratio1;
	}

	public final void setText1(String text1) {
		this.text1 = text1;
	}

	public final int getCount() {
		return count;
	}

	public final void setRatio2(float ratio2) {
		this.ratio2 = ratio2;
	}

	public final void setText2(String text2) {
		this.text2 = text2;
	}

	public final float getRatio4() {
		return ratio4;
	}

	public final void setRatio3(float ratio3) {
		this.ratio3 = ratio3;
	}

	public final void setText3(String text3) {
		this.text3 = text3;
	}

	public final String getText6() {
		return text6;
	}

	public final void setRatio5(float ratio5) {
		this.ratio5 = ratio5;
	}

	public final void setText4(String text4) {
		this.text4 = text4;
	}

	public final float getRatio1() {
		return ratio1;
	}

	public final void setRatio6(float ratio6) {
		this.ratio6 = ratio6;
	}

	public final void setText5(String text5) {
		this.text5 = text5;
	}

	public final float getRatio2() {
		return ratio2;
	}

	public final void setRatio7(float ratio7) {
		this.ratio7 = ratio7;
	}

	public final float getRatio3() {
		return ratio3;
	}

	public final String getText1() {
		return text1;
	}

	public final String getText2() {
		return text2;
	}

	public final String getText3() {
		return text3;
	}

	public final String getText4() {
		return text4;
	}

	public final String getText5() {
		return text5;
	}

	public final float getRatio5() {
		return ratio5;
	}

	public final float getRatio6() {
		return ratio6;
	}

	public final float getRatio7() {
		return ratio7;
	}
}

/*
 * Carries twelve string tags, tagA through tagL, on top of the name and level inherited from
 * BaseBean. Each tag has a getter and a setter that only store or return the string. There is no
 * parsing or checking, so any formatting must be done by whoever fills the object.
 */
package com.alvoto.tradenow.bean;

/**
 * 合约详细行情
 */
public final class InstrumentDetail extends BaseBean {
	/**
	 * All twelve tags start as null. A getter called before its setter returns null, so readers
	 * must handle that case.
	 */
	private String tagA, tagB, tagC, tagD, tagE, tagF, tagG, tagH, tagI, tagJ, tagK, tagL;

	public final void setTagL(String tagL) {
		this.tagL = tagL;
	}

	public final String getTagL() {
		return tagL;
	}

	public final void setTagA(String tagA) {
		this.tagA = tagA;
	}

	public final String getTagA() {
		return tagA;
	}

	public final void setTagB(String tagB) {
		this.tagB = tagB;
	}

	public final String getTagB() {
		return tagB;
	}

	public final void setTagC(String tagC) {
		this.tagC = tagC;
	}

	public final String getTagC() {
		return tagC;
	}

	public final void setTagD(String tagD) {
		this.tagD = tagD;
	}

	public final String getTagD() {
		return tagD;
	}

	public final void setTagE(String tagE) {
		this.tagE = tagE;
	}

	public final String getTagE() {
		return tagE;
	}

	public final void setTagF(String tagF) {
		this.tagF = tagF;
	}

	public final String getTagF() {
		return tagF;
	}

	public final void setTagG(String tagG) {
		this.tagG = tagG;
	}

	public final String getTagG() {
		return tagG;
	}

	public final void setTagH(String tagH) {
		this.tagH = tagH;
	}

	public final String getTagH() {
		return tagH;
	}

	public final void setTagI(String tagI) {
		this.tagI = tagI;
	}

	public final String getTagI() {
		return tagI;
	}

	public final void setTagJ(String tagJ) {
		this.tagJ = tagJ;
	}

	public final String getTagJ() {
		return tagJ;
	}

	public final void setTagK(String tagK) {
		this.tagK = tagK;
	}

	public final String getTagK() {
		return tagK;
	}
}

/*
 * Holds one row of quote text for a watched contract as twenty-five string attributes, attrA
 * through attrY, plus the inherited name and level. Every attribute has a setter. Getters exist
 * only for attrA, attrD, attrE, attrF, attrH, attrI, attrJ, attrM, attrN, attrP, attrS, attrT and
 * attrW. Values are stored exactly as given, with no parsing.
 */
package com.alvoto.tradenow.bean;

/**
 * 自选合约的一行报价
 */
public final class InstrumentQuote extends BaseBean {

	/**
	 * Every attribute starts as null, and passing null to a setter returns it to that unset state.
	 * A getter called before its setter therefore returns null.
	 */
	private String attrA, attrB, attrC, attrD, attrE, attrF, attrG, attrH, attrI, attrJ, attrK, attrL, attrM, attrN,
			attrO, attrP, attrQ, attrR, attrS, attrT, attrU, attrV, attrW, attrX, attrY;

	public final void setAttrA(String attrA) {
		this.attrA = attrA;
	}

	public final String getAttrA() {
		return attrA;
	}

	public final void setAttrB(String attrB) {
		this.attrB = attrB;
	}

	/**
	 * The getters and setters are not listed in letter order or in pairs, so find each one by its
	 * name. For example, getAttrD sits between setAttrB and setAttrC.
	 */
	public final String getAttrD() {
		return attrD;
	}

	public final void setAttrC(String attrC) {
		this.attrC = attrC;
	}

	public final String getAttrE() {
		return attrE;
	}

	public final void setAttrD(String attrD) {
		this.attrD = attrD;
	}

	public final String getAttrF() {
		return attrF;
	}

	public final void setAttrE(String attrE) {
		this.attrE = attrE;
	}

	public final String getAttrH() {
		return attrH;
	}

	public final void setAttrF(String attrF) {
		this.attrF = attrF;
	}

	public final String getAttrI() {
		return attrI;
	}

	public final void setAttrG(String attrG) {
		this.attrG = attrG;
	}

	public final String getAttrJ() {
		return attrJ;
	}

	public final void setAttrH(String attrH) {
		this.attrH = attrH;
	}

	public final String getAttrM() {
		return attrM;
	}

	public final void setAttrI(String attrI) {
		this.attrI = attrI;
	}

	public final String getAttrN() {
		return attrN;
	}

	public final void setAttrJ(String attrJ) {
		this.attrJ = attrJ;
	}

	public final String getAttrP() {
		return attrP;
	}

	public final void setAttrK(String attrK) {
		this.attrK = attrK;
	}

	public final String getAttrS() {
		return attrS;
	}

	public final void setAttrL(String attrL) {
		this.attrL = attrL;
	}

	public final String getAttrT() {
		return attrT;
	}

	public final void setAttrM(String attrM) {
		this.attrM = attrM;
	}

	public final String getAttrW() {
		return attrW;
	}

	public final void setAttrN(String attrN) {
		this.attrN = attrN;
	}

	/**
	 * The setters for attrO through attrY follow one after another, and each simply replaces its
	 * string.
	 */
	public final void setAttrO(String attrO) {
		this.attrO = attrO;
	}

	public final void setAttrP(String attrP) {
		this.attrP = attrP;
	}

	public final void setAttrQ(String attrQ) {
		this.attrQ = attrQ;
	}

	public final void setAttrR(String attrR) {
		this.attrR = attrR;
	}

	public final void setAttrS(String attrS) {
		this.attrS = attrS;
	}

	public final void setAttrT(String attrT) {
		this.attrT = attrT;
	}

	public final void setAttrU(String attrU) {
		this.attrU = attrU;
	}

	public final void setAttrV(String attrV) {
		this.attrV = attrV;
	}

	public final void setAttrW(String attrW) {
		this.attrW = attrW;
	}

	public final void setAttrX(String attrX) {
		this.attrX = attrX;
	}

	public final void setAttrY(String attrY) {
		this.attrY = attrY;
	}
}

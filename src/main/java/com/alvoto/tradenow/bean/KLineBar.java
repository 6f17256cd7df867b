/*
 * Holds one candlestick bar as thirteen strings, twenty-one floats and one int, on top of the
 * inherited name and level. Every field has its own getter and setter, which only store or return
 * the value. Nothing keeps a string and a float consistent with each other, so whoever fills a bar
 * must set related fields together.
 */
package com.alvoto.tradenow.bean;

/**
 * 一根K线：行情数值、原始文本和绘图坐标
 */
public final class KLineBar extends BaseBean {

	/**
	 * The thirteen strings, textA through textM, start as null. They are stored exactly as given,
	 * with no parsing or trimming.
	 */
	private String textA, textB, textC, textD, textE, textF, textG, textH, textI, textJ, textK, textL, textM;
	/**
	 * These floats start at 0.0, so a field that was never set cannot be told apart from a real
	 * zero. A float keeps only about seven significant digits. For example, 12345.67 is stored as
	 * 12345.669921875, so values passed through here may differ slightly from the source text.
	 */
	private float metricA, metricB, metricC, valueN, valueO, valueP, valueQ, metricD, metricE, metricF, valueR, metricG, valueS, valueT, valueU, valueV, valueW, valueX, valueY, valueZ, metricI;
	/**
	 * countH is the only int field; it starts at 0 and is stored without a range check.
	 */
	private int countH;

	/**
	 * The getters and setters are scattered rather than listed in field order, so look each one up
	 * by its name.
	 */
	public final float getValueR() {
		return valueR;
	}

	public final float getValueS() {
		return valueS;
	}

	public final float getValueX() {
		return valueX;
	}

	public final float getValueY() {
		return valueY;
	}

	public final float getValueZ() {
		return valueZ;
	}

	public final float getMetricA() {
		return metricA;
	}

	public final float getMetricB() {
		return metricB;
	}

	public final float getMetricC() {
		return metricC;
	}

	public final int getCountH() {
		return countH;
	}

	public final float getMetricI() {
		return metricI;
	}

	public final String getTextC() {
		return textC;
	}

	/**
	 * Each setter overwrites its value with no validation; NaN or infinity is kept as given.
	 */
	public final void setValueT(float valueT) {
		this.valueT = valueT;
	}

	public final void setValueU(float valueU) {
		this.valueU = valueU;
	}

	public final void setCountH(int countH) {
		this.countH = countH;
	}

	public final void setTextJ(String textJ) {
		this.textJ = textJ;
	}

	public final String getTextJ() {
		return textJ;
	}

	public final void setValueV(float valueV) {
		this.valueV = valueV;
	}

	public final void setTextK(String textK) {
		this.textK = textK;
	}

	public final String getTextK() {
		return textK;
	}

	public final void setValueW(float valueW) {
		this.valueW = valueW;
	}

	public final void setTextL(String textL) {
		this.textL = textL;
	}

	public final String getTextL() {
		return textL;
	}

	public final void setMetricD(float metricD) {
		this.metricD = metricD;
	}

	public final void setTextM(String textM) {
		this.textM = textM;
	}

	public final String getTextM() {
		return textM;
	}

	public final void setMetricE(float metricE) {
		this.metricE = metricE;
	}

	public final void setTextA(String textA) {
		this.textA = textA;
	}

	public final void setMetricF(float metricF) {
		this.metricF = metricF;
	}

	public final void setTextB(String textB) {
		this.textB = textB;
	}

	public final float getValueT() {
		return valueT;
	}

	public final void setMetricG(float metricG) {
		this.metricG = metricG;
	}

	public final void setTextD(String textD) {
		this.textD = textD;
	}

	public final float getValueU() {
		return valueU;
	}

	public final void setTextE(String textE) {
		this.textE = textE;
	}

	public final void setValueN(float valueN) {
		this.valueN = valueN;
	}

	public final float getValueV() {
		return valueV;
	}

	public final void setTextF(String textF) {
		this.textF = textF;
	}

	public final void setValueO(float valueO) {
		this.valueO = valueO;
	}

	public final float getValueW() {
		return valueW;
	}

	public final float getMetricD() {
		return metricD;
	}

	public final void setValueP(float valueP) {
		this.valueP = valueP;
	}

	public final void setTextG(String textG) {
		this.textG = textG;
	}

	public final float getMetricE() {
		return metricE;
	}

	public final void setValueQ(float valueQ) {
		this.valueQ = valueQ;
	}

	public final void setTextH(String textH) {
		this.textH = textH;
	}

	public final float getMetricF() {
		return metricF;
	}

	public final void setValueR(float valueR) {
		this.valueR = valueR;
	}

	public final void setTextI(String textI) {
		this.textI = textI;
	}

	public final float getMetricG() {
		return metricG;
	}

	public final void setValueS(float valueS) {
		this.valueS = valueS;
	}

	public final void setTextC(String textC) {
		this.textC = textC;
	}

	public final String getTextA() {
		return textA;
	}

	public final void setValueX(float valueX) {
		this.valueX = valueX;
	}

	public final String getTextB() {
		return textB;
	}

	public final void setValueY(float valueY) {
		this.valueY = valueY;
	}

	public final String getTextD() {
		return textD;
	}

	public final void setValueZ(float valueZ) {
		this.valueZ = valueZ;
	}

	public final String getTextE() {
		return textE;
	}

	public final void setMetricA(float metricA) {
		this.metricA = metricA;
	}

	public final String getTextF() {
		return textF;
	}

	public final void setMetricB(float metricB) {
		this.metricB = metricB;
	}

	public final String getTextG() {
		return textG;
	}

	public final void setMetricC(float metricC) {
		this.metricC = metricC;
	}

	public final String getTextH() {
		return textH;
	}

	public final void setMetricI(float metricI) {
		this.metricI = metricI;
	}

	public final String getTextI() {
		return textI;
	}

	/**
	 * The getters for valueN through valueQ return whatever their setters last stored, or 0.0 if
	 * those setters were never called.
	 */
	public final float getValueN() {
		return valueN;
	}

	public final float getValueO() {
		return valueO;
	}

	public final float getValueP() {
		return valueP;
	}

	public final float getValueQ() {
		return valueQ;
	}
}

/*
 * Writes one text into each of the twenty-five attribute setters of an InstrumentQuote, attrA
 * through attrY, so every column of the row reads the same.
 */
package com.alvoto.tradenow.util;

import com.alvoto.tradenow.bean.InstrumentQuote;

/**
 * Fills every attribute of a quote row with one placeholder text.
 */
public final class PlaceholderFiller {
	/**
	 * The record must not be null; the text, null included, goes to every setter unchanged.
	 */
	public static void fill(InstrumentQuote record, String text) {
		record.setAttrA(text);
		record.setAttrB(text);
		record.setAttrC(text);
		record.setAttrD(text);
		record.setAttrE(text);
		record.setAttrF(text);
		record.setAttrG(text);
		record.setAttrH(text);
		record.setAttrI(text);
		record.setAttrJ(text);
		record.setAttrK(text);
		record.setAttrL(text);
		record.setAttrM(text);
		record.setAttrN(text);
		record.setAttrO(text);
		record.setAttrP(text);
		record.setAttrQ(text);
		record.setAttrR(text);
		record.setAttrS(text);
		record.setAttrT(text);
		record.setAttrU(text);
		record.setAttrV(text);
		record.setAttrW(text);
		record.setAttrX(text);
		record.setAttrY(text);
	}
}

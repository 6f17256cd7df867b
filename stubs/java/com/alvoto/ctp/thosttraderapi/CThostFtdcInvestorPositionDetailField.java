// Stand-in for the broker's native trading API (CTP): position detail data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Empty in this stub, unlike the real class, which holds the position detail fields.
 */
public class CThostFtdcInvestorPositionDetailField {
}

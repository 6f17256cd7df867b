// Stand-in for the broker's native trading API (CTP): login reply data, plain fields.
package com.alvoto.ctp.thosttraderapi;

/**
 * Empty in this stub; the real login reply carries fields such as FrontID, SessionID and
 * MaxOrderRef.
 */
public class CThostFtdcRspUserLoginField {
}

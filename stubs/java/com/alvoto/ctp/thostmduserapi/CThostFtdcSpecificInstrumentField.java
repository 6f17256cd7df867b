// Stand-in for the broker's native market-data API (CTP): subscribed instrument data, plain fields.
package com.alvoto.ctp.thostmduserapi;

/**
 * No fields here; the native struct carries InstrumentID.
 */
public class CThostFtdcSpecificInstrumentField {
}

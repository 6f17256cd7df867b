// Stand-in for the broker's native market-data API (CTP): login reply data, plain fields.
package com.alvoto.ctp.thostmduserapi;

/**
 * Empty here; the native struct carries trading day and session ids.
 */
public class CThostFtdcRspUserLoginField {
}

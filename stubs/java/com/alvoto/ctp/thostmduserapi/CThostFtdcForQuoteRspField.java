// Stand-in for the broker's native market-data API (CTP): quote request notice data, plain fields.
package com.alvoto.ctp.thostmduserapi;

public class CThostFtdcForQuoteRspField {
}

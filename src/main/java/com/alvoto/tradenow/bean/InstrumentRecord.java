/*
 * Carries the fields of one instrument or order row as a mutable record, from prices and
 * quantities to session and front ids. Apart from compareTo, which sorts records by instrument id,
 * then direction, then hedge flag, every method just stores or returns one field.
 */
package com.alvoto.tradenow.bean;

public final class InstrumentRecord  implements Comparable {
	private String instrumentId;
    /**
     * The hedge flag is a single char and is compared by its char code as the final sort key.
     */
    private char  hedgeFlag;
    
    /**
     * 0 - 买入
     * 1 - 卖空
     */
    private char direction;
    private double price;
    private double stopPrice;
    private int quantity;
    private String exchangeId;
    private String tradeTime;
    /**
     * sessionId and frontId are plain ints, set and read as given; neither takes part in ordering.
     */
    private int sessionId;
    private int frontId;
    private int orderType;
    private double limitPrice;
    private int timeCondition; 
    private int volume;//当日成交合约的手数
    private int tradeCount;
	private double  turnover;//当日累计成交金额
    private double openPrice ;
    private double highPrice;
    private double lowPrice;
    private double closePrice;
    private double preSettlement;
    private double bidPrice;
    private double askPrice;
    /**
     * marginRatio and feeRatio are stored as plain doubles with no range check.
     */
    private double marginRatio;
    private double feeRatio;
    
	public final char getDirection() {
		return direction;
	}
	public final void setDirection(char direction) {
		this.direction = direction;
	}
	public final void setPrice(double price) {
		this.price = price;
	}
	public final void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
	public final void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}
	public final int getSessionId() {
		return sessionId;
	}
	public final void setHedgeFlag(char hedgeFlag) {
		this.hedgeFlag = hedgeFlag;
	}
	public final void setStopPrice(double stopPrice) {
		this.stopPrice = stopPrice;
	}
	public final void setFrontId(int frontId) {
		this.frontId = frontId;
	}
	public final void setInstrumentId(String instrumentId) {
		this.instrumentId = instrumentId;
	}
	public final String getTradeTime() {
		return tradeTime;
	}
	public final void setLimitPrice(double limitPrice) {
		this.limitPrice = limitPrice;
	}
	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public final void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}
	/**
	 * Ids are compared one char at a time over the shorter length; when one id is a prefix of the
	 * other, the shorter sorts first. Throws ClassCastException if obj is not an InstrumentRecord.
	 */
	public final int compareTo(Object obj) {
		 // Both records must have a non-null instrumentId, since the loop below reads the lengths
		 // and chars of both.
		 InstrumentRecord  other =(InstrumentRecord)obj;
		 // x stays 0 while the compared chars match, and the first differing char decides: IF1501
		 // against IF1502 differs at index 5, where '1' < '2', so x is -1.
		 int x = 0;
		 //首先按照合约号排序
		 for (int i = 0; i < instrumentId.length() && i < other.instrumentId.length(); i++)
		    {
		        if (instrumentId.charAt(i) > other.instrumentId.charAt(i))
		        {
		            x = 1;
		            break;
		        }
		        else if (instrumentId.charAt(i) < other.instrumentId.charAt(i))
		        {
		            x = -1;
		            break;
		        }
		    }
		 // When one id is a prefix of the other, the length difference is used, so IF15 against
		 // IF1501 gives 4 - 6 = -2, a negative value larger in size than -1.
		 if (x == 0)
		        x = instrumentId.length() - other.instrumentId.length();
		 //然后，按照多-空脚，先买后卖排序
		 if (x == 0)
		    {
		        // Direction chars are compared by code, so with equal ids a record with direction
		        // '0' sorts before one with '1'.
		        if (direction > other.direction)
		        {
		            return 1;
		        }
		        else if (direction < other.direction)
		        {
		            return -1;
		        }
		        else//买卖方向相同，再按照投机和套利排序，投机在前，套利在后
		        {
		            if (hedgeFlag > other.hedgeFlag)
		            {
		                return 1;
		            }
		            else if (hedgeFlag < other.hedgeFlag)
		            {
		                return -1;
		            }
		        }
		    }
         // Returns 0 only when id, direction and hedge flag all match. Prices and quantities are
         // ignored, so a sorted set such as TreeSet would keep just one of two such records.
         return x;
	}
	public final int getFrontId() {
		return frontId;
	}
	public final void setOpenPrice(double openPrice) {
		this.openPrice = openPrice;
	}
	public final void setOrderType(int orderType) {
		this.orderType =  orderType;
	}
	public final String getInstrumentId() {
		return instrumentId;
	}
	public final void setHighPrice(double highPrice) {
		this.highPrice = highPrice;
	}
	public final void setTimeCondition(int timeCondition) {
		this.timeCondition = timeCondition;
	}
	public final char getHedgeFlag() {
		return hedgeFlag;
	}
	public final void setLowPrice(double lowPrice) {
		this.lowPrice = lowPrice;
	}
	public final void setTradeCount(int tradeCount) {
		this.tradeCount = tradeCount;
	}
	public final int getQuantity() {
		return quantity;
	}
	public final void setPreSettlement(double preSettlement) {
		this.preSettlement = preSettlement;
	}
	public final void setVolume(int volume) {
		this.volume = volume;
	}
	public final double getPrice() {
		return price;
	}
	public final void setBidPrice(double bidPrice) {
		this.bidPrice = bidPrice;
	}
	public final double getStopPrice() {
		return stopPrice;
	}
	public final void setAskPrice(double askPrice) {
		this.askPrice = askPrice;
	}
	public final String getExchangeId() {
		return exchangeId;
	}
	public final void setTurnover(double turnover) {
		this.turnover = turnover;
	}
	public final double getHighPrice() {
		return highPrice;
	}
	public final void setClosePrice(double closePrice) {
		this.closePrice = closePrice;
	}
	public final double getLowPrice() {
		return lowPrice;
	}
	public final void setMarginRatio(double marginRatio) {
		this.marginRatio = marginRatio;
	}
	public final double getPreSettlement() {
		return preSettlement;
	}
	public final void setFeeRatio(double feeRatio) {
		this.feeRatio = feeRatio;
	}
	public final double getBidPrice() {
		return bidPrice;
	}
	public final double getAskPrice() {
		return askPrice;
	}
	public final double getTurnover() {
		return turnover;
	}
	public final int getTradeCount() {
		return tradeCount;
	}
	public final int getVolume() {
		return volume;
	}
	
}

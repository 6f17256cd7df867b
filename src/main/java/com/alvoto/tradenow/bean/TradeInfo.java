package com.alvoto.tradenow.bean;

/**
 * Plain holder for one trade's fields. Every field may be null or zero until its setter runs, and
 * nothing is checked on set.
 */
public final class TradeInfo {
    /**
     * Stored as a plain int, so any sign of value is kept as given.
     */
    private int quantity;
	/**
	 * Kept as text. Nothing here parses or checks its format.
	 */
	private String tradeDate;
    private String orderRef;
    private String instrumentId;
    private String exchangeId;

    /**
     * Gets the value of the orderRef property.
     * 
     */
    public final String getOrderRef() {
        return orderRef;
    }

    /**
     * Sets the value of the orderRef property.
     * 
     */
    public final void setOrderRef(String value) {
        this.orderRef = value;
    }

    /**
     * Gets the value of the tradeDate property.
     * 
     */
    public final String getTradeDate() {
        return tradeDate;
    }

    /**
     * Sets the value of the tradeDate property.
     * 
     */
    public final void setTradeDate(String value) {
        this.tradeDate = value;
    }

    /**
     * Sets the value of the instrumentId property.
     * 
     */
    public final void setInstrumentId(String instrumentId) {
		this.instrumentId = instrumentId;
	}

    /**
     * Gets the value of the instrumentId property.
     * 
     */
    public final String getInstrumentId() {
		return instrumentId;
	}

    /**
     * Gets the value of the quantity property.
     * 
     */
    public final int getQuantity() {
        return quantity;
    }

    /**
     * Sets the value of the quantity property.
     * 
     */
    public final void setQuantity(int value) {
        this.quantity = value;
    }

	/**
     * Gets the value of the exchangeId property.
     * 
     */
    public final String getExchangeId() {
		return exchangeId;
	}

    /**
     * Sets the value of the exchangeId property.
     * 
     */
    public final void setExchangeId(String exchangeId) {
		this.exchangeId = exchangeId;
	}
}

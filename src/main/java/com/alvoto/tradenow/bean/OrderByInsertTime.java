/*
 * Wraps a CTP order so that a list of them sorts newest first by insert date and time.
 */
package com.alvoto.tradenow.bean;

import com.alvoto.ctp.thosttraderapi.CThostFtdcOrderField;
import com.alvoto.tradenow.util.DateParser;

public final class OrderByInsertTime  implements Comparable {
	CThostFtdcOrderField order;
	public OrderByInsertTime(CThostFtdcOrderField order){
		this.order=order;
	}
	private int compareInsertTime(OrderByInsertTime other)
	{
		int x=0;
		try{
		// Date and time are joined and parsed with one pattern. An order inserted at 09:31:00 gets
		// -1 against one inserted at 09:30:00 on the same day, so it sorts first.
		if (DateParser.parseDate(order.getInsertDate()+order.getInsertTime(), "yyyyMMddHH:mm:ss").getTime()>DateParser.parseDate(other.order.getInsertDate()+other.order.getInsertTime(), "yyyyMMddHH:mm:ss").getTime())
		{
			x= -1;
		}
		else if (DateParser.parseDate(order.getInsertDate()+order.getInsertTime(), "yyyyMMddHH:mm:ss").getTime()<DateParser.parseDate(other.order.getInsertDate()+other.order.getInsertTime(), "yyyyMMddHH:mm:ss").getTime())
		{
			x= 1;
		}
		} catch(Exception e){
			// A parse failure is only printed and leaves x at 0, so that pair compares as equal.
			e.printStackTrace();
		}
		return x;
	}
    /**
     * Gets the value of the order property.
     * 
     */
    public final CThostFtdcOrderField getOrder() {
        return order;
    }
    public final int compareTo(Object obj) {
        return this.compareInsertTime((OrderByInsertTime)obj);
    }
	
}

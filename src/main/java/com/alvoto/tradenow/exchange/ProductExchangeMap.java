/*
 * Maps a futures product code to an exchange name using a fixed table of four lists keyed "CFFEX",
 * "CZCE", "SHFE" and "DCE". The table is built on first use. exchangeOf fills the table through
 * getExchangeTable if it is empty, then tests DCE, SHFE and CZCE in that order. Any code found in
 * none of them gets "CFFEX". Codes match exactly and case-sensitively, so "rb" gives "SHFE", while
 * "RB" or an unknown "XX" gives "CFFEX".
 */
package com.alvoto.tradenow.exchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductExchangeMap {
	/**
	 * Shared by both methods; getExchangeTable returns this same map object, so callers get the
	 * live table, not a copy.
	 */
	static Map<String, List<String>> productsByExchange=new HashMap<String,List<String>>();
	public static String exchangeOf(String productId){
		String result;
		// An empty map means the table has not been built yet; once filled it is never rebuilt.
		if(productsByExchange.size()==0){
			getExchangeTable();
		}
		if(productsByExchange.get("DCE").contains(productId)){
			result="DCE";
		}else{
			if(productsByExchange.get("SHFE").contains(productId)){
				result="SHFE";
			}else{
				if(productsByExchange.get("CZCE").contains(productId)){
					result="CZCE";
				}else{
					// CFFEX has no list check of its own: every code outside the other three lands
					// here, a null one included.
					result="CFFEX";
				}
			}
		}
		return result;
	}
	public static Map<String, List<String>> getExchangeTable(){
		// This size guard makes later calls return the existing map unchanged instead of adding
		// every list a second time.
		if(productsByExchange.size()==0){
			List<String> cffexlist=new ArrayList<String>();
			cffexlist.add("IF");
			cffexlist.add("TF");
			cffexlist.add("IH");
			cffexlist.add("IC");
			cffexlist.add("T");
			productsByExchange.put("CFFEX", cffexlist);
		
			List<String> czcelist=new ArrayList<String>();
			czcelist.add("CF");
			czcelist.add("FG");
			czcelist.add("JR");
			czcelist.add("LR");
			czcelist.add("MA");
			czcelist.add("OI");
			czcelist.add("PM");
			czcelist.add("RI");
			czcelist.add("RM");
			czcelist.add("RS");
			czcelist.add("SF");
			czcelist.add("SM");
			czcelist.add("SR");
			czcelist.add("TA");
			czcelist.add("TC");
			czcelist.add("WH");
			productsByExchange.put("CZCE", czcelist);
		
			List<String> shfelist=new ArrayList<String>();
			shfelist.add("ag");
			shfelist.add("al");
			shfelist.add("au");
			shfelist.add("bu");
			shfelist.add("cu");
			shfelist.add("fu");
			shfelist.add("hc");
			shfelist.add("pb");
			shfelist.add("rb");
			shfelist.add("ru");
			shfelist.add("wr");
			shfelist.add("zn");
			shfelist.add("ni");
			shfelist.add("sn");
			productsByExchange.put("SHFE", shfelist);
		
			List<String> dcelist=new ArrayList<String>();
			dcelist.add("a");
			dcelist.add("b");
			dcelist.add("bb");
			dcelist.add("c");
			dcelist.add("cs");
			dcelist.add("fb");
			dcelist.add("i");
			dcelist.add("j");
			dcelist.add("jd");
			dcelist.add("jm");
			dcelist.add("l");
			dcelist.add("m");
			dcelist.add("p");
			dcelist.add("pp");
			dcelist.add("v");
			dcelist.add("y");
			productsByExchange.put("DCE", dcelist);
		}
		return productsByExchange;
	}
}

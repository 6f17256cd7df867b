/*
 * Turns JSON text from the servers into the app's bean objects. Most parsers accept a response
 * only when its "status" string equals "200", then split one or more comma-separated "data"
 * strings and copy fields into a bean by position. parseInstrumentList and the two result helpers
 * instead go through ResultParser.parseResult and its numeric "code", which also clears the login
 * state when that code is -2. What a failure yields differs per method: null, an empty collection,
 * or placeholder entries filled with "--".
 */
package com.alvoto.tradenow.util;

import com.alvoto.tradenow.bean.BrokerServer;
import com.alvoto.tradenow.bean.DetailRecord;
import com.alvoto.tradenow.bean.InstrumentDetail;
import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.bean.InstrumentQuote;
import com.alvoto.tradenow.bean.InstrumentView;
import com.alvoto.tradenow.bean.KLineBar;
import com.alvoto.tradenow.bean.OptionalInstrument;
import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.bean.SummaryRecord;
import com.alvoto.tradenow.bean.TradeInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
	/**
	 * okStatus and okCode are stamped onto parsed beans as their name and level; okCodeText,
	 * "200", is the only "status" value the parsers accept as success.
	 */
	private static String okStatus = "OK";
	private static int okCode = 200;
	private static String okCodeText = String.valueOf(okCode);

	/**
	 * Returns a BrokerServer only for status "200", reading "data" as name, enabled flag and
	 * address by position, so it needs at least three comma-separated fields. Boolean.parseBoolean
	 * makes the flag true only for the text "true" in any case. Null input, another status or bad
	 * JSON give null.
	 */
	public static BrokerServer parseLoginCheck(String resultContent) {
		BrokerServer broker = null;
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					broker = new BrokerServer();
					String temp = json.getString("data");
					String[] datas = temp.split(",");
					broker.setAddress(datas[2]);
					broker.setEnabled(Boolean.parseBoolean(datas[1]));
					broker.setBrokerName(datas[0]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				broker = null;
			}
		}
		return broker;
	}

	/**
	 * 读取文件内容，各行直接拼接（不含换行符）
	 */
	public static String readFileToString(File file) {
		String resultFile = null;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line = null;
			StringBuffer buffer = new StringBuffer();
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			resultFile = buffer.toString();
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception closeError) {
			}
		}
		return resultFile;
	}

	/**
	 * 解析合约的报价
	 */
	public static List<InstrumentQuote> parseInstrumentQuotes(String resultContent, List<String> defaultIds) {
		List<InstrumentQuote> records = new ArrayList<InstrumentQuote>();
		List<String> errorIds = new ArrayList<String>();
		errorIds.addAll(defaultIds);
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (okCodeText.equals(status)) {
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						InstrumentQuote record = new InstrumentQuote();
						String temp = array.getString(i);
						// String.split drops trailing empty strings, so a row whose last fields
						// are empty has fewer than 25 parts and is skipped, leaving its id to get
						// a placeholder.
						String[] datas = temp.split("\\,");
						if (datas.length == 25) {
							record.setAttrB(datas[0]);
							record.setAttrF(datas[1]);
							record.setAttrP(datas[2]);
							record.setAttrL(datas[3]);
							record.setAttrV(datas[4]);
							record.setAttrJ(datas[5]);
							record.setAttrS(datas[6]);
							record.setAttrE(datas[7]);
							record.setAttrU(datas[8]);
							record.setAttrG(datas[9]);
							record.setAttrK(datas[10]);
							record.setAttrO(datas[11]);
							record.setAttrR(datas[12]);
							record.setAttrQ(datas[13]);
							record.setAttrC(datas[14]);
							record.setAttrA(datas[15].toLowerCase());
							record.setAttrW(datas[16]);
							record.setAttrI(datas[17]);
							record.setAttrN(datas[18]);
							record.setAttrH(datas[19]);
							record.setAttrX(datas[20]);
							record.setAttrY(datas[21]);
							record.setAttrD(datas[22]);
							record.setAttrM(datas[23]);
							record.setAttrT(datas[24]);
							// Matching uses the trimmed, lower-cased field 15, so only lower-case
							// entries in defaultIds are cleared; remove takes out one occurrence,
							// so an id listed twice still leaves one placeholder.
							errorIds.remove(datas[15].trim().toLowerCase());
							records.add(record);
						}
					}
					for (int i = 0; i < errorIds.size(); i++) {
						InstrumentQuote record = new InstrumentQuote();
						// The record goes to PlaceholderFiller with "--" before attrA is set to
						// the unmatched id as given.
						PlaceholderFiller.fill(record, "--");
						record.setAttrA(errorIds.get(i));
						records.add(record);
					}
				}
			} catch (Exception e) {
				// Any exception ends parsing; records built so far are kept and each id not yet
				// matched gets a placeholder.
				e.printStackTrace();
				for (int i = 0; i < errorIds.size(); i++) {
					InstrumentQuote record = new InstrumentQuote();
					PlaceholderFiller.fill(record, "--");
					record.setAttrA(errorIds.get(i));
					records.add(record);
				}
			}
		}
		return records;
	}

	/**
	 * Delegates to ResultParser.parseResult, which never returns null and logs the user out when
	 * the code is -2.
	 */
	public static RankedCode parseBaseResult(String resultContent) {
		return ResultParser.parseResult(resultContent);
	}

	/**
	 * 解析合约的简化信息
	 */
	public static Map<String, InstrumentView> parseInstrumentViews(String resultContent, List<String> defaultIds) {
		Map<String, InstrumentView> views = new HashMap<String, InstrumentView>();
		List<String> errorIds = new ArrayList<String>();
		errorIds.addAll(defaultIds);
		try {
			if (resultContent != null) {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						String temp = array.getString(i);
						String[] datas = temp.split(",");
						InstrumentView view = new InstrumentView();
						view.setLabel(datas[0].toLowerCase());
						view.setSymbol(datas[2] + "/" + datas[3] + "%");
						view.setPrice(Float.valueOf(datas[1]).floatValue());
						view.setExchange(datas[1]);
						view.setChange(Float.valueOf(datas[3]).floatValue());
						views.put(datas[0].toLowerCase(), view);
						errorIds.remove(datas[0].toLowerCase());
					}
					for (int i = 0; i < errorIds.size(); i++) {
						InstrumentView view = new InstrumentView();
						view.setLabel(errorIds.get(i));
						view.setExchange("--");
						view.setSymbol("--/--");
						view.setChange(0);
						view.setPrice(0);
						views.put(errorIds.get(i), view);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			for (int i = 0; i < errorIds.size(); i++) {
				InstrumentView view = new InstrumentView();
				view.setLabel(errorIds.get(i));
				view.setExchange("--");
				view.setSymbol("--/--");
				view.setChange(0);
				view.setPrice(0);
				views.put(errorIds.get(i), view);
			}
		}
		return views;
	}

	public static RankedCode parseStatusResult(String resultContent) {
		return ResultParser.parseResult(resultContent);
	}

	/**
	 * 解析合约列表
	 */
	public static List<OptionalInstrument> parseInstrumentList(String resultContent) {
		List<OptionalInstrument> itemEntities = null;
		RankedCode result = ResultParser.parseResult(resultContent);
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				if (result.getCode() == 0) {
					itemEntities = new ArrayList<OptionalInstrument>();
					JSONObject subObject = json.getJSONObject("datas");
					JSONArray array = subObject.getJSONArray("instrumentlist");
					for (int i = 0; i < array.length(); i++) {
						String temp = array.getString(i);
						String[] datas = temp.split("\\,");
						OptionalInstrument item = new OptionalInstrument();
						item.setCategory(datas[0]);
						item.setValue(datas[1]);
						item.setProduct(datas[2]);
						item.setExchange(datas[3]);
						item.setMarket(datas[4]);
						itemEntities.add(item);
					}
				}
			} catch (JSONException e) {
				// The list is not reset here, so a JSON error after it was created returns the
				// entries parsed so far, possibly none, rather than null.
				e.printStackTrace();
			}
		}
		return itemEntities;
	}

	/**
	 * 解析以逗号分隔的字符串列表
	 */
	public static ArrayList<String> parseStringList(String resultContent) {
		ArrayList<String> resultList = null;
		if (resultContent != null) {
			try {
				resultList = new ArrayList<String>();
				JSONObject json = new JSONObject(resultContent);
				String temp = json.getString("data");
				String[] datas = temp.split(",");
				for (int i = 0; i < datas.length; i++) {
					resultList.add(datas[i]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultList;
	}

	/**
	 * Reads the "datas" array without a status check, putting title, url, date, position and
	 * abstract into instrumentId, exchangeId, orderRef, quantity and tradeDate. Position must read
	 * as an int. Any JSON error discards the partial list and returns null.
	 */
	public static ArrayList<TradeInfo> parseNewsList(String resultContent) {
		ArrayList<TradeInfo> resultList = null;
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				resultList = new ArrayList<TradeInfo>();
				JSONArray array = json.getJSONArray("datas");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TradeInfo entity = new TradeInfo();
					entity.setInstrumentId(object.getString("title"));
					entity.setExchangeId(object.getString("url"));
					entity.setOrderRef(object.getString("date"));
					entity.setQuantity(object.getInt("position"));
					entity.setTradeDate(object.getString("abstract"));
					resultList.add(entity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultList = null;
			}
		}
		return resultList;
	}

	/**
	 * 解析行情信息
	 */
	public static ArrayList<KLineBar> parseMarketQuotes(String resultContent) {
		ArrayList<KLineBar> records = null;
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					records = new ArrayList<KLineBar>();
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						String temp = array.getString(i);
						String[] datas = temp.split(",");
						KLineBar record = new KLineBar();
						record.setValueQ(Float.valueOf(datas[6]));
						record.setValueP(Float.valueOf(datas[5]));
						record.setValueN(Float.valueOf(datas[2]));
						record.setValueO(Float.valueOf(datas[3]));
						record.setTextB(datas[7]);
						record.setTextC(datas[0]);
						record.setValueS(Integer.valueOf(datas[4]));
						record.setValueR(Integer.valueOf(datas[1]));
						record.setTextA(datas[8]);
						record.setValueU(Float.valueOf(datas[10]));
						record.setValueT(Float.valueOf(datas[9]));
						record.setValueV(Float.valueOf(datas[11]));
						record.setValueW(Float.valueOf(datas[12]));
						// String.valueOf returns the text unchanged, so these keep the server's
						// digits: "3.50" stays "3.50" while its float is 3.5.
						record.setTextH(String.valueOf(datas[4]));
						record.setTextI(String.valueOf(datas[1]));
						record.setTextG(String.valueOf(datas[6]));
						record.setTextF(String.valueOf(datas[5]));
						record.setTextD(String.valueOf(datas[2]));
						record.setTextE(String.valueOf(datas[3]));
						record.setTextK(String.valueOf(datas[10]));
						record.setTextL(String.valueOf(datas[11]));
						record.setTextM(String.valueOf(datas[12]));
						record.setTextJ(String.valueOf(datas[9]));
						record.setName(okStatus);
						record.setLevel(okCode);
						records.add(record);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				records = null;
			}
		}
		return records;
	}

	/**
	 * 解析合约详细信息
	 */
	public static InstrumentDetail parseInstrumentDetail(String resultContent) {
		InstrumentDetail record = new InstrumentDetail();
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (okCodeText.equals(status)) {
					String temp = json.getString("data");
					String[] datas = temp.split(",");
					record.setTagA(datas[11]);
					record.setTagE(datas[8]);
					record.setTagF(datas[9]);
					record.setTagB(datas[10]);
					record.setTagK(datas[1]);
					record.setTagI(datas[6]);
					record.setTagJ(datas[7]);
					record.setTagG(datas[4]);
					record.setTagH(datas[5]);
					record.setTagD(datas[2]);
					record.setTagC(datas[0]);
					record.setTagL(datas[3]);
				} else {
					record.setTagA("");
					record.setTagE("--");
					record.setTagF("--");
					record.setTagB("--");
					record.setTagK("--");
					record.setTagI("--");
					record.setTagJ("--");
					record.setTagG("--");
					record.setTagH("--");
					record.setTagD("--");
					record.setTagC("--");
					record.setTagL("--");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				record.setTagA("");
				record.setTagE("--");
				record.setTagF("--");
				record.setTagB("--");
				record.setTagK("--");
				record.setTagI("--");
				record.setTagJ("--");
				record.setTagG("--");
				record.setTagH("--");
				record.setTagD("--");
				record.setTagC("--");
				record.setTagL("--");
			}
		}
		return record;
	}

	/**
	 * Status "200" gives a record from a "data" string of at least seven fields, with value2 as
	 * "field2/field3%", so "12" and "0.24" give "12/0.24%". Anything else gives null.
	 */
	public static SummaryRecord parseQuoteSummary(String resultContent) {
		SummaryRecord record = null;
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					record = new SummaryRecord();
					String temp = json.getString("data");
					String[] datas = temp.split(",");
					record.setValue3(datas[4]);
					record.setValue1(datas[0]);
					record.setValue4(datas[5]);
					record.setValue2(datas[2] + "/" + datas[3] + "%");
					record.setValue5(datas[1]);
					record.setValue6(datas[6]);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				record = null;
			}
		}
		return record;
	}

	/**
	 * Null input or bad JSON give null, but another status still gives a record named "无此合约" with
	 * level 404, so callers can tell the two apart. A success needs at least 25 fields, and its
	 * name comes from DisplayUtils.getErrorMessage(200).
	 */
	public static DetailRecord parseFullQuote(String resultContent) {
		DetailRecord record = null;
		try {
			if (resultContent != null) {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					String temp = json.getString("data");
					String[] datas = temp.split(",");
					record = new DetailRecord();
					record.setValue10(datas[6]);
					record.setValue1(datas[1]);
					record.setValue11(datas[7]);
					record.setValue2(datas[22] + "/" + datas[23] + "%");
					record.setValue12(datas[24]);
					record.setValue5(datas[8]);
					record.setValue6(datas[16]);
					record.setValue7(datas[19]);
					record.setValue13(datas[10]);
					record.setValue3(datas[3]);
					record.setValue19(datas[11]);
					record.setValue18(datas[2]);
					record.setValue17(datas[13]);
					record.setValue16(datas[12]);
					record.setValue14(datas[21]);
					record.setValue4(datas[5]);
					record.setValue15(datas[20]);
					record.setValue8(datas[17]);
					record.setValue9(datas[18]);
					record.setName(DisplayUtils.getErrorMessage(okCode));
					record.setLevel(okCode);
				} else {
					record = new DetailRecord();
					record.setName("无此合约");
					record.setLevel(404);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			record = null;
		}
		return record;
	}

	/**
	 * 获取合约的基础信息
	 */
	public static ArrayList<InstrumentInfo> parseInstrumentInfos(String resultContent) {
		ArrayList<InstrumentInfo> records = null;
		if (resultContent != null) {
			try {
				JSONObject json = new JSONObject(resultContent);
				String status = json.getString("status");
				if (status.equals(okCodeText)) {
					records = new ArrayList<InstrumentInfo>();
					JSONArray array = json.getJSONArray("data");
					for (int i = 0; i < array.length(); i++) {
						String temp = array.getString(i);
						String[] datas = temp.split(",");
						InstrumentInfo info = new InstrumentInfo();
						info.setRatio(Float.valueOf(datas[2]));
						info.setRemark(datas[7]);
						info.setCategory(datas[10]);
						info.setMaxVolume(Integer.valueOf(datas[3]));
						info.setMarket(datas[5] + "/" + datas[6]);
						info.setMinVolume(Integer.valueOf(datas[8]));
						info.setGroup(datas[4]);
						info.setTag(datas[2]);
						info.setAlias(datas[0]);
						info.setTitle(datas[9]);
						info.setName(okStatus);
						info.setLevel(okCode);
						records.add(info);
					}
				} else {
					records = new ArrayList<InstrumentInfo>();
					records.clear();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				records = null;
			}
		}
		return records;
	}
}

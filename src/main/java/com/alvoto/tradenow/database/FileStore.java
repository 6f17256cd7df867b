/*
 * Keeps a cache directory on external storage and reads and writes the JSON files in it.
 * refreshCache fetches a login-check reply, clears the directory when a version.json is already
 * there, rewrites version.json and appends the status text to exchangeAllBaseInfo.json.
 * loadExchangeInfo later parses such a file into exchange, product and instrument maps that it
 * publishes through AppState. Instrument rows are stored one JSON object per line by
 * writeInstruments and read back by readInstruments, which uses parseInstrumentInfo to map each
 * key to an InstrumentInfo setter. Most methods print and swallow errors, so callers can get null,
 * empty or partial results.
 */
package com.alvoto.tradenow.database;

import android.os.Environment;
import android.util.JsonReader;
import android.util.JsonWriter;

import com.alvoto.tradenow.bean.InstrumentInfo;
import com.alvoto.tradenow.bean.InstrumentBundle;
import com.alvoto.tradenow.bean.QuoteInfo;
import com.alvoto.tradenow.bean.ProductGroup;
import com.alvoto.tradenow.bean.BrokerServer;
import com.alvoto.tradenow.service.TradeApi;
import com.alvoto.tradenow.util.AppState;
import com.alvoto.tradenow.util.DateParser;
import com.alvoto.tradenow.util.ResponseParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/*
FileStore

合约行情每行一个Json对象
	Json KEY		Json VALUE
	avgprice		均价
	latestprice		最新价
	updatetime		更新时间
	instrumentid	合约代码
	openinterest	持仓量
	exchange		交易所
	milliscond		毫秒
	updown			涨跌
	yesterdaysettle	昨日结算

 */
public final class FileStore {

	/**
	 * Returns true exactly when parseLoginCheck yields a non-null node, whether or not the file
	 * writes below succeed.
	 */
	public static boolean refreshCache() {
        boolean refreshed = false;

        String rootPath = Environment.getExternalStorageDirectory().toString();
        rootPath += "/sfit_tradenow_simnowce/";
        File versionFile = new File(rootPath + "version.json");

        // Both TradeApi calls in this method fetch remotely; when this parse returns null, no file
        // is touched and false is returned.
        BrokerServer serverNode = ResponseParser.parseLoginCheck(TradeApi.fetchAnnouncement());
        if (serverNode != null) {

            // 版本文件存在时清空缓存目录
            if (versionFile.exists()) {
                File dir = new File(rootPath);
                File[] list = dir.listFiles();
                // Only the directory's direct entries are deleted, and a non-empty subdirectory
                // fails to delete without any error, so the directory delete after the loop can
                // also fail and leave it in place.
                if (list != null && list.length != 0) {
                    for (File file : list) {
                        file.delete();
                    }
                } else {
                    dir.delete();
                }
                dir.delete();
            }

            // 创建目录
            File dir = new File(rootPath);
            // mkdir creates only the last path level, which relies on the external storage root
            // already existing.
            if (!dir.exists()) {
                dir.mkdir();
            }

                JsonWriter writer = null;
                FileOutputStream outputStream = null;
                try {
                    // Without the append flag this truncates version.json, so each successful
                    // refresh leaves a single object in it.
                    outputStream = new FileOutputStream(rootPath + "version.json");
                    writer = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.beginObject();
                    // The three keys take their values from getBrokerName, isEnabled and
                    // getAddress respectively, so the stored names do not follow the getters.
                    writer.name("tradingDay").value(serverNode.getBrokerName());
                    writer.name("isStarted").value(serverNode.isEnabled());
                    writer.name("basicVersion").value(serverNode.getAddress());
                    writer.endObject();
                    // Closing the JsonWriter flushes the object and closes the stream; the close
                    // in finally covers the path where an exception skipped this line.
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (outputStream != null)
                            outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                String announcement = TradeApi.fetchStatus();
                String path = rootPath + "exchangeAllBaseInfo.json";
                // The text is appended, so the file starts out empty only when the directory was
                // cleared above or never held it; if appendLine fails it deletes the file.
                appendLine(new File(path), announcement);
            refreshed = true;
        }
        return refreshed;
    }

	// 删除目录下的所有文件
	public static void clearDirectory(String path) {
		// When the path is missing or is not a directory, listFiles returns null and nothing
		// happens; the directory itself is always kept.
		File dir = new File(path);
		File[] list = dir.listFiles();
		if (list != null && list.length != 0) {
			for (File file : list) {
				file.delete();
			}
		}
	}

	/**
	 * If a key is missing or has the wrong type, the JSONException stops the remaining setters,
	 * and the partly filled object is still returned rather than null.
	 */
	private static InstrumentInfo parseInstrumentInfo(JSONObject jsonObj) {
		InstrumentInfo info = new InstrumentInfo();
		try {
			info.setGroup(jsonObj.getString("avgprice"));
			// latestprice feeds both tag and ratio; for example "3.5" gives tag "3.5" and ratio
			// 3.5f.
			info.setTag(jsonObj.getString("latestprice"));
			// A non-numeric latestprice throws NumberFormatException, which this catch does not
			// handle, so it reaches the caller.
			info.setRatio(Float.valueOf(jsonObj.getString("latestprice")));
			info.setRemark(jsonObj.getString("updatetime"));
			info.setAlias(jsonObj.getString("instrumentid"));
			// getInt also accepts numeric strings such as "12", so these fields can be stored
			// either way.
			info.setMinVolume(jsonObj.getInt("openinterest"));
			info.setMaxVolume(jsonObj.getInt("exchange"));
			info.setCategory(jsonObj.getString("milliscond"));
			info.setMarket(jsonObj.getString("updown"));
			info.setTitle(jsonObj.getString("yesterdaysettle"));
			// The bid limit is not read from the file and writeInstruments does not store it, so
			// every loaded instrument gets 200.
			info.setBidLimit(200);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

    /**
     * Returns null when the file is missing or reading fails; line breaks are dropped, so the
     * lines "a" and "b" come back as "ab". FileReader decodes with the platform default charset.
     */
    public static String readFileText(String filename) {
        String result = null;

        File file = null;
        BufferedReader reader = null;
        try {
            file = new File(filename);
            if (file.exists()) {
                reader = new BufferedReader(new FileReader(file));
                StringBuffer sb = new StringBuffer();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                result = sb.toString();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Expects an array such as [{"tp":"x"},{"tp":"y"}] with one "tp" pair per object. A missing
     * file or an IOException returns the entries read so far.
     */
    public static ArrayList<String> readTpList(String filename) {
        ArrayList<String> flist = new ArrayList<String>();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(filename);
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));
            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                // Only the first name of each object is checked, and a value is consumed only when
                // that name is "tp".
                if (reader.nextName().equals("tp")) {
                    flist.add(reader.nextString());
                }
                reader.endObject();
            }
            reader.endArray();
            reader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return flist;
    }

    /**
     * This method and writeInstruments both synchronize on the FileStore class, so within this
     * process a read never runs during an append.
     */
    public static synchronized ArrayList<InstrumentInfo> readInstruments(String filename) {
        ArrayList<InstrumentInfo> instruments = new ArrayList<InstrumentInfo>();
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String tx = new String("");
            // readLine accepts the "\r\n" endings that writeInstruments writes, so each call
            // yields one stored object.
            while ((tx = reader.readLine()) != null) {
                try {
                    JSONObject jsonObj = new JSONObject(tx);

                    instruments.add(parseInstrumentInfo(jsonObj));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The first line that fails to parse, including an empty line, ends the read,
                    // and only the instruments before it are returned.
                    break;
                }
            }
            reader.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return instruments;
    }

	// 以追加方式写入,每个合约一行
    public static synchronized void writeInstruments(String filename, ArrayList<InstrumentInfo> flist) {
        // The append flag means repeated calls add rows after any already there; the file is never
        // rewritten, so duplicate instruments can build up.
        FileOutputStream outputStream = null;
        try {
            //建立字节输出流
            outputStream = new FileOutputStream(filename, true);

            BufferedWriter tdw = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            JSONStringer jsonWriter = null;
            for (InstrumentInfo i : flist) {
                jsonWriter = new JSONStringer();
                jsonWriter.object();
                {
                    // The key names here match what parseInstrumentInfo reads; ratio is not
                    // written because the reader derives it again from latestprice.
                    jsonWriter.key("avgprice").value(i.getGroup());
                    jsonWriter.key("latestprice").value(i.getTag());
                    jsonWriter.key("updatetime").value(i.getRemark());
                    jsonWriter.key("instrumentid").value(i.getAlias());
                    // Both volumes are written as JSON numbers, which getInt reads back directly.
                    jsonWriter.key("openinterest").value(i.getMinVolume());
                    jsonWriter.key("exchange").value(i.getMaxVolume());
                    jsonWriter.key("milliscond").value(i.getCategory());
                    jsonWriter.key("updown").value(i.getMarket());
                    jsonWriter.key("yesterdaysettle").value(i.getTitle());
                }
                jsonWriter.endObject();
                tdw.write(jsonWriter.toString());
                tdw.write("\r\n");
                // Each row is flushed as soon as it is written, so rows written before a failure
                // stay in the file.
                tdw.flush();
            }
            tdw.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 追加一行文本,失败时删除文件
	public static void appendLine(File file, String line) {
        // Any exception deletes the whole file, including lines from earlier calls. FileWriter
        // encodes with the platform default charset, unlike the UTF-8 writers in the other
        // methods.
        FileWriter fw = null;
        try {
            fw = new FileWriter(file, true);
            BufferedWriter writer = new BufferedWriter(fw);
            writer.write(line);
            writer.newLine();
            writer.flush();
            writer.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * Overwrites the file in the array-of-{"tp":…} form that readTpList reads; an empty list
     * writes "[]".
     */
    public static void writeTpList(String filename, List<String> strings) {
        FileOutputStream outputStream = null;
        try {
            //建立字节输出流
            outputStream = new FileOutputStream(filename);

            JsonWriter writer = new JsonWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.beginArray();
            for (String s : strings) {
                writer.beginObject();
                writer.name("tp").value(s);
                writer.endObject();
            }
            writer.endArray();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 导入exchangeAllBaseInfo
	public static void loadExchangeInfo(File exchangeInfoFile) throws JSONException {
        // 生成交易所、品种、合约代码表
        List<InstrumentBundle> watchList = new ArrayList<InstrumentBundle>();
        // The maps are keyed by exchange id, product id and instrument code. They are filled
        // locally and assigned to AppState only after the whole parse succeeds, so a failure
        // partway leaves the earlier maps in place.
        Map<String, InstrumentBundle> quoteMap = new HashMap<String, InstrumentBundle>();
        Map<String, ProductGroup> productMap = new HashMap<String, ProductGroup>();
        Map<String, QuoteInfo> instrumentInfoMap = new HashMap<String, QuoteInfo>();

        // A null result leaves every AppState field unchanged.
        String context = ResponseParser.readFileToString(exchangeInfoFile);
        if (context != null) {
            JSONObject dateObject = new JSONObject(context);
            // The value is discarded, but the call still throws JSONException when "tradingday" is
            // absent.
            dateObject.getString("tradingday");
            // The value must hold at least two comma-separated days; for example "A,B" sets the
            // five-minute day to A and the hour day to B. With fewer than two days, an
            // ArrayIndexOutOfBoundsException propagates.
            String[] history_tradingday = dateObject.getString("history_tradingday").split(",");
            // These history fields are set before the "data" array is parsed, so they change even
            // when the rest of the load fails.
            AppState.fiveMinuteHistoryDay = history_tradingday[0];
            AppState.hourHistoryDay = history_tradingday[1];
            try {
                // Both dates must be in yyyyMMdd form; the stored value is epoch milliseconds as a
                // decimal string. A parse failure leaves the earlier fiveMinuteHistoryMillis or
                // hourHistoryMillis values in place.
                AppState.fiveMinuteHistoryMillis = ""+ DateParser.parseDate(AppState.fiveMinuteHistoryDay, "yyyyMMdd").getTime();
                AppState.hourHistoryMillis = ""+DateParser.parseDate(AppState.hourHistoryDay, "yyyyMMdd").getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONArray jsonArray = dateObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                InstrumentBundle instrumentBundle = new InstrumentBundle();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String nameString = jsonObject.getString("exchangename");
                String codeString = jsonObject.getString("exchangeid");
                instrumentBundle.setCode(codeString);
                instrumentBundle.setName(nameString);

                JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                List<ProductGroup> productGroups = new ArrayList<ProductGroup>();
                for (int j = 0; j < jsonArray2.length(); j++) {
                    ProductGroup productGroup = new ProductGroup();
                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                    String productcode = jsonObject2.getString("productid");
                    String productname = jsonObject2.getString("productname");
                    // The name takes productid and the code takes productname; the remark keeps
                    // the owning exchange id.
                    productGroup.setName(productcode);
                    productGroup.setCode(productname);
                    productGroup.setRemark(codeString);

                    JSONArray jsonArray3 = jsonObject2.getJSONArray("data");
                    List<QuoteInfo> quoteInfos = new ArrayList<QuoteInfo>();
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        String instrumentInfoString = jsonArray3.getString(k);
                        QuoteInfo quoteInfo = new QuoteInfo();
                        // Each instrument is a comma-separated string with at least five fields:
                        // for example "ab1,Foo,10,0.2,1" gives code ab1, name Foo, count 10, ratio
                        // 0.2f and level 1. A bad number or a short string throws and stops the
                        // whole load.
                        String[] quoteStrings = instrumentInfoString.split(",");
                        quoteInfo.setCode(quoteStrings[0]);
                        quoteInfo.setName(quoteStrings[1]);
                        quoteInfo.setCount(Integer.parseInt(quoteStrings[2]));
                        quoteInfo.setRatio(Float.parseFloat(quoteStrings[3]));
                        quoteInfo.setLevel(Integer.parseInt(quoteStrings[4]));
                        quoteInfo.setRemark(productcode);
                        quoteInfo.setMemo(productname);
                        quoteInfo.setExchange(codeString);
                        quoteInfo.setType(nameString);
                        // A later instrument with the same code replaces the map entry, but both
                        // copies stay in their product lists; productMap and quoteMap below behave
                        // the same way for repeated product or exchange ids.
                        instrumentInfoMap.put(quoteStrings[0], quoteInfo);
                        quoteInfos.add(quoteInfo);
                    }
                    productGroup.setItems(quoteInfos);
                    productMap.put(productcode, productGroup);
                    productGroups.add(productGroup);
                }
                instrumentBundle.setProducts(productGroups);
                quoteMap.put(codeString, instrumentBundle);
                watchList.add(instrumentBundle);
            }
            // The four fields are assigned one after another only after every exchange has parsed.
            AppState.quoteMap = quoteMap;
            AppState.productMap = productMap;
            AppState.instrumentInfoMap = instrumentInfoMap;
            AppState.watchList = watchList;
        }
    }
}

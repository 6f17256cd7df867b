/*
 * Acts as a static client for the trading server's HTTP endpoints. Each public method builds a URL
 * or form from its arguments and a base URL held in a static field, sends it on the client from
 * HttpClientHolder, and returns the response body as a string (or a Bitmap for the captcha). Every
 * string-returning GET goes through doRequest, which skips the request on a very weak Wi-Fi signal
 * and treats any non-200 status as failure. Most GET wrappers report its RuntimeException to
 * NetworkErrorReporter and return null. The form POSTs encode parameters as UTF-8, read the reply
 * as UTF-8 and pass any failure on unchanged through rethrowUnchecked. Base URLs are copied from
 * ServerUrls when the class loads, so resetBaseUrls must run after ServerUrls changes for later
 * requests to use the new addresses.
 */
package com.alvoto.tradenow.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.alvoto.tradenow.bean.ContractDetail;
import com.alvoto.tradenow.util.MobileApp;
import com.alvoto.tradenow.util.ServerUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public final class TradeApi {

	/**
	 * Each base URL is a prefix that the methods below extend with query text, so each one's
	 * ending (whether it already holds "?" or a parameter name) must match what its methods
	 * append.
	 */
	private static String statusUrl = ServerUrls.exchangeAllBaseInfoUrl;

	private static String dataUrl = ServerUrls.instrumentAbstractInfoUrl;

	private static String tradesUrl = ServerUrls.instrumentInfoUrl;

	private static String recordsUrl = ServerUrls.kLine5MinUrl;

	private static String historyUrl = ServerUrls.kLineHourUrl;
	private static String quotesUrl = ServerUrls.kLineDayUrl;
	private static String summaryUrl = ServerUrls.kLineWeekUrl;
	private static String klineUrl = ServerUrls.kLineMonthUrl;

	private static String instrumentUrl = ServerUrls.timeLineValueUrl;
	private static String tickUrl = ServerUrls.updateTimeLineValueUrl;



	private static String ordersUrl = ServerUrls.tradingSegmentsUrl;

	private static String holdingsUrl = ServerUrls.fourInstrumentDecUrl;

	private static String assetUrl = ServerUrls.showPanelUrl;


	private static String codesUrl = ServerUrls.optionalInstrumentUrl;

	private static String queryUrl = ServerUrls.optionalOperationUrl;

	private static String announcementUrl = ServerUrls.syncVersionUrl;
	private static String pageUrl = ServerUrls.newsUrl;
	/**
	 * Public and not reassigned by resetBaseUrls, unlike the private base URLs.
	 */
	public static String loginCheckPath = "/rest/login/checklogin?username=";

	private static String balanceUrl = ServerUrls.checkUserUrl;
	private static String profileUrl = ServerUrls.checkPhoneNoUrl;
	private static String smsUrl = ServerUrls.sendCodeUrl;
	private static String registerUrl = ServerUrls.saveUserUrl;
	private static String captchaUrl = ServerUrls.loginCodeUrl;

	private static String loginUrl = ServerUrls.loginUrl;
	private static String changePasswordUrl = ServerUrls.resetPasswordUrl;
	private static String registerCodeUrl = ServerUrls.changePhoneUrl;

	private static String registerMobileUrl = ServerUrls.getCodeChangePhoneUrl;
	private static String checkUserUrl = ServerUrls.getCodeResetPasswordUrl;

	private static String scoreUrl = ServerUrls.scoreCommentUrl;

	private static String settlementUrl = ServerUrls.historyDayUrl;
	private static String tradingDayUrl = ServerUrls.baseDataInfoUrl;

	/**
	 * Posts the rating as its decimal string (4.5f becomes "4.5") together with the memo as a
	 * UTF-8 form to scoreUrl.
	 */
	public static String submitScore(float rate,String memo) throws ClientProtocolException, IOException {
		try {
			HttpClient httpClient = HttpClientHolder.getHttpClient(); 
			HttpPost httpPost = new HttpPost(scoreUrl);      
			List params = new ArrayList();
			params.add(new BasicNameValuePair("score", rate+""));	
			params.add(new BasicNameValuePair("memo", memo));	
			
			HttpEntity entity = null;
			entity = new UrlEncodedFormEntity(params, "UTF-8"); 
			httpPost.setEntity(entity);
			HttpResponse requestExpertResponse;
			requestExpertResponse = httpClient.execute(httpPost);
			InputStream inputStream = requestExpertResponse.getEntity().getContent();
			StringBuffer out = new StringBuffer();       
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));       
			String line = new String();  
			// readLine drops line terminators, so a multi-line reply comes back joined into a
			// single line with no breaks.
			while((line = in.readLine()) != null) {  
				out.append(line);  
			}  
			in.close();   
			return out.toString(); 
		} catch (Throwable t) {
			// Any failure, checked or not, leaves as the original throwable rather than a wrapper,
			// so callers can catch IOException directly.
			throw rethrowUnchecked(t);
		}
	}
	
	
	/**
	 * A start of -1 and a null type each send the parameter with an empty value instead of
	 * dropping it; start 20 and type "a" give pageUrl + "?start=20&type=a".
	 */
	public static String queryList(int start,String type) {
		String url = pageUrl;
		if (start == -1)
			url += "?start=";
		else
			url += "?start=" + start;
		try {
			if (type == null) {
				url += "&type=";
				
			} else {
				url += "&type=" + type;
			}
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	/**
	 * Form fields come from ContractDetail getters: name from getCode, mobile from getType,
	 * password from getName, confirmPwd from getExchange and code from getRemark. Unlike the other
	 * POSTs, the reply is read with EntityUtils as GBK. A missing entity gives null, and any
	 * exception aborts the request and yields an empty string.
	 */
	public static String registerUser(ContractDetail det) {
		HttpClient httpClient = HttpClientHolder.getHttpClient();
		HttpPost httpPost = new HttpPost(registerUrl);
		try {

			List params = new ArrayList();
			params.add(new BasicNameValuePair("name", det.getCode()));
			params.add(new BasicNameValuePair("mobile", det.getType()));
			params.add(new BasicNameValuePair("password", "" + det.getName()));
			params.add(new BasicNameValuePair("confirmPwd", "" + det.getExchange()));
			params.add(new BasicNameValuePair("code", "" + det.getRemark()));

			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();

			return entity == null ? null : EntityUtils.toString(entity, "GBK");
		} catch (Exception e) {
			// Aborting releases the connection the failed request holds, so the shared client can
			// reuse it.
			httpPost.abort();
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * type is appended to dataUrl as given; failures are reported and mapped to null, as in the
	 * other GET wrappers.
	 */
	public static String fetchByBase(String type) {
		String url = dataUrl + type;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	/**
	 * Values are concatenated without URL encoding, so userName must already be URL-safe; oper
	 * travels as inoper.
	 */
	public static String queryByNameAndOper(String userName, int oper) {
		String url = queryUrl;
		url += "?name=" + userName;
		url += "&inoper=" + oper;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	
	/**
	 * Adds an instrumentid filter to the name and inoper query above, again without encoding.
	 */
	public static String queryByNameOperInstrument(String userName, int oper,String instrument) {
		String url = queryUrl;
		url += "?name=" + userName;
		url += "&inoper=" + oper;
		url += "&instrumentid=" + instrument;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	
	/**
	 * Adds product and exchange filters to the same endpoint. Java string concatenation sends a
	 * null argument as the literal text "null".
	 */
	public static String queryAccountOrders(String name,int oper,String instrument,String product,String exchange) {
		String url = queryUrl;
		url += "?name=" + name;
		url += "&inoper=" + oper;
		url += "&instrumentid=" + instrument;
		url += "&productid=" + product;
		url += "&exchangeid=" + exchange;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	
	/**
	 * type goes directly before "&startmilisecond=", so type "x" with time "0" gives recordsUrl +
	 * "x&startmilisecond=0".
	 */
	public static String fetchRecords(String type, String milisecond) {
		String url = recordsUrl + type + "&startmilisecond=" + milisecond;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}

	/**
	 * Uses the same post-and-read sequence as submitScore, with the captcha text sent as imgcode.
	 * No throws clause is declared, yet checked exceptions such as IOException still escape
	 * through rethrowUnchecked.
	 */
	public static String login(String name, String pwd, String captcha) {
		try {
			HttpClient httpClient = HttpClientHolder.getHttpClient();
			HttpPost httpPost = new HttpPost(loginUrl);
			List params = new ArrayList();
			params.add(new BasicNameValuePair("loginname", name));
			params.add(new BasicNameValuePair("password", pwd));
			params.add(new BasicNameValuePair("imgcode", captcha));
			HttpEntity entity = null;
			entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse requestExpertResponse;
			requestExpertResponse = httpClient.execute(httpPost);
			// A response without an entity makes getEntity return null here, which surfaces as a
			// NullPointerException rethrown to the caller.
			InputStream inputStream = requestExpertResponse.getEntity()
					.getContent();
			StringBuffer out = new StringBuffer();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			String line = new String();
			while ((line = in.readLine()) != null) {
				out.append(line);
			}
			in.close();
			return out.toString();
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * Sends the new password as npwd with the verification code and mobile; errors propagate
	 * exactly as in login.
	 */
	public static String changePassword(String name, String pwd, String code,
			String phone) throws ClientProtocolException, IOException {
		try {
			HttpClient httpClient = HttpClientHolder.getHttpClient();
			HttpPost httpPost = new HttpPost(changePasswordUrl);
			List params = new ArrayList();
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("npwd", pwd));
			params.add(new BasicNameValuePair("code", code));
			params.add(new BasicNameValuePair("mobile", phone));
			HttpEntity entity = null;
			entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse requestExpertResponse;
			requestExpertResponse = httpClient.execute(httpPost);
			InputStream inputStream = requestExpertResponse.getEntity()
					.getContent();
			StringBuffer out = new StringBuffer();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			String line = new String();
			while ((line = in.readLine()) != null) {
				out.append(line);
			}
			in.close();
			return out.toString();
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	/**
	 * 
	 * @param codes
	 *            list of security codes
	 * @throws Exception
	 */
	public static String  fetchByCodes(List<String> codes) throws Exception {
		// Joins the codes with commas, so ["a","b","c"] gives "a,b,c". An empty list requests
		// codesUrl alone, and a null list throws NullPointerException before any request.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < codes.size(); i++) {
			sb.append(codes.get(i));
			if (i != codes.size() - 1) {
				sb.append(",");
			}
		}
		String url = codesUrl + sb.toString();
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			// A network failure becomes a bare Exception with no message or cause after being
			// reported, while doRequest's own null results (weak Wi-Fi, no entity) still return
			// null.
			throw new Exception();
		}
	}

	/**
	 * Re-reads each private base URL from ServerUrls, leaving loginCheckPath as is. The fields are
	 * neither volatile nor locked, so a request built on another thread at the same moment may use
	 * the old or the new value.
	 */
	public static void resetBaseUrls() {
		statusUrl = ServerUrls.exchangeAllBaseInfoUrl;

		 dataUrl = ServerUrls.instrumentAbstractInfoUrl;

		 tradesUrl = ServerUrls.instrumentInfoUrl;

		 recordsUrl = ServerUrls.kLine5MinUrl;

		 historyUrl = ServerUrls.kLineHourUrl;
		 quotesUrl = ServerUrls.kLineDayUrl;
		 summaryUrl = ServerUrls.kLineWeekUrl;
		klineUrl = ServerUrls.kLineMonthUrl;
		 instrumentUrl = ServerUrls.timeLineValueUrl;
		 tickUrl = ServerUrls.updateTimeLineValueUrl;

		 ordersUrl = ServerUrls.tradingSegmentsUrl;
		 holdingsUrl = ServerUrls.fourInstrumentDecUrl;
		 assetUrl = ServerUrls.showPanelUrl;
		 codesUrl = ServerUrls.optionalInstrumentUrl;


		 announcementUrl = ServerUrls.syncVersionUrl;
		 pageUrl = ServerUrls.newsUrl;

		 balanceUrl = ServerUrls.checkUserUrl;
		 profileUrl = ServerUrls.checkPhoneNoUrl;
		 smsUrl = ServerUrls.sendCodeUrl;
		 registerUrl = ServerUrls.saveUserUrl;
		 captchaUrl = ServerUrls.loginCodeUrl;


		 loginUrl = ServerUrls.loginUrl;
		 changePasswordUrl = ServerUrls.resetPasswordUrl;

		scoreUrl = ServerUrls.scoreCommentUrl;

		 queryUrl = ServerUrls.optionalOperationUrl;
		 settlementUrl = ServerUrls.historyDayUrl;
		 tradingDayUrl = ServerUrls.baseDataInfoUrl;
		 registerCodeUrl = ServerUrls.changePhoneUrl;
		 registerMobileUrl = ServerUrls.getCodeChangePhoneUrl;
		 checkUserUrl = ServerUrls.getCodeResetPasswordUrl;
	}

	
	/**
	 * Requests announcementUrl with no parameters; failures give null.
	 */
	public static String fetchAnnouncement() {
		String url = announcementUrl;
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
		
	}

	
	/**
	 * Appends the instrument code to tradesUrl; failures are reported and give null.
	 */
	public static String fetchLatest(String instrumentCode) {
		String url = tradesUrl + instrumentCode;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	
	/**
	 * Uses historyUrl plus a start time; fetchByCode uses the same base without one.
	 */
	public static String fetchTrades(String instrumentCode, String milisecond) {
		String url = historyUrl + instrumentCode + "&startmilisecond="
				+ milisecond;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}

	/**
	 * The argument order differs from the field names sent: code goes out as name, name as mobile
	 * and type as password. Each value is URL-encoded as UTF-8. Any exception, including one
	 * caused by a null argument, is swallowed, so the result is null.
	 */
	public static String registerMobile(String code, String name, String type) {
		String back = null;
		try {
			String url = registerMobileUrl + "&name=" + URLEncoder.encode(code, "UTF-8")
					+ "&mobile=" + URLEncoder.encode(name, "UTF-8")
					+ "&password=" + URLEncoder.encode(type, "UTF-8");
			back = doRequest(url);
		} catch (Exception e) {
		}
		return back;
	}

	/**
	 * Posts name, password, verification code and mobile to registerCodeUrl; reading and error
	 * handling follow login.
	 */
	public static String registerWithCode(String name, String password,
			String code, String mobile) {
		try {
			HttpClient httpClient = HttpClientHolder.getHttpClient();
			HttpPost httpPost = new HttpPost(registerCodeUrl);
			List params = new ArrayList();
			params.add(new BasicNameValuePair("name", name));
			params.add(new BasicNameValuePair("password", password));
			params.add(new BasicNameValuePair("code", code));
			params.add(new BasicNameValuePair("mobile", mobile));
			HttpEntity entity = null;
			entity = new UrlEncodedFormEntity(params, "UTF-8");
			httpPost.setEntity(entity);
			HttpResponse requestExpertResponse;
			requestExpertResponse = httpClient.execute(httpPost);
			InputStream inputStream = requestExpertResponse.getEntity()
					.getContent();
			StringBuffer out = new StringBuffer();
			BufferedReader in = new BufferedReader(new InputStreamReader(
					inputStream, "UTF-8"));
			String line = new String();
			while ((line = in.readLine()) != null) {
				out.append(line);
			}
			in.close();
			return out.toString();
		} catch (Throwable t) {
			throw rethrowUnchecked(t);
		}
	}

	
	/**
	 * Requests statusUrl as is; failures are reported and give null.
	 */
	public static String fetchStatus() {
		String url = statusUrl;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}

	
	
	/**
	 * Same base as fetchTrades but without a start time.
	 */
	public static String fetchByCode(String instrumentCode) {
		String url = historyUrl + instrumentCode;
		
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
		
	}
	
	/**
	 * Uses quotesUrl plus a start time; fetchDetail uses the same base without one.
	 */
	public static String fetchQuotes(String instrumentCode, String milisecond) {
		String url = quotesUrl + instrumentCode+ "&startmilisecond="
				+ milisecond;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}

	/**
	 * Downloads the captcha directly rather than through doRequest, so no Wi-Fi check is made. Any
	 * exception is logged and gives null, and BitmapFactory also returns null for data it cannot
	 * decode.
	 */
	public static Bitmap fetchCaptchaImage() {
		Bitmap image = null;
		try {
			HttpClient httpClient = HttpClientHolder
					.getHttpClient();
			HttpGet httpGet = new HttpGet(captchaUrl);
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
			} else {
				Log.e("coder errorrrrrr",""+response.getStatusLine().getStatusCode());
				httpGet.abort();
			}
			InputStream inputStream = response.getEntity().getContent();
			image = BitmapFactory.decodeStream(inputStream);
			// Closing hands the connection back to the shared client's pool (the decoder may stop
			// before the end of the stream, and an open stream keeps its connection).
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("coder Exception",""+e.getMessage());
		}
		return image;
	}

	/**
	 * Same base as fetchQuotes but without a start time.
	 */
	public static String fetchDetail(String instrumentCode) {
		String url = quotesUrl + instrumentCode;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	
	/**
	 * Uses summaryUrl plus a start time; fetchSummary uses the same base without one.
	 */
	public static String fetchHistory(String instrumentCode, String milisecond) {
		String url = summaryUrl + instrumentCode + "&startmilisecond="
				+ milisecond;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
		
	}
	
	public static String fetchSummary(String type) {	
		String url = summaryUrl + type;		
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
	}
	
	/**
	 * Uses klineUrl plus a start time; fetchMinute uses the same base without one.
	 */
	public static String fetchKline(String type,String milisecond) {
		String url = klineUrl + type+ "&startmilisecond="
				+ milisecond;
		try {
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}

	public static String fetchMinute(String type) {	
		String url = klineUrl + type;
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
	}
	
	/**
	 * Nothing is inserted between tickUrl and "instrumentid=", so instrument "x" and time "0" give
	 * tickUrl + "instrumentid=x&startmilisecond=0".
	 */
	public static String fetchTicksByInstrument(String instrument, String milisecond) {	
		String url = tickUrl + "instrumentid="+instrument + "&startmilisecond="
				+ milisecond;
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
	}
	
	
	
	/**
	 * Appends "instrumentid=" directly to instrumentUrl, as fetchTicksByInstrument does with
	 * tickUrl.
	 */
	public static String fetchInstrumentInfo(String instrumentId) {	 
			String url = instrumentUrl + "instrumentid="+instrumentId;
				try {
					return doRequest(url);
				} catch (RuntimeException e) {
					NetworkErrorReporter.report(e);
					return null;
				}
	}


	

	/**
	 * phone is trimmed before encoding. A null phone or imgCode throws inside the try and ends as
	 * null, the same result as a network failure.
	 */
	public static String sendSmsCode(String phone,String imgCode) {
		String back = null;
		try {
			String url = smsUrl + "&mobile=" + URLEncoder.encode(phone.trim(), "UTF-8")
					+ "&imgcode=" + URLEncoder.encode(imgCode, "UTF-8");
			back = doRequest(url);
		} catch (Exception e) {
		}
		return back;
	}

	/**
	 * Appends the user id to holdingsUrl; failures give null.
	 */
	public static String fetchPositions(String userId) {	 
		String url = holdingsUrl + userId;
			try {
				return doRequest(url);
			} catch (RuntimeException e) {
				NetworkErrorReporter.report(e);
				return null;
			}
	}
	

	/**
	 * Encodes both values as UTF-8. Failures print a stack trace and return null, without a report
	 * to NetworkErrorReporter.
	 */
	public static String checkRegistration(String name, String phone) {
		String back = null;
		try {
			String url = checkUserUrl + "&name=" + URLEncoder.encode(name, "UTF-8")
					+ "&mobile=" + URLEncoder.encode(phone, "UTF-8");
			back = doRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}


	/**
	 * Appends the user id to assetUrl; failures are reported and give null.
	 */
	public static String fetchOrders(String userId) {	 
			String url = assetUrl + userId;
	try {
		return doRequest(url);
	} catch (RuntimeException e) {
		NetworkErrorReporter.report(e);
		return null;
	}
	}
	
	
	/**
	 * Appends the user id to ordersUrl; failures are reported and give null.
	 */
	public static String fetchAccountInfo(String userId) {	 
		String url = ordersUrl + userId;
try {
	return doRequest(url);
} catch (RuntimeException e) {
	NetworkErrorReporter.report(e);
	return null;
}
	}
	


	/**
	 * type is trimmed first, so a null type fails with NullPointerException, which is caught like
	 * a network error; every failure returns null.
	 */
	public static String fetchBalance(String type) {
		String back = null;
		try {
			String url = balanceUrl + type.trim();
			back = doRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return back;
	}

	/**
	 * Starts from an empty string, so a thrown failure returns "". doRequest's own null results
	 * (weak Wi-Fi, missing entity) still come back as null.
	 */
	public static String fetchProfile(String type) {
		String back = "";
		try {
			String url = profileUrl + type.trim();
			back = doRequest(url);
		} catch (Exception e) {
		}
		return back;
	}
	
	
	/**
	 * Appends the date text to settlementUrl unencoded; failures give null.
	 */
	public static String fetchSettlement(String date) {	 
		String url = settlementUrl + date;
try {
	return doRequest(url);
} catch (RuntimeException e) {
NetworkErrorReporter.report(e);
return null;
}
	}
	
	
	/**
	 * Adds its own "?" before tradingday and a fixed o parameter, so type "x" gives tradingDayUrl
	 * + "?tradingday=x&o=6,11".
	 */
	public static String fetchTradingDay(String type) {
		try {
			String url = tradingDayUrl + "?tradingday=" + type
					+ "&o=6,11";
			return doRequest(url);
		} catch (RuntimeException e) {
			NetworkErrorReporter.report(e);
			return null;
		}
	}
	

	/**
	 * A null URL gives null. A Wi-Fi link whose signal falls in the lowest of five levels also
	 * gives null, without any request. A 200 reply returns the body as text (null if there is no
	 * entity). Every other outcome throws RuntimeException.
	 */
	public static String doRequest(String urlStr) {
		if (urlStr == null)
			return null;
		WifiManager wifiManager = (WifiManager) MobileApp
				.getAppContext().getSystemService(Context.WIFI_SERVICE);// 获取当前WiFi状态
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The signal is tested only when getBSSID is non-null. calculateSignalLevel maps the RSSI
		// onto levels 0 to 4, and only level 0 stops the request.
		if (wifiInfo.getBSSID() != null) {
			int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
					5);
			if (level <= 0)
				return null;
		}
		HttpClient httpClient = HttpClientHolder
				.getHttpClient(); 
		HttpGet httpGet = new HttpGet(urlStr);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			if (response.getStatusLine().getStatusCode() == 200) {
			} else {
				Log.e( "clientaaaaaaaaaaaaaaa",""+response.getStatusLine().getStatusCode());
				httpGet.abort();
				// This exception is itself caught by the final catch below and wrapped once more,
				// so callers find it as the cause.
				throw new RuntimeException( "服务器请求失败");
			}
			HttpEntity entity = response.getEntity();		
			// EntityUtils reads the whole body, which frees the connection. GBK applies only when
			// the response's content type names no charset.
			return entity == null ? null : EntityUtils.toString(entity,"GBK");
		} catch (ClientProtocolException e) {
			httpGet.abort();
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		} catch (ParseException e) {
			httpGet.abort();
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		} catch (IOException e) {
			httpGet.abort();
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		} catch (Exception e) {
			httpGet.abort();
			e.printStackTrace();
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	// Propagates checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// At each call site T is inferred as RuntimeException and the cast is erased, so the
		// original throwable is thrown unchanged. The RuntimeException return type only lets
		// callers write throw, so the compiler sees the method end there.
		throw (T) thrown;
	}
	
}

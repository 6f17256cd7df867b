/*
 * Holds server endpoint URLs as public static strings. loadUrls fills them by joining a base
 * address resource with a path resource: web_server_market for quote, K-line and instrument data,
 * mis_server for most login, account and news paths, and web_server_simnow for the investor id.
 * Until loadUrls has run with a Context, every field except checkLoginPath is null, so it must
 * come before any of these is used; a later call overwrites the values.
 */
package com.alvoto.tradenow.util;

import android.content.Context;

import com.alvoto.simnow.activity.R;

public final class ServerUrls {
	/**
	 * Each of these stays null until loadUrls assigns it.
	 */
	public static String loginUrl;
	public static String resetPasswordUrl;
	public static String changePhoneUrl;
	public static String getCodeChangePhoneUrl;
	public static String getCodeResetPasswordUrl;
	public static String scoreCommentUrl;
	public static String memberFrontUrl;
	public static String appVersionUrl;
	public static String exchangeAllBaseInfoUrl;
	public static String memberVersionUrl;
	public static String investorIdUrl;
	public static String baseDataInfoUrl;
	public static String instrumentInfoUrl;
	public static String instrumentAbstractInfoUrl;
	public static String kLine5MinUrl;
	public static String kLineHourUrl;
	public static String kLineDayUrl;
	public static String kLineWeekUrl;
	public static String kLineMonthUrl;
	public static String timeLineValueUrl;
	public static String updateTimeLineValueUrl;
	public static String fourProductsUrl;
	public static String fourInstrumentDecUrl;
	public static String exchangeUrl;
	public static String optionalOperationUrl;
	public static String tradingSegmentsUrl;
	public static String showPanelUrl;
	public static String showBoardDataUrl;
	public static String optionalInstrumentUrl;
	public static String syncVersionUrl;
	public static String historyDayUrl;
	public static String newsUrl;
	/**
	 * The only field with a value at class load and the only one loadUrls leaves alone; it ends
	 * with an open username parameter, so a caller must put a base in front and the name after.
	 */
	public static String checkLoginPath = "/rest/login/checklogin?username=";

	public static String checkUserUrl;
	public static String checkPhoneNoUrl;
	public static String sendCodeUrl;
	public static String saveUserUrl;
	public static String loginCodeUrl;

	/**
	 * Each URL is plain concatenation of two string resources with no separator added, so the
	 * resources must carry any slash between base and path.
	 */
	public static void loadUrls(Context context) {
		// Every carrier value reaches the same branch, so the result does not depend on it.
		switch (AppState.carrier) {
		case 0:
		case 1:
		case 2:
		default:
			// From here to historyDayUrl every entry uses the web_server_market base, except
			// newsUrl.
			instrumentInfoUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_InstrumentInfoURL);
			instrumentAbstractInfoUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_InstrumentAbstractInfoURL);
			kLine5MinUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_kLineData5MinURL);
			kLineHourUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_kLineDataHourURL);
			kLineDayUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_kLineDataDayURL);
			kLineWeekUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_kLineDataWeekURL);
			kLineMonthUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_kLineDataMonthURL);
			timeLineValueUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_timeLineValueURL);
			updateTimeLineValueUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_updateTimeLineValueURL);
			fourProductsUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_fourProductsURL);
			fourInstrumentDecUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_fourInstrumentDecURL);
			exchangeUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_exchangeURL);
			tradingSegmentsUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_tradingSegments);
			showPanelUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_showPanelURL);
			showBoardDataUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_showBoardDataURL);
			optionalInstrumentUrl = context.getString(R.string.web_server_market)
					+ context.getString(R.string.web_server_market_optionalInstrumentURL);
			syncVersionUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_syncVersionURL);
			// newsUrl sits among the market entries but uses the mis_server base.
			newsUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_market_newsURL);
			historyDayUrl = context.getString(R.string.web_server_market) + context.getString(R.string.web_server_market_historydayURL);

			// From here most entries use mis_server, including optionalOperationUrl, while
			// optionalInstrumentUrl above uses the market base.
			checkUserUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_check_user);
			checkPhoneNoUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_check_phoneno);
			optionalOperationUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_optional_operation);
			sendCodeUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_send_code);
			saveUserUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_save_user);
			loginCodeUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_login_code);
			loginUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_login);
			resetPasswordUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_resetpassword);
			changePhoneUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_change_phone);
			getCodeResetPasswordUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_getcode_resetpassword);
			getCodeChangePhoneUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_getcode_changephone);
			scoreCommentUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_score_comment);
			memberFrontUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_member_front);
			memberVersionUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_member_version);
			appVersionUrl = context.getString(R.string.mis_server) + context.getString(R.string.mis_server_appVersionURL);
			// exchangeAllBaseInfoUrl and baseDataInfoUrl take mis_server_ path resources but the
			// web_server_market base, so changing the mis base does not move them.
			exchangeAllBaseInfoUrl = context.getString(R.string.web_server_market) + context.getString(R.string.mis_server_exchangeAllBaseInfo);
			// investorIdUrl is the only entry built on the web_server_simnow base.
			investorIdUrl = context.getString(R.string.web_server_simnow) + context.getString(R.string.web_server_simnow_investorid);
			baseDataInfoUrl = context.getString(R.string.web_server_market) + context.getString(R.string.mis_server_baseDadaInfo);
			break;
		}
	}
}

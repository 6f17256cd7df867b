package com.alvoto.tradenow.util;

import com.alvoto.tradenow.bean.RankedCode;
import com.alvoto.tradenow.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultParser {
	/**
	 * Never returns null. Null input or bad JSON gives code -1 with a network-error message.
	 */
	public static RankedCode parseResult(String content) {
		RankedCode result = new RankedCode();
		if (content == null) {
			result.setCode(-1);
			result.setMessage("网络传输出错");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				result.setCode(json.getInt("code"));
				result.setMessage(json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				result.setCode(-1);
				result.setMessage("网络传输出错");
				return result;
			}
			// Code -2 logs the user out: login flags are cleared and the session is dropped, a
			// side effect of parsing.
			if (result.getCode() == -2) {
				MobileApp app = (MobileApp) MobileApp.getAppContext();
				app.getSettings().setLoggedIn(false);
				app.getSettings().setAutoLogin(false);
				app.setSession(null);
			}
		}
		return result;
	}

	/**
	 * 解析用户名和手机号
	 */
	public static UserInfo parseUserResult(String resultContent) {
		// Null input or bad JSON gives code -1. "datas" is read only when the code is 0, so a
		// refusal without it keeps its code and message.
		UserInfo result = new UserInfo();
		if (resultContent == null) {
			result.setLevel(-1);
			result.setName("网络传输出错");
		} else {
			try {
				JSONObject json = new JSONObject(resultContent);
				int code = json.getInt("code");
				if (code == 0) {
					JSONObject object = json.getJSONObject("datas");
					result.setUserName(object.getString("name"));
					result.setMobile(object.getString("mobile"));
				}
				result.setLevel(json.getInt("code"));
				result.setName(json.getString("msg"));
			} catch (JSONException e) {
				e.printStackTrace();
				result.setLevel(-1);
				result.setName("网络传输出错");
			}
		}
		return result;
	}
}

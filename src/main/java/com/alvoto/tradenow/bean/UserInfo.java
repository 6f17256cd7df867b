/*
 * A mutable BaseBean holding a user name and a mobile number; both have setters, but only the name
 * has a getter.
 */
package com.alvoto.tradenow.bean;

/**
 * 登录用户信息：用户名和手机号
 */
public final class UserInfo extends BaseBean {
	private String mobile;
	private String userName;

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

}

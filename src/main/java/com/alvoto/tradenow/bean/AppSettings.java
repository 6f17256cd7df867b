/*
 * Holds the app's session state in one mutable object: login and connection flags, user and broker
 * ids, a token, account info and balance, a row limit, a PIN, a notification toggle and several
 * option flags. Each value is changed only through its own setter, and nothing here checks a field
 * or links one field to another.
 */
package com.alvoto.tradenow.bean;

public final class AppSettings {

    private boolean loggedIn;
    
    private boolean connected;

    private String token;

    private String userId;

    /**
     * The row limit is kept as text with a default of "1000", so a caller that needs a number has
     * to parse it.
     */
    private String rowLimit = "1000";

    private String pinCode = "111111";
    
    private boolean notify = false;
    
    private AccountInfo accountInfo;
    
    /**
     * Balance is stored apart from accountInfo and starts at 0.0; setBalance does not touch the
     * account object.
     */
    private double balance;
    
    private String brokerId;
    
    private boolean rememberPassword;
    
    private boolean autoLogin;
    
    private boolean instrumentQueried;
    
    private boolean confirmSettlement;
    
    public AppSettings() {
        // A new instance starts logged out and disconnected; both flags change only through
        // setLoggedIn and setConnected.
        loggedIn = false;
        connected = false;
    }
    
	public final AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public final void setBalance(double balance) {
		this.balance = balance;
	}

	public final void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public final void setRowLimit(String rowLimit){
    	this.rowLimit = rowLimit;
    }
    
    public final void setLoggedIn(boolean loggedIn){
    	this.loggedIn = loggedIn;
    }
    

    public final double getBalance() {
		return balance;
	}

	public final void setUserId(String userId){
    	this.userId = userId;
    }
    
    public final void setConnected(boolean connected) {
        this.connected = connected;
    }

    public final String getRowLimit() {
        return rowLimit;
    }

    public final void setPinCode(String pin) {
        this.pinCode = pin;
    }
    
    public final void setNotify(boolean notify)
	{
		this.notify = notify;
	}

    public final String getUserId() {
        return userId;
    }

    public final boolean isLoggedIn() {
        return loggedIn;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final String getToken() {
        return token;
    }

    public final String getBrokerId() {
        return brokerId;
    }

    public final void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public final void setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
    }

    public final void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public final void setInstrumentQueried(boolean instrumentQueried) {
        this.instrumentQueried = instrumentQueried;
    }

    public final void setConfirmSettlement(boolean confirmSettlement) {
        this.confirmSettlement = confirmSettlement;
    }

}

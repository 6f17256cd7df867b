/*
 * Describes one broker server by name and address with an enabled flag; the flag is false until
 * setEnabled(true) is called, and no field is checked when set.
 */
package com.alvoto.tradenow.bean;

public final class BrokerServer {

	private String brokerName;
	
	private String address;
	
	private boolean enabled;
	
	public final String getAddress() {
		return address;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getBrokerName() {
		return brokerName;
	}

	public final void setBrokerName(String brokerName) {
		this.brokerName = brokerName;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}

/*
 * Holds a name, password and version for a connection; all three start null, and only the password
 * can be read back through this class.
 */
package com.alvoto.tradenow.bean;

public final class ConnectionInfo {

	private String name;
	private String password;
	private String version;

	public final void setName(final String name) {
		this.name = name;
	}

	public final void setPassword(final String password) {
		this.password = password;
	}

	public final void setVersion(final String version) {
		this.version = version;
	}

    public final String getPassword() {
		return password;
	}

}

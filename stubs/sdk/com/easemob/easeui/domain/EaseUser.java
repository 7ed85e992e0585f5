// Stand-in for the IM UI kit's user: just a user name.
package com.easemob.easeui.domain;

public class EaseUser {
	private final String username;

	public EaseUser(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}

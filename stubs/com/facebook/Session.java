package com.facebook;

/** Stand-in for the Facebook SDK's Session: the signed-in account's access token. */
public class Session {
	final String accessToken;

	public Session(String accessToken) {
		this.accessToken = accessToken;
	}
}

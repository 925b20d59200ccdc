package com.facebook.android;

/** Stand-in for the Facebook SDK's FacebookError: an error answered by the Graph API. */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}

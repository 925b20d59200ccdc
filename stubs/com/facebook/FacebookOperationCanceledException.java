package com.facebook;

/** Stand-in for the Facebook SDK's FacebookOperationCanceledException: a dialog was cancelled. */
public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException(String message) {
		super(message);
	}
}

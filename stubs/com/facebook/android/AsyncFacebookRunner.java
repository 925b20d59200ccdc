package com.facebook.android;

/** Stand-in for the Facebook SDK's AsyncFacebookRunner: only its constructor is used. */
public class AsyncFacebookRunner {

	/**
	 * The Facebook argument is ignored, unlike the SDK, which keeps it for its requests.
	 */
	public AsyncFacebookRunner(Facebook facebook) {
	}
}

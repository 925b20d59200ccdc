package com.facebook.android;

/** Stand-in for the Facebook SDK's AsyncFacebookRunner: only its constructor is used. */
public class AsyncFacebookRunner {
	final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}
}

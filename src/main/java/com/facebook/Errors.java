/*
 * Maps each error constant to the user-facing message text that getError returns.
 */
package com.facebook;

public class Errors {

	public enum ErrorMsg {
		LOGIN("You are not logged in");

		final String message;

		ErrorMsg(String message) {
			this.message = message;
		}
	}

	public static String getError(ErrorMsg error) {
		return error.message;
	}
}

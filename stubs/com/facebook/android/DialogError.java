package com.facebook.android;

/** Stand-in for the Facebook SDK's DialogError; the sign-in stand-in never fails with one. */
public class DialogError extends Throwable {
}

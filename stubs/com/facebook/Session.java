package com.facebook;

/** Stand-in for the Facebook SDK's Session: one stands for the signed-in account. */
public class Session {
}

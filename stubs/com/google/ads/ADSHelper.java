package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the ad service helper, which is not part of this project: it shows no ads.
 */
public class ADSHelper {

	public ADSHelper(Activity activity) {
	}
}

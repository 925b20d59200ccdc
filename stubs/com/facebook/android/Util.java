package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Facebook SDK's Util: parses a Graph API answer. */
public final class Util {

	/**
	 * Only an "error" object throws here; the SDK also maps "true", "false" and error_code
	 * answers.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}
}

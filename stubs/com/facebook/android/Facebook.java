package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.Session;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook Android SDK 3's Facebook class. Facebook Login and the Graph API
 * can't be had here: authorize() signs this object's one account in at once, and request() is an
 * in-memory Graph API for that account, knowing GET "me" and POST "/me/feed".
 */
public class Facebook {
	private final String appId;
	private final String userId = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
	private final List<Bundle> feed = new ArrayList<Bundle>();
	private volatile Session session;
	private volatile String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public interface DialogListener {
		public void onComplete(Bundle values);
		public void onFacebookError(FacebookError e);
		public void onError(DialogError e);
		public void onCancel();
	}

	public String getAppId() {
		return appId;
	}

	/**
	 * Permissions, activity and request code are ignored and onComplete runs before authorize
	 * returns, unlike the SDK, which opens a login activity or dialog and reports later.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = UUID.randomUUID().toString();
		session = new Session();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public Session getSession() {
		return session;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		accessToken = null;
		session = null;
		return "true";
	}

	public String request(String graphPath) throws MalformedURLException, IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	public synchronized String request(String graphPath, Bundle parameters, String httpMethod)
			throws FileNotFoundException, MalformedURLException, IOException {
		try {
			if (!isSessionValid()) {
				return error("OAuthException", "An active access token must be used");
			}
			if (graphPath.equals("me") && httpMethod.equals("GET")) {
				return new JSONObject().put("id", userId).toString();
			}
			if (graphPath.equals("/me/feed") && httpMethod.equals("POST")) {
				feed.add(new Bundle(parameters));
				Log.i("Facebook", "POST /me/feed " + parameters);
				// The post id is made locally as user id, underscore and feed count, not given by
				// Facebook.
				return new JSONObject().put("id", userId + "_" + feed.size()).toString();
			}
			return error("GraphMethodException", "Unknown path: " + httpMethod + " " + graphPath);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static String error(String type, String message) throws JSONException {
		JSONObject error = new JSONObject().put("type", type).put("message", message);
		return new JSONObject().put("error", error).toString();
	}
}

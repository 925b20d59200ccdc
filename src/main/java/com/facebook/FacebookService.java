/*
 * Wraps the legacy Facebook Android SDK for login, logout, user-id lookup, friend invites and feed
 * posts. Network calls run in AsyncTask subclasses that take the Facebook object as their first
 * parameter and report back on the UI thread through listener fields, each cleared after its
 * callback. Login chains two steps: completing the authorize dialog starts a user-id request, and
 * only when that returns is the login listener told it succeeded, with the id. The context is held
 * statically, so logout and publishing use the one given to the last constructed instance.
 */
package com.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.Facebook.DialogListener;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.facebook.widget.WebDialog;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.facebook.widget.WebDialog.RequestsDialogBuilder;
import com.welsalin.stairwaytoheaven.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("DefaultLocale")
public class FacebookService {	
	public Facebook facebook;
	
	public WebDialog mDialog;
	
	AsyncFacebookRunner facebookAsyncRunner;
	
	static Context context;
	
	/**
	 * Read from the facebook_id string resource in the constructor; because it is static, each new
	 * instance overwrites it.
	 */
	public static String facebookAppId;
	final String facebookDebugTag = "FACEBOOK CONNECT";
	
	public final int facebookLoginActivityCode = 123;
	final String[] facebookPermissions = new String[] { "email", "publish_actions", "user_location", "user_birthday" };
	
	/**
	 * Only userId is filled by this class, after login; the other profile fields change only
	 * through their setters.
	 */
	String userId, email , username , fullName , country , dob , gender;
	
	Bitmap profileImage;
	
	FacebookLoginListener loginListener;
	FacebookLogoutListener logoutListener;
	FacebookUserIdRequestListener userIdListener;
	
	public FacebookService(Context _context) {
		context = _context;
		facebookAppId = context.getString(R.string.facebook_id);
		
		userId = "";
		loginListener = null;
		logoutListener = null;
		userIdListener = null;
		
		facebook = new Facebook(facebookAppId);
		facebookAsyncRunner = new AsyncFacebookRunner(facebook);
	}
	
	//****************************************************************************************************
	
	public void login(Activity context, FacebookLoginListener listener) {
		loginListener = listener;
		// The outcome of the authorize dialog goes to LoginDialogListener, which decides which
		// loginListener callback fires.
		facebook.authorize(context, facebookPermissions, -1, new LoginDialogListener());
	}
	
	public void logout(FacebookLogoutListener listener) {
		logoutListener = listener;
		// Logout runs off the UI thread, and DoLogout reports to logoutListener when it is done.
		new DoLogout().execute(facebook);
	}

	//****************************************************************************************************
	
	private static void logError(String msg, Throwable throwable) {
	}
	
	public void invite(Activity context, String subject, OnInviteListener onInviteListener) {
		// Without a valid session no dialog opens and onFail receives the LOGIN error text, so
		// onInviteListener must not be null here.
		if(isLoggedIn()) {
			Bundle params = new Bundle();
			params.putString("message", subject);
			openInviteDialog(context, params, onInviteListener);
		}
		else {
			String errorMsg = Errors.getError(Errors.ErrorMsg.LOGIN);
			logError(errorMsg, null);
			onInviteListener.onFail(errorMsg);
		}
	}
	
	public static String GetFromJsonObjectString(JSONObject jsonObject, String name) throws JSONException {
		String value = "";
		// A missing key and a JSON null both yield an empty string, so callers test for "" rather
		// than null; for {"id":null} the result is "".
		if (jsonObject.has(name) && (!jsonObject.isNull(name))) {
			value = jsonObject.getString(name);
		}
		return value;
	}
	
	private void openInviteDialog(Activity activity, Bundle params, final OnInviteListener onInviteListener) {		
		mDialog = (new RequestsDialogBuilder(activity, facebook.getSession(), params)).setOnCompleteListener(new OnCompleteListener() {

				@Override
				public void onComplete(Bundle values, FacebookException error) {
					// A cancelled dialog comes back as FacebookOperationCanceledException and maps
					// to onCancel; any other error goes to onException.
					if (error != null) {
						if (error instanceof FacebookOperationCanceledException) {
							onInviteListener.onCancel();
						} else {
							if(onInviteListener != null) {
								onInviteListener.onException(error);
							}
						}
					} else {
						final String REQUEST_ID_EXTRA_KEY = "request";
						Object requestIdVal = values.get(REQUEST_ID_EXTRA_KEY);
						// A result bundle with no "request" entry is reported as a cancel, not as
						// a completion.
						if (requestIdVal == null) {
							onInviteListener.onCancel();
						} else {
							List<String> invitedFriendIDs = fetchInvitedFriends(values);
							onInviteListener.onComplete(invitedFriendIDs, requestIdVal.toString());
						}
					}
					// Cleared in every branch, so mDialog refers to a dialog only while one is
					// open.
					mDialog = null;
				}
		}).build();
		Window dialogWindow = mDialog.getWindow();
		// The fullscreen flag is set before show() so that the dialog appears fullscreen from the
		// start.
		dialogWindow.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		mDialog.show();
	}
	
	private static List<String> fetchInvitedFriends(Bundle values) {
		List<String> retVal = new ArrayList<String>();
		int size = values.size();
		// The code assumes the bundle holds one "request" entry plus one "to[i]" entry per invited
		// friend, so size minus one is the friend count. For {request, to[0], to[1]} the size is
		// 3, and keys to[0] and to[1] are read; a missing key is skipped rather than added as
		// null.
		int numOfFriends = size - 1;
		if(numOfFriends > 0) {
			for(int i = 0; i < numOfFriends; i++) {
				// The index is formatted with Locale.US, so its digits match the result keys
				// whatever the default locale is.
				String key = String.format(Locale.US, "to[%d]", i);
				String friendId = values.getString(key);
				if(friendId != null) {
					retVal.add(friendId);
				}
			}
		}
		return retVal;
	}

	// Getters and setters
	
	//****************************************************************************************************
	
	public boolean isLoggedIn() {
		return facebook.isSessionValid();
	}
	
	public String getAppId() {
		return facebook.getAppId();
	}
	
	public String getAccessToken() {
		return facebook.getAccessToken();
	}
	
	public String getUserId() { return userId; }
	public String getEmail() { return email; }
	public String getUsername() { return username; }
	
	public void setEmail(String email) { this.email = email; }
	public void setUsername(String username) { this.username = username; }
	
	//****************************************************************************************************
	
	public String getFullName() {
		return fullName;
	}
	
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	
	//****************************************************************************************************
	
	public String getCountry() {
		return country;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}
	
	//****************************************************************************************************
	
	public String getDob() {
		return dob;
	}
	
	public void setDob(String dob) {
		this.dob = dob;
	}
	
	//****************************************************************************************************
	
	public String getGender() {
		return gender;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}
	
	//****************************************************************************************************
	
	public Bitmap getProfileImage() {
		return profileImage;
	}

	//****************************************************************************************************
	
	public void requestUserId(FacebookUserIdRequestListener listener) {
		// Replaces any pending userIdListener; whichever request finishes first delivers its
		// result to the current listener and clears it.
		userIdListener = listener;
		new DoRequestUserId().execute(facebook);
	}
		
	protected void onRequestUserIdFinished(String result) {
		// The listener is cleared after one delivery, so a later result with no new request
		// reaches no one.
		if(userIdListener != null) {
			userIdListener.onFacebookUserIdReceived(result);
		}
		userIdListener = null;
	}

	//****************************************************************************************************
	
	public void publishMessage(String message, String caption, FacebookRequestResultListener listener) {
		Bundle parameters = new Bundle();
		// The message argument is sent as the post's link and the caption as its name, while the
		// post text always comes from the facebook_share string resource.
		parameters.putString("link", message);
		parameters.putString("name", caption);
		parameters.putString("message", context.getString(R.string.facebook_share));
		
		// The parameters go in the order DoFacebookRequest expects: the Facebook object first,
		// then the bundle.
		new DoFacebookRequest(listener).execute(facebook, parameters);
	}
	
	//****************************************************************************************************
	
	public interface FacebookLoginListener {
		/**
		 * Each login call gets at most one of these callbacks, because LoginDialogListener and
		 * UserIdRequestListener clear loginListener after notifying it.
		 */
		public void onFacebookLoginSucceeded(String userId);
		public void onFacebookLoginCancelled();
		public void onFacebookLoginFailed();
	}
	
	public interface FacebookLogoutListener {
		public void onFacebookLogoutSucceeded();
		public void onFacebookLogoutFailed();
	}
	
	public interface FacebookUserIdRequestListener {
		public void onFacebookUserIdReceived(String result);
	}
	
	public interface FacebookRequestResultListener {
		public void onRequestFinished(boolean success);
	}
	
	//****************************************************************************************************

	public interface OnErrorListener {
		public void onException(Throwable throwable);
		public void onFail(String reason);
	}
	
	public interface OnActionListener extends OnErrorListener {
		public void onThinking();
	}
	
	/**
	 * openInviteDialog calls onCancel and onComplete without a null check, so this listener must
	 * be non-null.
	 */
	public interface OnInviteListener extends OnErrorListener {
		public void onComplete(List<String> invitedFriendIDs, String requestId);
		public void onCancel();
	}
	
	//****************************************************************************************************
	
	private class UserIdRequestListener implements FacebookUserIdRequestListener {
		
		@Override
		public void onFacebookUserIdReceived(String result) {
			// The id is stored before notifying, so getUserId already returns it inside
			// onFacebookLoginSucceeded. An empty id from a failed lookup is stored and reported
			// the same way.
			userId = result;
			if(loginListener != null) {
				loginListener.onFacebookLoginSucceeded(result);
			}
			loginListener = null;
		}
	}
	
	private class LoginDialogListener implements DialogListener {
		
		@Override
		public void onComplete(Bundle values) {
			// Authorization alone does not end the login: the user id is fetched first, and
			// UserIdRequestListener reports the success.
			requestUserId(new UserIdRequestListener());
		}
		
		@Override
		public void onCancel() {
			if(loginListener != null) {
				loginListener.onFacebookLoginCancelled();
			}
			loginListener = null;
		}

		@Override
		public void onFacebookError(FacebookError e) {
			if(loginListener != null) {
				loginListener.onFacebookLoginFailed();
			}
			loginListener = null;
		}
	
		@Override
		public void onError(DialogError e) {
			if (loginListener != null) {
				loginListener.onFacebookLoginFailed();
			}
			loginListener = null;
		}
	}
	
	private class DoFacebookRequest extends AsyncTask<Object, Void, Boolean> {
		// Member variables
		FacebookRequestResultListener listener;

		
		// Constructor
		public DoFacebookRequest(FacebookRequestResultListener listener) {
			super();
			this.listener = listener;
		}
		
		@Override
		protected Boolean doInBackground(Object... params) {
			boolean success = false;
			
			Facebook facebook = (Facebook) params[0];
			Bundle parameters = (Bundle) params[1];
			
			// With no valid session or a missing argument, nothing is sent and the result is
			// false.
			if (facebook != null && parameters != null && facebook.isSessionValid()) {
				success = false;
				try {
					String response = facebook.request("/me/feed", parameters, "POST");
					try {
						JSONObject responseObject = new JSONObject(response);
						String postId = GetFromJsonObjectString(responseObject, "id");
						// A post counts as created only when the response JSON has a non-empty id;
						// any I/O or JSON failure leaves success false.
						if (!postId.equals("")) {
							success = true;
						}
		            } catch (JSONException e) {
		            	// Do nothing
		            }
				} catch (FileNotFoundException fnfe) {
					// Do nothing
				} catch (MalformedURLException murle) {
					// Do nothing
				} catch (IOException e) {
					// Do nothing
				}
			}
			return success;
		}
		
		@Override
		protected void onPostExecute(Boolean obj) {
			// onPostExecute runs on the UI thread, so the listener may update views.
			if (listener != null) { 
				listener.onRequestFinished(obj);
			}
		}
	}
	
	private class DoLogout extends AsyncTask<Object, Void, Boolean> {
		
		protected Boolean doInBackground(Object... params) {
			Boolean result = false;
			Facebook facebook = (Facebook) params[0];
			if (facebook == null) {
				// Do nothing
			} else {
				try {
					// Uses the static context, which belongs to the most recently constructed
					// instance.
					facebook.logout(context);
					// Reached only when logout returned without throwing; MalformedURLException is
					// caught before its superclass IOException.
					result = true;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	        return result;
	    }

	    protected void onPostExecute(Boolean result) {
	    	if (logoutListener != null) {
	    		if (result) {
	    			logoutListener.onFacebookLogoutSucceeded();
	    		} else {
	    			logoutListener.onFacebookLogoutFailed();
	    		}
	    	}
	    	// Cleared after reporting, so a later logout needs a fresh listener.
	    	logoutListener = null;
	    }
	}
	
	private class DoRequestUserId extends AsyncTask<Object, Void, String> {
		
	    @Override
	    protected String doInBackground(Object... params) {
	    	String result = "";
	        Facebook facebook = (Facebook) params[0];

	        // If the facebook session was defined, request the user's id with the app
	        if(facebook == null) {
	        	// Do nothing
	        } else {
	        	try {
					// Any request or parse failure leaves the result as "", which onPostExecute
					// still passes on as the id.
					result = Util.parseJson(facebook.request("me")).getString("id");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (FacebookError e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }

	        // Return the result from the facebook graph
	        return result;
	    }

	    protected void onPostExecute(String result) {
	        // Runs on the UI thread and hands the id to whichever userIdListener is current.
	        onRequestUserIdFinished(result);
	    }
	}
}

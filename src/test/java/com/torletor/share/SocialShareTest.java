/*
 * Drives the share helpers and the FacebookService held by SocialShare, with the activity built in
 * start() in place. Each test records listener callbacks as text in heard and compares the whole
 * sequence, so callback order is part of what is checked. Work posted back to the main looper runs
 * only when idle() is called.
 */
package com.torletor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.facebook.FacebookService;
import com.facebook.android.Facebook;
import com.facebook.widget.WebDialog;
import com.welsalin.stairwaytoheaven.MainActivity;
import com.welsalin.stairwaytoheaven.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The shares and the FacebookService that MainActivity sets up; AsyncTasks run as they are started. */
@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {
	/**
	 * Store page link for the app's package; both shares are expected to carry it unchanged.
	 */
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.welsalin.stairwaytoheaven";
	private MainActivity activity;
	private final List<String> heard = new ArrayList<String>();

	@Before
	public void start() {
		// Runs each AsyncTask's background work at once on the calling thread, so each request
		// happens at the moment of the call; results posted to the main looper still wait for
		// idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setup() runs onCreate, so BaseInstance.configure has been given this activity before
		// SocialShare's static methods are called.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void shareGooglePlusStartsTheShareForResult() {
		SocialShare.shareGooglePlus();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(0, started.requestCode);
		assertEquals("text/plain", started.intent.getType());
		assertEquals(activity.getString(R.string.app_name), started.intent.getStringExtra(Intent.EXTRA_TEXT));
		// Read back from the "content_url" extra, the key the PlusShare builder uses for the
		// content URL.
		assertEquals(Uri.parse(STORE_URL), started.intent.getParcelableExtra("content_url"));
	}

	@Test
	public void shareFacebookLogsInAndPostsTheStoreLink() {
		SocialShare.shareFacebook();
		idle();
		// The Facebook class logs each feed post under the "Facebook" tag along with the posted
		// Bundle, so the first entry shows the link, name and message parameters as key=value
		// text.
		String post = ShadowLog.getLogsForTag("Facebook").get(0).msg;
		assertTrue(post, post.contains("link=" + STORE_URL));
		assertTrue(post, post.contains("name=" + activity.getString(R.string.app_name)));
		assertTrue(post, post.contains("message=" + activity.getString(R.string.facebook_share)));
		assertEquals("Share on your facebook  wall success", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void facebookLoginUserIdPublishAndLogout() {
		FacebookService facebook = SocialShare.facebook;
		facebook.login(activity, listener);
		idle();
		String id = facebook.getUserId();
		assertFalse(id.isEmpty());
		assertTrue(facebook.isLoggedIn());
		// Both requests start while the session is valid; with the synchronous executor they reach
		// the Graph call before logout clears the token, so they report the id and true.
		facebook.requestUserId(result -> heard.add("id " + result));
		facebook.publishMessage(STORE_URL, "Stairs", success -> heard.add("published " + success));
		facebook.logout(new FacebookService.FacebookLogoutListener() {
			public void onFacebookLogoutSucceeded() { heard.add("logged out"); }
			public void onFacebookLogoutFailed() { heard.add("logout failed"); }
		});
		idle();
		assertFalse(facebook.isLoggedIn());
		// After logout the Graph call answers an OAuthException error, which the expected list
		// shows as an empty id and a false publish.
		facebook.requestUserId(result -> heard.add("id " + result));
		facebook.publishMessage(STORE_URL, "Stairs", success -> heard.add("published " + success));
		idle();
		// Swaps in a Facebook whose session always looks valid but whose every request answers an
		// error body, so a failed publish is checked apart from the logged-out case.
		facebook.facebook = new Facebook("1") {
			public boolean isSessionValid() { return true; }
			public String request(String graphPath, Bundle parameters, String httpMethod) {
				return "{\"error\":{\"message\":\"Duplicate status message\"}}";
			}
		};
		facebook.publishMessage(STORE_URL, "Stairs", success -> heard.add("error reply published " + success));
		idle();
		assertEquals(List.of("login " + id, "id " + id, "published true", "logged out", "id ", "published false",
				"error reply published false"), heard);
	}

	@Test
	public void inviteNeedsLoginThenSendsOrCancels() {
		FacebookService facebook = SocialShare.facebook;
		// Called before login, this invite is expected to fail with the ErrorMsg.LOGIN text, so
		// heard holds that failure first and the login entry second.
		facebook.invite(activity, "Climb with me", invites);
		facebook.login(activity, listener);
		idle();
		facebook.invite(activity, "Climb with me", invites);
		WebDialog dialog = facebook.mDialog;
		((EditText) dialog.findViewById(android.R.id.edit)).setText("11, 22");
		dialog.findViewById(android.R.id.button1).performClick();
		facebook.invite(activity, "Climb with me", invites);
		// Cancel goes through Dialog.cancel, whose cancel listener runs from a queued message, so
		// the idle() below is needed before "cancel" appears.
		facebook.mDialog.findViewById(android.R.id.button2).performClick();
		idle();
		assertEquals("fail You are not logged in", heard.get(0));
		assertTrue(heard.get(2), heard.get(2).startsWith("invited [11, 22] request "));
		assertEquals("cancel", heard.get(3));
		assertFalse(dialog.isShowing());
	}

	private final FacebookService.FacebookLoginListener listener = new FacebookService.FacebookLoginListener() {
		public void onFacebookLoginSucceeded(String userId) { heard.add("login " + userId); }
		public void onFacebookLoginCancelled() { heard.add("login cancelled"); }
		public void onFacebookLoginFailed() { heard.add("login failed"); }
	};

	private final FacebookService.OnInviteListener invites = new FacebookService.OnInviteListener() {
		public void onComplete(List<String> ids, String requestId) { heard.add("invited " + ids + " request " + requestId); }
		public void onCancel() { heard.add("cancel"); }
		public void onException(Throwable throwable) { heard.add("exception " + throwable); }
		public void onFail(String reason) { heard.add("fail " + reason); }
	};
}

/*
 * Checks the static helpers that MainActivity's onCreate makes usable: vibration, the app version,
 * e-mail and URL intents, and the AlerDialogMessage dialog. Each test builds a fresh activity and
 * inspects Robolectric shadows instead of device services.
 */
package com.welsalin.stairwaytoheaven;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.base.instance.BaseInstance;
import com.elririo.message.AlerDialogMessage;
import com.system.action.SystemAction;
import com.taltenor.option.SentOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		// A new activity per test, so BaseInstance is configured again before every test.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void startConfiguresTheHelpers() {
		// assertSame checks identity: configure keeps this very activity.
		assertSame(activity, BaseInstance.app);
		assertNotNull(BaseInstance.instance);
	}

	@Test
	public void vibrations() {
		ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		SystemAction.vibration();
		// vibration() is expected to be a single 200 ms pulse.
		assertEquals(200, vibrator.getMilliseconds());
		SystemAction.stopVibration();
		// The shadow still counts the earlier 200 ms pulse as running, so this stopVibration did
		// not cancel it.
		assertTrue("a stop before any start cancels nothing", vibrator.isVibrating());
		SystemAction.startVibration();
		// Pattern {0, 200, 0} means no delay, 200 ms on, 0 ms off; repeat index 0 loops from the
		// start until cancelled, which the next stop does.
		assertArrayEquals(new long[] {0, 200, 0}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		SystemAction.stopVibration();
		assertFalse(vibrator.isVibrating());
	}

	@Test
	public void appVersionComesFromTheManifest() {
		// The expected value is the manifest's versionName as Robolectric reads it.
		assertEquals("1.0", SystemAction.getAppVersion());
	}

	@Test
	public void sendEmailOpensAChooserForGmail() {
		SentOption.sendEmail();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT; that intent is pinned to the Gmail
		// package and uses the rfc822 mail type.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("com.google.android.gm", email.getPackage());
		assertEquals("message/rfc822", email.getType());
		assertEquals(activity.getString(R.string.email_title), email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_text), email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void openUrlViewsIt() {
		SentOption.openUrl("https://example.com/stairs");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("https://example.com/stairs"), view.getData());
	}

	@Test
	public void dialogShowsItsTextsAndRunsAButtonsListener() {
		// One-element array so the anonymous listener can change a value the test reads
		// afterwards.
		final boolean[] clicked = {false};
		AlerDialogMessage dialog = new AlerDialogMessage(activity);
		dialog.setTitle("Game over");
		dialog.setMessage("Try again?");
		dialog.setLeftButton("Yes", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicked[0] = true;
			}
		});
		// Null text and listener for the other two buttons; only the left one is checked.
		dialog.setCenterButton(null, null);
		dialog.setRightButton(null, null);
		dialog.show();

		assertEquals("Game over", text(dialog, R.id.dialog_title));
		assertEquals("Try again?", text(dialog, R.id.dialog_message));
		assertEquals("Yes", text(dialog, R.id.dialog_left_button));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_view_left).getVisibility());
		// performClick returns true only when an attached click listener ran.
		assertTrue(dialog.findViewById(R.id.dialog_left_button).performClick());
		assertTrue(clicked[0]);
	}

	@Test
	public void dialogKeepsLayoutTextsAndHidesButtonsWithoutListener() {
		AlerDialogMessage dialog = new AlerDialogMessage(activity);
		// An empty title and a null message are expected to leave the layout's default strings in
		// place.
		dialog.setTitle("");
		dialog.setMessage(null);
		dialog.setLeftButton("Yes", null);
		dialog.setCenterButton("Maybe", null);
		dialog.setRightButton("No", null);
		dialog.show();

		assertEquals(activity.getString(R.string.dialog_title), text(dialog, R.id.dialog_title));
		assertEquals(activity.getString(R.string.dialog_message), text(dialog, R.id.dialog_message));
		// With a null listener each button and its container view is expected to be GONE, even
		// when text was given.
		for (int id : new int[] {R.id.dialog_left_button, R.id.dialog_center_button, R.id.dialog_right_button,
				R.id.dialog_view_left, R.id.dialog_view_center, R.id.dialog_view_right}) {
			assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
		}
	}

	private static String text(AlerDialogMessage dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}

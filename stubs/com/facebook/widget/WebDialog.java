package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.Random;

/**
 * Stand-in for the Facebook SDK's WebDialog, which shows a Facebook page: this app-requests dialog
 * shows the "message" parameter, a field for the friend ids to invite (comma separated), and Send
 * and Cancel buttons. Send answers a new request id under "request" and the ids under "to[0]",
 * "to[1]", ...; Cancel or back answers a FacebookOperationCanceledException.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	WebDialog(Context context, Bundle parameters, final OnCompleteListener listener) {
		super(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(context);
		message.setId(android.R.id.message);
		message.setText(parameters.getString("message"));
		final EditText friends = new EditText(context);
		friends.setId(android.R.id.edit);
		friends.setHint("Friend ids, comma separated");
		Button send = new Button(context);
		send.setId(android.R.id.button1);
		send.setText("Send");
		Button cancel = new Button(context);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		layout.addView(message);
		layout.addView(friends);
		layout.addView(send);
		layout.addView(cancel);
		setContentView(layout);

		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				// The request id is a local random number, not one returned by Facebook.
				values.putString("request", String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));
				int i = 0;
				for (String id : friends.getText().toString().split(",")) {
					if (!id.trim().isEmpty()) {
						values.putString("to[" + i++ + "]", id.trim());
					}
				}
				dismiss();
				listener.onComplete(values, null);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(null, new FacebookOperationCanceledException("The dialog was cancelled"));
			}
		});
	}

	public static class RequestsDialogBuilder {
		private final Context context;
		private final Bundle parameters;
		private OnCompleteListener listener;

		/**
		 * The session is ignored here, while the SDK's builder uses it to authorize the requests
		 * dialog.
		 */
		public RequestsDialogBuilder(Context context, Session session, Bundle parameters) {
			this.context = context;
			this.parameters = parameters;
		}

		public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, parameters, listener);
		}
	}
}

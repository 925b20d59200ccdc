package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' PlusShare (Google+ sharing), which no registry here serves:
 * the Builder makes a plain ACTION_SEND intent with the type, the text and, under the extra
 * "content_url", the content URL that were set.
 */
public class PlusShare {

	public static class Builder {
		private final Intent intent = new Intent(Intent.ACTION_SEND);

		/**
		 * The activity is ignored; the real Builder uses it to direct the intent to the Google+
		 * app.
		 */
		public Builder(Activity activity) {
		}

		public Builder setType(String type) {
			intent.setType(type);
			return this;
		}

		public Builder setText(CharSequence text) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			intent.putExtra("content_url", uri);
			return this;
		}

		public Intent getIntent() {
			return intent;
		}
	}
}

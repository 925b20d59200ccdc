/*
 * Opens other apps from the shared BaseInstance activity: an email draft handed to a chooser, and
 * a URL opened in a viewer. Both post their work to the UI thread. sendEmail reads its subject and
 * body through the static activity, so a SentOption must be constructed first.
 */
package com.taltenor.option;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.base.instance.BaseInstance;
import com.welsalin.stairwaytoheaven.R;

public class SentOption {
    protected static Activity app;

    public SentOption(Activity activity){
        // Stores into a static field, so the most recently constructed instance decides which
        // activity supplies strings to sendEmail.
        app=activity;
    }
    public static void sendEmail() {
        BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Restricts which apps can handle the intent to the Gmail package.
                intent.setPackage("com.google.android.gm");
                // An empty recipient list leaves the To field for the user to fill.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                intent.putExtra(Intent.EXTRA_SUBJECT,app.getString(R.string.email_title));
                intent.putExtra(Intent.EXTRA_TEXT,app.getString(R.string.email_text));
                // The message/rfc822 type marks the content as an email.
                intent.setType("message/rfc822");
                BaseInstance.sharedInstance().app.startActivity(
                        Intent.createChooser(intent, "Choose an Email client :"));
            }
        });

    }
    public static void openUrl(final String url) {
        Log.d("OpenUrl Path = ", url);
        BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                BaseInstance.sharedInstance().app.startActivity(browserIntent);
            }
        });

    }
}

/*
 * Shares a Play Store link to this app on Facebook or Google+ from the shared BaseInstance
 * activity. The constructor stores a FacebookService and a login listener in static fields, so it
 * must run before either share call. shareFacebook moves to the UI thread and logs in. Only a
 * successful login leads to the wall post, which is followed by a toast. Google+ sharing builds a
 * PlusShare intent and starts it for a result.
 */
package com.torletor.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.base.instance.BaseInstance;
import com.facebook.FacebookService;
import com.google.android.gms.plus.PlusShare;
import com.localization.Localization;
import com.welsalin.stairwaytoheaven.R;

public class SocialShare  {
    protected static FacebookService facebook;
    protected static FacebookService.FacebookLoginListener listener;
    protected static Activity app;

    public SocialShare(Activity mainActivity) {
        app = mainActivity;
        facebook = new FacebookService(app);
        // Failure and cancellation are ignored, so nothing is posted and the user sees no message.
        listener = new FacebookService.FacebookLoginListener() {

            @Override
            public void onFacebookLoginSucceeded(String id) {
                new Localization(BaseInstance.sharedInstance().app);
                // Builds the Play Store details link from the package name that Localization
                // reports, and passes it along with the app name.
                facebook.publishMessage("https://play.google.com/store/apps/details?id="+Localization.getpackageName(), BaseInstance.sharedInstance().app.getString(R.string.app_name), new FacebookService.FacebookRequestResultListener() {
                    @Override
                    public void onRequestFinished(boolean success) {

                        // Runs once the request ends, and the toast text is the same whether
                        // success is true or false.
                        Toast.makeText(app,"Share on your facebook "+" wall success", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onFacebookLoginFailed() {
            }

            @Override
            public void onFacebookLoginCancelled() {
            }
        };
    }
    public static void shareGooglePlus(){
        BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlusShare.Builder pls=new PlusShare.Builder(BaseInstance.sharedInstance().app);
                pls.setType("text/plain");
                pls.setText(BaseInstance.sharedInstance().app.getString(R.string.app_name));
                pls.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+new Localization(BaseInstance.sharedInstance().app).getpackageName()));
                Intent sharePlusIntent = pls.getIntent();
                // Request code 0 identifies this share when the activity's result callback fires.
                BaseInstance.sharedInstance().app.startActivityForResult(sharePlusIntent, 0);
            }
        });

    }

    public static void shareFacebook(){
        BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SocialShare.loginFacebook();
            }
        });
    }
    public static void loginFacebook() {
        // Logs in against the activity held by BaseInstance, while the later toast uses the stored
        // app field.
        facebook.login(BaseInstance.sharedInstance().app, listener);
    }

}

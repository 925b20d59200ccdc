package com.localization;

import android.app.Activity;

public class Localization {
    /**
     * Set by the constructor and read by getpackageName(), so that needs an instance created
     * first.
     */
    protected static Activity app;

    public Localization(Activity activity){
        // Each new instance replaces the activity shared by every caller.
        app=activity;
    }

    public static String getpackageName() {
        return app.getPackageName();
    }
}

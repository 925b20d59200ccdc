/*
 * Stores the given context in static fields, casting it to an Activity, so it must be one. It then
 * hands that activity to the ADSHelper, SocialShare and SentOption constructors, touching the lazy
 * singleton before each.
 */
package com.base.instance;

import android.app.Activity;
import android.content.Context;

import com.google.ads.ADSHelper;
import com.taltenor.option.SentOption;
import com.torletor.share.SocialShare;

public class BaseInstance {

	public static BaseInstance instance;

	public static BaseInstance sharedInstance(){
		
		if(instance == null){
			instance = new BaseInstance();
		}
		
		return instance;
	}
	
	public static Context context;
	public static Activity app;

	
	public static void configure(Context context_) {
		
		context = context_;
		app = (Activity) context;
		
		sharedInstance();
		new ADSHelper(app);
		
		sharedInstance();
		new SocialShare(app);
		
		
		sharedInstance();
		new SentOption(app);
		
	}
	
}

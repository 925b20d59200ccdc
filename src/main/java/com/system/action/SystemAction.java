/*
 * Reaches device services through the shared BaseInstance activity: a one-shot buzz, an endless
 * buzz, and the app's version name. stopVibration cancels only the Vibrator that startVibration
 * stored in the static field.
 */
package com.system.action;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Vibrator;

import com.base.instance.BaseInstance;

public class SystemAction{
	protected static Vibrator vibrator;

	public static void vibration(){
        BaseInstance.sharedInstance().app.runOnUiThread(new Runnable() {
            public void run() {
                // A local Vibrator, not the static field, so stopVibration cannot cancel this
                // pulse.
                Vibrator vibrator = (Vibrator) BaseInstance.sharedInstance().app.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
            }
        });
    }

	public static void startVibration(){
		SystemAction.vibrator = (Vibrator) BaseInstance.sharedInstance().app.getSystemService(Context.VIBRATOR_SERVICE);
		// off/on/off timings, repeated from the start until stopVibration()
		long vibrationPattern[] = {0,200,0};
		// Index 0 loops back to the first entry, so the buzz repeats endlessly.
		int indexInPatternToRepeat = 0;
		SystemAction.vibrator.vibrate(vibrationPattern, indexInPatternToRepeat);
	}

	public static void stopVibration(){
		// Still null if startVibration never ran, so stopping first does nothing.
		if(SystemAction.vibrator != null){
			SystemAction.vibrator.cancel();
		}
	}
	
	public static String getAppVersion(){
		PackageInfo pInfo = null;
		try {
			// Looks up this app's own package; flags 0 requests no optional fields.
			pInfo = BaseInstance.sharedInstance().app.getPackageManager().getPackageInfo(BaseInstance.sharedInstance().app.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pInfo.versionName;
	}

}

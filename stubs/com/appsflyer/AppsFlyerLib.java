/*
 * Stand-in for the AppsFlyer tracking call that this game makes (the served AppsFlyer versions no
 * longer have it). Events are only written to the log.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        Log.d("AppsFlyer", eventName + " " + eventValue);
    }
}

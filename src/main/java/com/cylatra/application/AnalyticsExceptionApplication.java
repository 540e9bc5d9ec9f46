package com.cylatra.application;

import android.util.Log;

/**
 * The manifest's application. No analytics service is named, so every event goes to the log.
 */
public class AnalyticsExceptionApplication extends TornadoApplication {

    public static final String TAG = "Analytics";

    public static void track(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }

    public static void trackScreen(String screen) {
        Log.i(TAG, "screen " + screen);
    }
}

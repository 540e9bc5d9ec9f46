// Stand-in for the AdColony SDK (com.adcolony.sdk): no zone ever has an ad.
// Only a test's own setFilledForTest(true) makes later requests fill; the stand-in never rewards:
// a test reports the reward through getRewardListener().
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    private static AdColonyRewardListener sRewardListener;
    private static boolean sFilled = false;

    public static void setFilledForTest(boolean filled) {
        sFilled = filled;
    }

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener,
                                              AdColonyAdOptions options) {
        if (sFilled) {
            listener.onRequestFilled(new AdColonyInterstitial());
        } else {
            listener.onRequestNotFilled(new AdColonyZone());
        }
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        sRewardListener = listener;
        return true;
    }

    public static AdColonyRewardListener getRewardListener() {
        return sRewardListener;
    }
}

// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return false;
    }

    public static void show(Context context) {
    }
}

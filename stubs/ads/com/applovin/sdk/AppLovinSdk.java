// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    private static AppLovinSdk sInstance;

    /**
     * Does nothing here, whereas the SDK starts its own initialization.
     */
    public static void initializeSdk(Context context) {
    }

    public static AppLovinSdk getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppLovinSdk();
        }
        return sInstance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return new AppLovinNativeAdService();
    }

    public AppLovinPostbackService getPostbackService() {
        return new AppLovinPostbackService();
    }
}

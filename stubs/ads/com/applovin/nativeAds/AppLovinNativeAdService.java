// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
// loadNativeAds() answers onNativeAdsFailedToLoad with no fill.
package com.applovin.nativeAds;

import com.applovin.sdk.AppLovinErrorCodes;

public class AppLovinNativeAdService {
    public void loadNativeAds(int numberOfAds, AppLovinNativeAdLoadListener listener) {
        if (listener != null) {
            listener.onNativeAdsFailedToLoad(AppLovinErrorCodes.NO_FILL);
        }
    }
}

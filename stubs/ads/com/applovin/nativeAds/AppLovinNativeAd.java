// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.nativeAds;

import android.content.Context;

public interface AppLovinNativeAd {
    String getImpressionTrackingUrl();

    String getCtaText();

    String getTitle();

    String getImageUrl();

    String getIconUrl();

    void launchClickTarget(Context context);
}

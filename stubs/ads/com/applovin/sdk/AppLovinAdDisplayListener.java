// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}

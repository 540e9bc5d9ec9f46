// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}

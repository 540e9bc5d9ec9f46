// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.sdk;

public interface AppLovinPostbackListener {
    void onPostbackSuccess(String url);

    void onPostbackFailure(String url, int errorCode);
}

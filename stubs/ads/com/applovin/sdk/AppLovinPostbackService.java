// Stand-in for the AppLovin SDK (com.applovin): no network ever has an ad.
package com.applovin.sdk;

public class AppLovinPostbackService {
    public void dispatchPostbackAsync(String url, AppLovinPostbackListener listener) {
    }
}

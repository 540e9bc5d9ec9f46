// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no network ever has an ad.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}

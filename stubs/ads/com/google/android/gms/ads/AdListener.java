// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network ever has an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}

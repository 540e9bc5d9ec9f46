// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no network ever has an ad.
// loadAd() answers through the listener's onError; isAdLoaded() stays false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener mListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}

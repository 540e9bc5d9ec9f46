// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network ever has an ad.
// loadAd() has no fill: isLoaded() stays false.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener mListener;

    public void loadAd(String adUnitId, AdRequest request) {
        if (mListener != null) {
            mListener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void show() {
    }
}

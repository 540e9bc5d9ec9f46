// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network ever has an ad.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

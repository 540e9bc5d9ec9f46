// Stand-in for the AdColony SDK (com.adcolony.sdk): no zone ever has an ad.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}

// Stand-in for the AdColony SDK (com.adcolony.sdk): no zone ever has an ad.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    public boolean show() {
        return true;
    }
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no network ever has an ad.
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;

    public int getErrorCode() {
        return NO_FILL_ERROR_CODE;
    }

    public String getErrorMessage() {
        return "No fill";
    }
}

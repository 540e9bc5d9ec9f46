// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no network ever has an ad.
// loadAd() answers through the listener's onError, as the SDK does when it has no fill; only a
// test's own setFilledForTest(true) makes it answer through onAdLoaded.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private static boolean sFilled = false;
    private AdListener mListener;

    public static void setFilledForTest(boolean filled) {
        sFilled = filled;
    }

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        if (mListener == null) {
            return;
        }
        if (sFilled) {
            mListener.onAdLoaded(this);
        } else {
            mListener.onError(this, new AdError());
        }
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static class Image {
    }
}

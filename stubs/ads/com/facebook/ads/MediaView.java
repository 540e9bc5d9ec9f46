// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): no network ever has an ad.
// A plain View that the native ad layout can inflate.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}

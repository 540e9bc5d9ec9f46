/*
 * Fills one native-ad slot in the calling Activity by trying Facebook, then AdMob's express view,
 * then AppLovin. Each later network starts only from the previous one's failure callback. All
 * three write into the same R.id.ad_unit layout and switch between native_layout_admob and
 * native_layout_custom, so the Activity's content must already contain those views when showMainAd
 * is called. The Facebook ad and its AdChoicesView live in static fields shared by every call, so
 * a newer request supersedes an older one. OnAdLoaded fires once a network fills the slot, and
 * also when AppLovin reports failure and the slot is hidden.
 */
package com.cylatra.application.ads;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.template.R;

import java.util.Arrays;
import java.util.List;

public class AdsHelperNative {

    /**
     * Shared by every call: onAdLoaded compares the loaded ad against this field, so only the most
     * recently requested Facebook ad gets bound to the views.
     */
    private static NativeAd nativeAdFacebook;

    /**
     * Kept across loads so the next successful Facebook load can take the earlier AdChoicesView
     * out of the layout; null until the first load completes.
     */
    private static AdChoicesView adChoicesViewFacebook;

    /**
     * Called when a network has filled the slot, or after AppLovin's failure callback has hidden
     * it; callers may pass null.
     */
    public interface OnAdLoaded {
        void onAdFinishedLoading();
    }

    /**
     * Only starts the Facebook request and returns at once; every result arrives later through
     * listener callbacks.
     */
    public static void showMainAd(final Activity activity, final OnAdLoaded adLoaded) {
        try {
            showFacebook(activity, adLoaded);
        } catch (Exception ex) {
        }
    }

    /**
     * Replaces the shared NativeAd with a fresh one for this Activity before loading. Only its
     * onError leads on to AdMob, so a throw while building or loading here starts no other
     * network.
     */
    private static void showFacebook(final Activity activity, final OnAdLoaded adLoaded) {
        try {
            nativeAdFacebook = new NativeAd(activity, activity.getString(R.string.facebook_ad_native));
        } catch (Exception ignored) {
        }
        try {
            nativeAdFacebook.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Falls through to the next network, passing adLoaded along so whichever
                    // network succeeds reports completion.
                    showAdmob(activity, adLoaded);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // A callback from an ad that a newer showFacebook call has since replaced
                        // is ignored entirely, including the completion callback and tracking
                        // below.
                        if (ad != nativeAdFacebook) {
                            return;
                        }
                        RelativeLayout adView = activity.findViewById(R.id.ad_unit);
                        // Facebook content goes into the custom layout, so the AdMob express view
                        // is hidden and the custom one is shown.
                        View admob = adView.findViewById(R.id.native_layout_admob);
                        admob.setVisibility(View.GONE);
                        adView.findViewById(R.id.native_layout_custom).setVisibility(View.VISIBLE);
                        ImageView adIcon = adView.findViewById(R.id.native_ad_icon);
                        TextView adTitle = adView.findViewById(R.id.native_ad_title);
                        MediaView adMedia = adView.findViewById(R.id.native_ad_media);
                        Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                        ImageView mainImage = adView.findViewById(R.id.native_ad_image);
                        // The MediaView carries the creative here, so the plain image that the
                        // AppLovin path fills is hidden.
                        mainImage.setVisibility(View.GONE);
                        adCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                        adTitle.setText(nativeAdFacebook.getAdTitle());
                        NativeAd.Image adIconImage = nativeAdFacebook.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
                        adMedia.setNativeAd(nativeAdFacebook);
                        // Each load builds its AdChoicesView with this NativeAd and Activity; the
                        // one of an earlier load is first taken out of this layout.
                        adView.removeView(adChoicesViewFacebook);
                        adChoicesViewFacebook = new AdChoicesView(activity, nativeAdFacebook, true);
                        adChoicesViewFacebook.setBackgroundColor(activity.getResources().getColor(R.color.ad_choice_background));
                        adView.addView(adChoicesViewFacebook);
                        // Icon, button and media view are passed as the clickable views; the title
                        // is not in the list.
                        nativeAdFacebook.registerViewForInteraction(adView, Arrays.asList(new View[]{adIcon, adCallToAction, adMedia}));
                    } catch (Exception ignored) {
                    }
                    // Runs even if binding the views above threw, because that try ends before
                    // this point.
                    if (adLoaded != null) {
                        adLoaded.onAdFinishedLoading();
                    }
                    AnalyticsExceptionApplication.track("Ad Tracker", "native", "facebook");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
        } catch (Exception ignored) {
        }
        try {
            nativeAdFacebook.loadAd();
        } catch (Exception ignored) {
        }
    }


    /**
     * The express view is made visible before the request is sent; on failure it is set INVISIBLE,
     * keeping its space, rather than GONE.
     */
    private static void showAdmob(final Activity activity, final OnAdLoaded adLoaded) {
        try {
            Log.d("TAG", "native ad admob on ad requested");
            RelativeLayout adLayout = activity.findViewById(R.id.ad_unit);
            final NativeExpressAdView adView = adLayout.findViewById(R.id.native_layout_admob);
            adView.setVisibility(View.VISIBLE);
            // Video creatives start muted.
            adView.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());
            final VideoController vc = adView.getVideoController();
            // The end-of-video callback only defers to the default behaviour.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    try {
                        Log.d("TAG", "native ad admob on ad loaded");
                        adView.setVisibility(View.VISIBLE);
                        // Looked up from the Activity rather than adLayout; this hides any content
                        // a Facebook or AppLovin load put in the custom layout.
                        activity.findViewById(R.id.native_layout_custom).setVisibility(View.GONE);
                        if (vc.hasVideoContent()) {
                            Log.d("TAG", "Received an ad that contains a video asset.");
                        } else {
                            Log.d("TAG", "Received an ad that does not contain a video asset.");
                        }
                        if (adLoaded != null) {
                            adLoaded.onAdFinishedLoading();
                        }
                        AnalyticsExceptionApplication.track("Ad Tracker", "native", "admob");
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    try {
                        Log.d("TAG", "native ad admob on ad failed");
                        super.onAdFailedToLoad(i);
                        // INVISIBLE keeps the express view's space while AppLovin is tried next;
                        // the AppLovin success path later sets it GONE.
                        adView.setVisibility(View.INVISIBLE);
                        showApplovin(activity, adLoaded);
                    } catch (Exception ignored) {
                    }
                }

            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception ignored) {
        }
    }


    /**
     * Last network: requests exactly one native ad from AppLovin's native ad service.
     */
    private static void showApplovin(final Activity activity, final OnAdLoaded adLoaded) {
        try {
            final AppLovinSdk applovinSDK = AppLovinSdk.getInstance(activity);
            applovinSDK.getNativeAdService().loadNativeAds(1, new AppLovinNativeAdLoadListener() {
                @Override
                public void onNativeAdsLoaded(List ads) {
                    try {
                        Log.d("TAG", "applovin on loaded");
                        // A null or empty list, or a first entry that is not an AppLovinNativeAd,
                        // ends here without calling adLoaded or hiding the slot.
                        if (ads == null || ads.size() < 1) {
                            Log.d("TAG", "applovin on loaded list wrong");
                        } else {
                            Log.d("TAG", "applovin on loaded list ok");
                            final Object rawAd = ads.get(0);
                            if (rawAd instanceof AppLovinNativeAd) {

                                Log.d("TAG", "applovin on loaded ad ok");

                                final AppLovinNativeAd ad = (AppLovinNativeAd) rawAd;

                                String impressionTrackingUrl = ad.getImpressionTrackingUrl();

                                // The impression postback is sent as soon as the ad loads, before
                                // the views are filled, and both of its results are ignored.
                                applovinSDK.getPostbackService().dispatchPostbackAsync(impressionTrackingUrl, new AppLovinPostbackListener() {
                                    @Override
                                    public void onPostbackSuccess(final String url) {
                                    }

                                    @Override
                                    public void onPostbackFailure(final String url, final int errorCode) {
                                    }
                                });

                                // View changes are posted to the UI thread with runOnUiThread
                                // rather than made directly in the load callback.
                                activity.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        try {
                                            RelativeLayout adView = activity.findViewById(R.id.ad_unit);
                                            View admob = adView.findViewById(R.id.native_layout_admob);
                                            admob.setVisibility(View.GONE);
                                            adView.findViewById(R.id.native_layout_custom).setVisibility(View.VISIBLE);
                                            ImageView adIcon = adView.findViewById(R.id.native_ad_icon);
                                            TextView adTitle = adView.findViewById(R.id.native_ad_title);
                                            // AppLovin content goes into mainImage instead of the
                                            // Facebook MediaView, which is made INVISIBLE.
                                            View facebook = adView.findViewById(R.id.native_ad_media);
                                            facebook.setVisibility(View.INVISIBLE);
                                            Button adCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                                            ImageView mainImage = adView.findViewById(R.id.native_ad_image);

                                            Log.d("TAG", "applovin on loaded getting views");

                                            Log.d("TAG", "applovin on loaded ad cta is " + ad.getCtaText());
                                            adCallToAction.setText(ad.getCtaText());

                                            Log.d("TAG", "applovin on loaded title is " + ad.getTitle());
                                            adTitle.setText(ad.getTitle());

                                            // Images are fetched from the ad's URLs, with 800
                                            // passed for the main image and 100 for the icon as
                                            // the size arguments.
                                            AppLovinSdkUtils.safePopulateImageView(mainImage, Uri.parse(ad.getImageUrl()), 800);
                                            AppLovinSdkUtils.safePopulateImageView(adIcon, Uri.parse(ad.getIconUrl()), 100);

                                            // One listener opens the ad's click target from any of
                                            // the five views below, including the whole ad_unit.
                                            View.OnClickListener onClick = new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ad.launchClickTarget(activity);
                                                }
                                            };

                                            adView.setOnClickListener(onClick);
                                            adIcon.setOnClickListener(onClick);
                                            adTitle.setOnClickListener(onClick);
                                            adCallToAction.setOnClickListener(onClick);
                                            mainImage.setOnClickListener(onClick);

                                            if (adLoaded != null) {
                                                adLoaded.onAdFinishedLoading();
                                            }
                                            AnalyticsExceptionApplication.track("Ad Tracker", "native", "applovin");
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                @Override
                public void onNativeAdsFailedToLoad(int errorCode) {
                    try {
                        // Every network has failed by this point, so the whole slot is hidden.
                        activity.findViewById(R.id.ad_unit).setVisibility(View.GONE);

                        // Still reported as finished, so the caller learns the slot has settled
                        // even though no ad is shown.
                        if (adLoaded != null) {
                            adLoaded.onAdFinishedLoading();
                        }

                        // "none" is tracked only while a connection exists, so failures while
                        // offline are not counted.
                        if (Util.hasInternet(activity)) {
                            AnalyticsExceptionApplication.track("Ad Tracker", "native", "none");
                        }
                    } catch (Exception ignored) {
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }
}

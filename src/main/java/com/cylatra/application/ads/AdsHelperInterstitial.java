/*
 * Keeps one Facebook and one AdMob interstitial in static fields and loads both in
 * initializeInterstitial. showInterstitial then shows the first ready ad from Facebook, AppLovin
 * and AdMob, in that order. AppLovin is not loaded here; its readiness is queried through its SDK
 * for the given Context. A static flag lets at most one interstitial be shown for the life of the
 * class. Each attempt that runs to the end records the network used, or "none", with the analytics
 * tracker. Every SDK call is wrapped so failures are swallowed rather than thrown to callers.
 */
package com.cylatra.application.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.template.R;

public class AdsHelperInterstitial {

    /**
     * Replaced on every requestNewInterstitialFacebook call; destroyInterstitial releases only
     * this one.
     */
    private static com.facebook.ads.InterstitialAd mInterstitialFacebook;

    /**
     * Null until initializeInterstitial builds it; showInterstitial checks it last.
     */
    private static InterstitialAd mInterstitialAdmob;

    private static void initializeInterstitial(Context context) {
        try {
            requestNewInterstitialFacebook(context, context.getString(R.string.facebook_ad_interstitial));
        } catch (Exception ignored) {
        }
        // If building the AdMob ad throws, loadAd below runs on whatever the field already holds,
        // and a null field throws there and is caught.
        try {
            mInterstitialAdmob = new InterstitialAd(context);
            mInterstitialAdmob.setAdUnitId(context.getString(R.string.admob_ad_interstitial));
        } catch (Exception ignored) {
        }
        try {
            mInterstitialAdmob.loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }
    }


    /**
     * Releases only the Facebook interstitial; the AdMob field is left as it is.
     */
    private static void destroyInterstitial() {
        if (mInterstitialFacebook != null) {
            try {
                mInterstitialFacebook.destroy();
            } catch (Exception ignored) {
            }
        }
    }


    private static void requestNewInterstitialFacebook(Context context, String adPlacementId) {
        try {
            mInterstitialFacebook = new com.facebook.ads.InterstitialAd(context, adPlacementId);
        } catch (Exception ignored) {
        }
        try {
            // Every listener method is empty, so load results are not acted on here;
            // showInterstitial polls isAdLoaded instead.
            mInterstitialFacebook.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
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
            mInterstitialFacebook.loadAd();
        } catch (Exception ignored) {
        }
    }

    /**
     * Set on the first successful show and never cleared in this class, so every later
     * showInterstitial call does nothing.
     */
    private static boolean firstAdDisplayed = false;

    private static void showInterstitial(Context context) {
        if (!firstAdDisplayed) {
            try {
                if (mInterstitialFacebook != null && mInterstitialFacebook.isAdLoaded()) {
                    Log.d("TAG", "interstitial ad display facebook");
                    mInterstitialFacebook.show();
                    firstAdDisplayed = true;
                    AnalyticsExceptionApplication.track("Ad Tracker", "interstitial", "facebook");
                } else if (AppLovinInterstitialAd.isAdReadyToDisplay(context)) {
                    Log.d("TAG", "interstitial ad display applovin");
                    AppLovinInterstitialAd.show(context);
                    firstAdDisplayed = true;
                    AnalyticsExceptionApplication.track("Ad Tracker", "interstitial", "applovin");
                } else if (mInterstitialAdmob.isLoaded()) {
                    Log.d("TAG", "interstitial ad display admob");
                    mInterstitialAdmob.show();
                    firstAdDisplayed = true;
                    AnalyticsExceptionApplication.track("Ad Tracker", "interstitial", "admob");
                } else {
                    AnalyticsExceptionApplication.track("Ad Tracker", "interstitial", "none");
                }
            } catch (Exception ex) {
            }
        }
    }
}

/*
 * Loads rewarded video ads from AppLovin, AdColony and AdMob into static fields, then shows the
 * first one ready, trying AdColony, then AdMob, then AppLovin. preload must run before displayAd,
 * because each display method only shows an ad that preload has already requested. A verified
 * reward sets a boolean in the private preference file "default", and once it is set, preload
 * loads nothing. Rewards and closes reach the caller through VideoAdCallback. Each SDK call sits
 * in its own try block whose exceptions are swallowed, so a failure in one network never stops the
 * others.
 */
package com.cylatra.application.ads;

import android.content.Context;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cylatra.application.AnalyticsExceptionApplication;
import com.cylatra.application.Util;
import com.cylatra.template.R;

import java.util.Map;

public class AdsHelperVideo {

    /**
     * Assigned only in onRequestFilled, so it stays null until AdColony reports a fill, and
     * displayAdColony treats null as not ready.
     */
    private static AdColonyInterstitial mAdcolony = null;
    /**
     * Created by preload; displayAdmob shows it only when it is non-null and isLoaded() is true.
     */
    private static RewardedVideoAd mAdmob = null;
    private static AppLovinIncentivizedInterstitial mApplovin = null;

    /**
     * Returns false until confirmViewWatched has run once for this app's data, after which it
     * returns true.
     */
    public static boolean wasVideoWatched(Context context) {
        return context.getSharedPreferences("default", Context.MODE_PRIVATE)
                .getBoolean("isVideoWatched", false);
    }

    /**
     * apply writes to disk in the background but updates the in-memory preferences at once, so a
     * later wasVideoWatched in the same process already sees true.
     */
    public static void confirmViewWatched(Context context) {
        context.getSharedPreferences("default", Context.MODE_PRIVATE).edit()
                .putBoolean("isVideoWatched", true).apply();
    }

    /**
     * Each network loads independently; a load failure surfaces only later, when that network
     * reports it is not ready at display time.
     */
    public static void preload(final Context context) {
        if (wasVideoWatched(context))
            return;
        try {
            // A new AppLovin instance replaces any earlier one on every call.
            mApplovin = AppLovinIncentivizedInterstitial.create(context);
            // This listener only logs; readiness is read later through isAdReadyToDisplay in
            // displayApplovin.
            mApplovin.preload(new AppLovinAdLoadListener() {

                @Override
                public void adReceived(AppLovinAd ad) {
                    Log.d("TAG", "video ad received");
                }

                @Override
                public void failedToReceiveAd(int errorCode) {

                    Log.d("TAG", "video ad received failed");
                    // Only NO_FILL gets its own message; every other error code shares one log
                    // line.
                    switch (errorCode) {
                        case AppLovinErrorCodes.NO_FILL:
                            Log.d("TAG", "video ad received failed no fill");
                            break;
                        default:
                            Log.d("TAG", "video ad received failed other error code");
                            break;
                    }
                }
            });
        } catch (Exception e) {
        }
        try {
            AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
                @Override
                public void onRequestFilled(AdColonyInterstitial ad) {
                    Log.d("TAG", "video ad adcolony onRequestFilled");
                    // Keeping the filled ad is what makes displayAdColony show AdColony instead of
                    // falling through to AdMob.
                    mAdcolony = ad;
                }

                @Override
                public void onRequestNotFilled(AdColonyZone zone) {
                    Log.d("TAG", "video ad adcolony onRequestNotFilled");
                    super.onRequestNotFilled(zone);

                }
            };
            // Turns off AdColony's confirmation dialog before the ad and its results dialog after
            // it.
            AdColonyAdOptions ad_options = new AdColonyAdOptions().
                    enableConfirmationDialog(false).
                    enableResultsDialog(false);
            // The zone id comes from a string resource, and the fill or no-fill result arrives on
            // the listener above.
            AdColony.requestInterstitial(context.getString(R.string.adcolony_ad_reward_id), listener, ad_options);
        } catch (Exception e) {
        }
        try {
            // No listener is set at load time, so a load failure here is not reported;
            // displayAdmob checks isLoaded instead.
            mAdmob = MobileAds.getRewardedVideoAdInstance(context);
            mAdmob.loadAd(context.getString(R.string.admob_ad_reward),
                    new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    /**
     * Tries AdColony, then AdMob, then AppLovin, each passing on when its ad is not ready. Only
     * AppLovin's not-ready branch calls onError, so the caller hears of a missing ad only after
     * all three networks have failed. A swallowed exception means no callback method runs.
     */
    public static void displayAd(final Context context, final VideoAdCallback callback) {
        displayAdColony(context, callback);
    }

    private static void displayAdmob(final Context context, final VideoAdCallback callback) {
        try {
            if (mAdmob != null && mAdmob.isLoaded()) {
                // The listener is set again on each display, so it is bound to this call's context
                // and callback.
                mAdmob.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.d("TAG", "video ad admob onRewardedVideoAdLoaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Log.d("TAG", "video ad admob onRewardedVideoAdOpened");
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Log.d("TAG", "video ad admob onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Log.d("TAG", "video ad admob onRewardedVideoAdClosed");
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        Log.d("TAG", "video ad admob onRewarded");
                        // With a null callback the reward is not recorded in preferences; it is
                        // only tracked.
                        if (callback != null) {
                            confirmViewWatched(context);
                            callback.onSuccess();
                            // On an AdMob reward, onSuccess and onFinishAd run back to back.
                            // onRewardedVideoAdClosed calls neither, so a close without a reward
                            // reaches the caller as no callback at all.
                            callback.onFinishAd();
                        }
                        AnalyticsExceptionApplication.track("Ad Tracker", "reward", "admob");
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Log.d("TAG", "video ad admob onRewardedVideoAdLeftApplication");
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errCode) {
                        Log.d("TAG", "video ad admob onRewardedVideoAdFailedToLoad");
                    }
                });
                mAdmob.show();
            } else {
                // If AdMob is null or not loaded, control falls through to AppLovin.
                displayApplovin(context, callback);
            }
        } catch (Exception e) {

        }
    }

    private static void displayAdColony(final Context context, final VideoAdCallback callback) {
        try {
            if (mAdcolony != null) {
                AdColonyRewardListener listener = new AdColonyRewardListener() {
                    @Override
                    public void onReward(AdColonyReward reward) {
                        Log.d("TAG", "video ad adcolony userRewardVerified");
                        if (callback != null) {
                            confirmViewWatched(context);
                            callback.onSuccess();
                            callback.onFinishAd();
                        }
                        AnalyticsExceptionApplication.track("Ad Tracker", "reward", "adcolony");
                    }
                };
                // setRewardListener is a static AdColony call, so each display replaces the
                // listener and a reward goes to the callback of the latest display.
                AdColony.setRewardListener(listener);
                mAdcolony.show();
            } else {
                // If there is no AdColony fill, control passes to AdMob.
                displayAdmob(context, callback);
            }

        } catch (Exception e) {
        }
    }

    private static void displayApplovin(final Context context, final VideoAdCallback callback) {
        try {
            if (mApplovin.isAdReadyToDisplay()) {
                mApplovin.show(context,
                        new AppLovinAdRewardListener() {
                            @Override
                            public void userRewardVerified(AppLovinAd ad, Map response) {
                                Log.d("TAG", "video ad AppLovinAdRewardListener userRewardVerified");
                                // Unlike the other two networks, the watch is recorded here even
                                // when the callback is null.
                                confirmViewWatched(context);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                                AnalyticsExceptionApplication.track("Ad Tracker", "reward", "applovin");
                            }

                            @Override
                            public void userOverQuota(AppLovinAd ad, Map response) {
                                Log.d("TAG", "video ad AppLovinAdRewardListener userOverQuota");
                                if (callback != null) {
                                    callback.onError();
                                }
                            }

                            @Override
                            public void userRewardRejected(AppLovinAd ad, Map response) {
                                Log.d("TAG", "video ad AppLovinAdRewardListener userRewardRejected");
                                if (callback != null) {
                                    callback.onError();
                                }
                            }

                            @Override
                            public void validationRequestFailed(AppLovinAd ad, int responseCode) {
                                Log.d("TAG", "video ad AppLovinAdRewardListener validationRequestFailed");
                                if (callback != null) {
                                    callback.onError();
                                }
                            }

                            @Override
                            public void userDeclinedToViewAd(AppLovinAd ad) {
                                Log.d("TAG", "video ad AppLovinAdRewardListener userDeclinedToViewAd");
                                if (callback != null) {
                                    callback.onError();
                                }
                            }
                        },
                        new AppLovinAdVideoPlaybackListener() {
                            @Override
                            public void videoPlaybackBegan(AppLovinAd ad) {
                                Log.d("TAG", "video ad AppLovinAdVideoPlaybackListener videoPlaybackBegan");
                            }

                            @Override
                            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                                Log.d("TAG", "video ad AppLovinAdVideoPlaybackListener videoPlaybackEnded");
                            }
                        },
                        new AppLovinAdDisplayListener() {
                            @Override
                            public void adDisplayed(AppLovinAd ad) {
                                Log.d("TAG", "video ad AppLovinAdDisplayListener adDisplayed");
                            }

                            @Override
                            public void adHidden(AppLovinAd ad) {
                                Log.d("TAG", "video ad AppLovinAdDisplayListener adHidden");
                                // onFinishAd runs whenever the AppLovin ad closes, whether or not
                                // a reward was verified, so a rewarded view gets both onSuccess
                                // and onFinishAd.
                                if (callback != null) {
                                    callback.onFinishAd();
                                }
                            }
                        },
                        new AppLovinAdClickListener() {
                            @Override
                            public void adClicked(AppLovinAd ad) {
                                Log.d("TAG", "video ad AppLovinAdClickListener adClicked");
                            }
                        });
            } else {
                Log.d("TAG", "video ad display ad failed");
                // This is the only place a missing ad becomes onError, reached after AdColony and
                // AdMob were both not ready.
                if (callback != null) {
                    callback.onError();
                }
                // "none" is tracked only when online, so failures while offline are not counted.
                if (Util.hasInternet(context)) {
                    AnalyticsExceptionApplication.track("Ad Tracker", "reward", "none");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * onSuccess follows a verified reward, onFinishAd follows a reward (AdColony, AdMob) or any
     * AppLovin close, and onError follows AppLovin being unavailable or refusing the reward.
     */
    public interface VideoAdCallback {
        void onFinishAd();

        void onSuccess();

        void onError();
    }

}

/*
 * Registers the test devices listed in resources with Facebook's AdSettings, shows a LoaderDialog,
 * initializes the AppLovin, AdMob and AdColony SDKs, and schedules AdsHelperVideo.preload. The
 * dialog is finished through onAdFinished. Its finish callback is routed to onDialogFinish, which
 * does nothing here.
 */
package com.cylatra.application.ads;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.MobileAds;
import com.cylatra.application.LoaderDialog;
import com.cylatra.template.R;

public class AdActivity extends AppCompatActivity {

    private LoaderDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Test devices are registered before any of the SDKs below is initialized.
        String[] deviceArray = getResources().getStringArray(R.array.test_devices);

        for (String aDeviceArray : deviceArray) {
            AdSettings.addTestDevice(aDeviceArray);
        }

        super.onCreate(savedInstanceState);
        myDialog = new LoaderDialog(this);
        myDialog.setFinishCallback(new LoaderDialog.OnFinishCallback() {
            @Override
            public void onFinishCallback() {
                onDialogFinish();
            }
        });
        myDialog.show();
        // Each SDK gets its own try, so one failing initialization does not stop the ones after
        // it.
        try {
            AppLovinSdk.initializeSdk(this);
        } catch (Exception ignored) {
        }
        try {
            MobileAds.initialize(this, getString(R.string.admob_ad_app_id));
        } catch (Exception ignored) {
        }
        try {
            AdColony.configure(this, getString(R.string.adcolony_ad_app_id), getString(R.string.adcolony_ad_reward_id));
        } catch (Exception ignored) {
        }
        // The preload runs 100 ms later on the handler of the thread running onCreate, so it
        // starts after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdsHelperVideo.preload(getApplicationContext());
            }
        }, 100);
    }

    public void onDialogFinish() {

    }

    /**
     * Finishes the loader only while it is showing; a call before onCreate has run, or after the
     * dialog is gone, does nothing.
     */
    public void onAdFinished() {
        try {
            if (myDialog != null && myDialog.isShowing()) {
                myDialog.onFinish();
            }
        } catch (Exception ignored) {
        }

    }
}

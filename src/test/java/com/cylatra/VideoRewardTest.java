/*
 * Sets the AdColony stub to fill, accepts the video offer, and reports a reward through the app's
 * own listener. The test then checks that the video counts as watched, that ContentUnlockedDialog
 * is showing and that position 0 is no longer locked.
 */
package com.cylatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyReward;
import com.cylatra.application.ads.AdsHelperVideo;
import com.cylatra.application.ads.ContentUnlockedDialog;
import com.cylatra.application.selector.options.VideoLocker;
import com.cylatra.template.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Its own class: the filled ad stays in AdsHelperVideo's static state for the JVM's life. */
public class VideoRewardTest extends AppTestBase {

    @Test
    public void aWatchedVideoUnlocksEverything() {
        // Set before the activity opens, so any interstitial request made from then on fills.
        AdColony.setFilledForTest(true);
        Activity activity = VideoOfferTest.openFromReminder(app);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        // The stub never rewards on its own, so the test calls the listener the app registered.
        AdColony.getRewardListener().onReward(new AdColonyReward());
        idle(1500);

        assertTrue(AdsHelperVideo.wasVideoWatched(activity));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ContentUnlockedDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new VideoLocker((SettingsActivity) activity, null).contains(0));
    }
}

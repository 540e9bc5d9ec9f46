/*
 * These tests open the settings screen with the video extra set, which shows a NoContentDialog
 * offer. Because the ad stubs never fill by default, tapping yes replaces the offer with a
 * NoVideoDialog. Tapping no closes the offer, and no further dialog or activity start follows.
 */
package com.cylatra;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.cylatra.application.ads.NoContentDialog;
import com.cylatra.application.ads.NoVideoDialog;
import com.cylatra.template.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

public class VideoOfferTest extends AppTestBase {

    /** The settings as the reminder opens them, once the loader has closed. */
    static Activity openFromReminder(android.content.Context context) {
        // The true extra is what makes the activity show the video offer once setup is done.
        Intent intent = new Intent(context, SettingsActivity.class).putExtra("started_for_video_ad", true);
        Activity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        idle(1500);
        return activity;
    }

    @Test
    public void yesWithNoAdEndsInTheNoVideoDialog() {
        openFromReminder(app);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof NoContentDialog);
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.button_yes).performClick();
        assertFalse(offer.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoVideoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noOnlyCloses() {
        Activity activity = openFromReminder(app);
        Dialog offer = ShadowDialog.getLatestDialog();
        // Drops any activity starts from setup, so the final null check sees only what tapping no
        // started.
        shadowOf(activity).clearNextStartedActivities();
        offer.findViewById(R.id.button_no).performClick();
        idle(1500);
        assertFalse(offer.isShowing());
        // The offer is still the latest dialog, so no other dialog was shown after it.
        assertSame(offer, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Checks the featured-apps screen under Robolectric. It covers which apps are listed offline,
 * online and with the promo server down, and whether each button reads Install or Open. It also
 * checks what a tap starts: a store link with a referrer for an app that is not installed, or a
 * launch of an installed one. A last case checks that a tap no store can answer shows the
 * no-market dialog instead.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.selector.cards.more.NoMarketDialog;
import com.cylatra.template.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FeaturedActivityTest extends AppTestBase {

    private RecyclerView mList;

    private Activity launch() throws Exception {
        Activity activity = Robolectric.buildActivity(FeaturedActivity.class,
                new Intent(app, FeaturedActivity.class)).setup().get();
        mList = activity.findViewById(R.id.recycler_featured);
        // The list fills after background loading, so the test waits until every adapter item has
        // a laid-out child before it taps anything.
        waitUntil(() -> mList.getAdapter() != null && mList.getChildCount() == mList.getAdapter().getItemCount());
        return activity;
    }

    /** Taps each item's button and returns what each tap started, in list order. */
    private String[] tapAll(Activity activity) {
        String[] started = new String[mList.getAdapter().getItemCount()];
        for (int i = 0; i < started.length; i++) {
            tile(mList, i, R.id.featured_call_to_action).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // A store tap carries its link as data, but a launch intent has none, so it is
            // recorded by package instead; one array can then compare both kinds.
            started[i] = intent.getDataString() != null ? intent.getDataString() : "launch " + intent.getPackage();
        }
        return started;
    }

    @Test
    public void offlineListsBundledAppsNotInstalledFirstWithoutThisApp() throws Exception {
        // With the clock installed, the bundled list must put the uninstalled notes app first and
        // the installed clock after it, leaving two items.
        install("com.cylatra.sample.clock");
        Activity activity = launch();
        assertEquals(2, mList.getAdapter().getItemCount());
        assertEquals("Install", ((Button) tile(mList, 0, R.id.featured_call_to_action)).getText());
        assertEquals("Open", ((Button) tile(mList, 1, R.id.featured_call_to_action)).getText());
        String[] started = tapAll(activity);
        assertEquals("https://play.google.com/store/apps/details?id=com.cylatra.sample.notes&referrer=utm_source%3Dfeatured_apps_local", started[0]);
        assertEquals("launch com.cylatra.sample.clock", started[1]);
    }

    @Test
    public void onlineListsTheServersApps() throws Exception {
        install("com.cylatra.online.weather");
        online(true);
        Activity activity = launch();
        String[] started = tapAll(activity);
        assertEquals(3, started.length);
        assertTrue(started[0], started[0].contains("id=com.cylatra.online.clock&referrer=utm_source%3Dfeatured_apps_online"));
        assertTrue(started[1], started[1].contains("id=com.cylatra.online.notes"));
        assertEquals("launch com.cylatra.online.weather", started[2]);
    }

    @Test
    public void fallsBackToBundledAppsWhenTheServerIsDown() throws Exception {
        online(false);
        Activity activity = launch();
        String[] started = tapAll(activity);
        assertEquals(2, started.length);
        assertTrue(started[0], started[0].contains("id=com.cylatra.sample.clock"));
    }

    @Test
    public void withoutAStoreTheMissingDialogShows() throws Exception {
        // With activity checks on, starting an intent that no installed activity resolves fails,
        // as on a device with no store; the tap must then show the dialog.
        shadowOf(app).checkActivities(true);
        launch();
        tile(mList, 0, R.id.featured_call_to_action).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMarketDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}

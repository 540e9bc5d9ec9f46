/*
 * Drives the settings screen as the launcher starts it. It checks the loader shown first and then
 * closed, and the preferences and single reminder alarm written on first run. It also covers the
 * native ad's AdChoices view, the card indicator and pager, and the apply, featured and rate
 * buttons. The cross-promo row is checked offline, online and with the server down, each tap being
 * judged by the intent it starts.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.application.CustomizeNotificationService;
import com.cylatra.application.LoaderDialog;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.template.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SettingsActivityTest extends AppTestBase {

    private Activity launch() {
        // The launcher's own intent is passed so the activity receives the same intent a
        // home-screen start would give it.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    private String nextStartedData(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void startShowsTheLoaderThenTheSettings() {
        // Read before launch so the alarm's delay is measured from a time no later than its
        // scheduling.
        long before = System.currentTimeMillis();
        Activity activity = launch();
        LoaderDialog loader = (LoaderDialog) ShadowDialog.getShownDialogs().get(0);
        assertTrue(loader.isShowing());
        // Main-looper time lets the loader close; in this offline run the ad unit is expected to
        // stay gone.
        idle(1500);
        assertFalse(loader.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.ad_unit).getVisibility());

        assertTrue(activity.findViewById(R.id.button_apply).isShown());
        assertTrue(activity.findViewById(R.id.button_featured).isShown());
        // Offline the row holds the more tile and the two bundled apps; the indicator and pager
        // both hold two cards.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recycler_crosspromo)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_indicator)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.CAMERA));

        SharedPreferences prefs = activity.getSharedPreferences("default", Context.MODE_PRIVATE);
        assertFalse(prefs.getBoolean("first_run", true));
        assertEquals(1, prefs.getInt("number_run", 0));
        assertEquals(SettingsActivity.class, CustomizeNotificationService.fromString(prefs.getString("class_name", null)));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        long delay = alarms.peekNextScheduledAlarm().getTriggerAtMs() - before;
        // The reminder must fall a day after launch; the extra minute allows for the time between
        // reading before and scheduling.
        assertTrue(delay >= AlarmManager.INTERVAL_DAY && delay < AlarmManager.INTERVAL_DAY + 60000);

        // a second start counts the run and schedules no second reminder
        Robolectric.buildActivity(SettingsActivity.class).setup();
        assertEquals(2, prefs.getInt("number_run", 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void aFacebookAdShowsItsAdChoicesInEachActivity() {
        // The filled flag is set through a static call, so finally turns it off again lest later
        // tests see a filled ad.
        NativeAd.setFilledForTest(true);
        try {
            // Two launches check that each activity gets its own AdChoices view on its own
            // context, not one left from the first; it is expected as the ad unit's last child.
            for (int i = 0; i < 2; i++) {
                Activity activity = launch();
                ViewGroup unit = activity.findViewById(R.id.ad_unit);
                View choices = unit.getChildAt(unit.getChildCount() - 1);
                assertTrue(choices instanceof AdChoicesView);
                assertSame(activity, choices.getContext());
            }
        } finally {
            NativeAd.setFilledForTest(false);
        }
    }

    @Test
    public void indicatorShowsAndTogglesCardsAndCloseHidesThem() {
        Activity activity = launch();
        idle(1500);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        RecyclerView indicator = activity.findViewById(R.id.recycler_indicator);
        // The icon selects card 1 and shows the pager. A tap on the number of the card already
        // shown hides it, and the icon shows it again on the same card.
        tile(indicator, 1, R.id.image_hint).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.getVisibility());
        tile(indicator, 1, R.id.text_indicator).performClick();
        assertEquals(View.INVISIBLE, pager.getVisibility());
        tile(indicator, 1, R.id.image_hint).performClick();
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());

        // Close leaves the pager INVISIBLE rather than GONE, so it keeps its place in the layout.
        activity.findViewById(R.id.button_close).performClick();
        assertEquals(View.INVISIBLE, pager.getVisibility());
    }

    @Test
    public void applyOpensTheLiveWallpaperPicker() {
        Activity activity = launch();
        activity.findViewById(R.id.button_apply).performClick();
        assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void featuredButtonOpensFeatured() {
        Activity activity = launch();
        activity.findViewById(R.id.button_featured).performClick();
        assertEquals(FeaturedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void crossPromoRowListsBundledAppsAfterTheMoreTile() {
        Activity activity = launch();
        idle(1500);
        RecyclerView row = activity.findViewById(R.id.recycler_crosspromo);
        // Position 0 is the more tile, which opens the featured screen. The bundled apps follow
        // it, their store links tagged as coming from the local top-apps list.
        tile(row, 0, R.id.image).performClick();
        assertEquals(FeaturedActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tile(row, 1, R.id.image).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.cylatra.sample.clock&referrer=utm_source%3Dtop_apps_local",
                nextStartedData(activity));
        tile(row, 2, R.id.image_download).performClick();
        assertTrue(nextStartedData(activity).contains("com.cylatra.sample.notes"));
    }

    @Test
    public void crossPromoRowListsTheServersAppsOnline() throws Exception {
        // The installed clock must come last, after the apps not installed. A tap on it launches
        // the app rather than opening a link, so its package is checked instead of the data.
        install("com.cylatra.online.clock");
        online(true);
        Activity activity = launch();
        final RecyclerView row = activity.findViewById(R.id.recycler_crosspromo);
        // The row fills after a background fetch, so the test waits until the holder at position 3
        // exists.
        waitUntil(() -> row.getAdapter() != null && row.findViewHolderForAdapterPosition(3) != null);
        assertEquals(4, row.getAdapter().getItemCount());
        String[] expected = {"com.cylatra.online.weather", "com.cylatra.online.notes", "com.cylatra.online.clock"};
        for (int i = 0; i < expected.length; i++) {
            // Online tiles must show their images through the Fresco view.
            assertEquals(View.VISIBLE, tile(row, i + 1, R.id.image_fresco).getVisibility());
            tile(row, i + 1, R.id.image_fresco).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertTrue(started.toString(), (i < 2 ? started.getDataString() : started.getPackage()) .contains(expected[i]));
        }
    }

    @Test
    public void crossPromoRowFallsBackToBundledAppsWhenTheServerIsDown() throws Exception {
        online(false);
        Activity activity = launch();
        final RecyclerView row = activity.findViewById(R.id.recycler_crosspromo);
        // With nothing listening behind the proxy the fetch fails, and the row falls back to the
        // more tile and the two bundled apps.
        waitUntil(() -> row.getAdapter() != null && row.findViewHolderForAdapterPosition(2) != null);
        assertEquals(3, row.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tile(row, 1, R.id.image).getVisibility());
    }

    @Test
    public void rateCardOpensThisAppsStorePage() {
        Activity activity = launch();
        idle(1500);
        activity.findViewById(R.id.button_rate).performClick();
        // The rate option's button opens the store page of the app's own package.
        assertEquals("https://play.google.com/store/apps/details?id=transparent.launcher", nextStartedData(activity));
    }

}

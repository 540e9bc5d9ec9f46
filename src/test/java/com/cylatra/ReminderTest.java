/*
 * Checks the reminder path. Starting the settings screen schedules an alarm, and the alarm's saved
 * intent, started on the notification service, must post one notification. That notification
 * reopens the settings screen flagged for a video ad, and the service then stops itself. When no
 * class name is stored, the service posts nothing.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cylatra.application.CustomizeNotificationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

public class ReminderTest extends AppTestBase {

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theAlarmPostsTheNotificationThatOpensTheSettingsForTheVideo() {
        Robolectric.buildActivity(SettingsActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Robolectric keeps the alarm's PendingIntent, so the intent it would fire is read back
        // and handed to the service as if the alarm had gone off.
        Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();

        ServiceController<CustomizeNotificationService> service =
                Robolectric.buildService(CustomizeNotificationService.class, fired).create().startCommand(0, 1);

        assertEquals(1, notifications().size());
        Intent opens = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SettingsActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("started_for_video_ad", false));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void withNoStoredClassNothingIsPosted() {
        // No settings screen has run in this test, so no class name has been stored for the
        // service to use.
        Robolectric.buildService(CustomizeNotificationService.class).create().startCommand(0, 1);
        assertEquals(0, notifications().size());
    }
}

/*
 * Posts one promotional notification whose tap opens an activity class read from private shared
 * preferences, then stops itself. The class is stored as a Java-serialized object in Base64 text.
 * fromString and toString convert between that text and the object, so whatever writes
 * "class_name" has to encode a Class value with toString. onStartCommand reads the preference,
 * decodes it, builds a notification with a pending intent for that class plus a boolean extra,
 * posts it, and calls stopSelf on both the posting path and the early-exit path.
 */
package com.cylatra.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.cylatra.template.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CustomizeNotificationService extends Service {

    /**
     * Read the object from Base64 string.
     */
    public static Object fromString(String s) {
        // Every exception is swallowed, so any decoding or deserialization failure comes back as
        // null; callers must null-check rather than catch.
        Object o = null;

        try {
            // Decoding uses the same Base64.DEFAULT flags that toString encodes with, so the line
            // breaks added during encoding are accepted here.
            byte[] data = Base64.decode(s.getBytes(), Base64.DEFAULT);
            ByteArrayInputStream bi = new ByteArrayInputStream(data);
            ObjectInputStream si = new ObjectInputStream(bi);
            o = si.readObject();
        } catch (Exception e) {
            // Ignore
        }
        return o;
    }

    /**
     * Write the object to a Base64 string.
     */
    public static String toString(Serializable o) {
        // Null comes back when serialization throws, for example when the object graph holds a
        // non-serializable field.
        String s = null;

        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream so = new ObjectOutputStream(bo);
            so.writeObject(o);
            // flush pushes the stream's buffered block data into bo before its bytes are read;
            // without it the encoded text could be cut short.
            so.flush();
            s = new String(Base64.encode(bo.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // Ignore
        }
        return s;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound; returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the key is missing, the null value makes fromString return null and the service stops
        // without posting.
        String name = getSharedPreferences("default", Context.MODE_PRIVATE).getString("class_name", null);

        Object object = fromString(name);
        Class cls = null;

        // instanceof is false for null, so a value that decodes to nothing, or to a non-Class
        // object, reaches the stop branch below.
        if (object instanceof Class) {
            cls = (Class) object;
        }

        if (cls == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        Intent resultIntent = new Intent(this, cls);
        // The target activity can read this boolean extra to tell that it was opened from this
        // notification.
        resultIntent.putExtra("started_for_video_ad", true);

        NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(
                Context.NOTIFICATION_SERVICE);

        String bigText = "You can customize your wallpaper with many cool options. Watch a video once to enable them!";

        // Auto-cancel removes the notification once it is tapped. DEFAULT_ALL asks for the system
        // sound, vibration and lights.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setContentIntent(
                        PendingIntent.getActivity(
                                this,
                                0,
                                resultIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                        )
                )
                .setContentTitle("Did you know?")
                .setContentText(bigText)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.multi_actor)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(bigText))
                .setColor(getResources().getColor(R.color.colorAccent));

        Notification noti = mBuilder.build();

        // Fixed id 0 makes each new post replace the earlier notification instead of adding
        // another.
        mNotificationManager.notify(0, noti);
        // The service holds no state between starts, so it stops right after posting.
        stopSelf();

        return super.onStartCommand(intent, flags, startId);
    }
}

package com.cylatra.application;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Keeps the application context for code that has none at hand, and starts Fresco for the
 * SimpleDraweeViews of the featured and cross-promo items.
 */
public class TornadoApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        Fresco.initialize(this);
    }
}

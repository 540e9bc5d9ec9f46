package com.cylatra.application;

import android.app.WallpaperManager;
import android.content.Intent;

/**
 * Settings screen of a live wallpaper: apply hands the user to the system's live-wallpaper picker.
 */
public abstract class SettingsActivityDefinition extends SettingsActivityTemplate {

    @Override
    protected void onApplyClickListener() {
        startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
    }
}

/*
 * Provides a settings screen built on SettingsActivityDefinition that asks for camera permission
 * when the activity is created, unless it is already granted. The actor hint always decodes one
 * bundled drawable, whatever position is asked for. The other adapter and preview hooks hand back
 * null, zero or an empty string.
 */
package com.cylatra;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.ImageView;

import com.cylatra.application.SettingsActivityDefinition;
import com.cylatra.application.selector.cards.BaseAdapterDefinition;

import java.util.ArrayList;

public class SettingsActivity extends SettingsActivityDefinition {

    /**
     * Request code passed with the camera permission request in requestPermissions and matched by
     * the switch in onActivityResult.
     */
    public static final int REQUEST_CODE = 105;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base class must finish setting up the activity before the permission request below
        // can show a dialog over it.
        super.onCreate(savedInstanceState);
        // The request is asynchronous, so onCreate returns before the user answers and the screen
        // is built whether or not the permission is granted.
        requestPermissions();
    }

    @Override
    public void registerListeners() {

    }

    @Override
    public BaseAdapterDefinition getActorsAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getBackgroundsAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getNumberAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getSizeAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getSpeedAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getParallaxAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getMagicTouchAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getSettingsAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getClockStyleAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getClockSizeAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getClockPositionAdapter() {
        return null;
    }

    @Override
    public Bitmap getActorHint(int position) {
        // The position is ignored: every actor slot gets the same preview image, and each call
        // decodes a new Bitmap from the resource rather than reusing an earlier one.
        return BitmapFactory.decodeResource(getResources(), com.cylatra.transparent.R.drawable.preview );
    }

    @Override
    public Bitmap getBackgroundPreview(int position) {
        return null;
    }

    @Override
    public Bitmap getMagicTouchPreview(int position) {
        return null;
    }

    @Override
    public Bitmap getClockPreview(int position) {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournameTextAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournamePatternAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournameColorAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournameTypefaceAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournameSizeAdapter() {
        return null;
    }

    @Override
    public BaseAdapterDefinition getYournamePositionAdapter() {
        return null;
    }

    @Override
    public Bitmap getYournamePatternPreview(int position) {
        return null;
    }

    @Override
    public int getYournameCurrentColor() {
        return 0;
    }

    @Override
    public int getYournameCurrentPattern() {
        return 0;
    }

    @Override
    public String getCurrentYourNameText() {
        return "";
    }

    @Override
    public void getContentPreview(ImageView logoView, ArrayList<String> _actorsHintSrcs) {

    }

    /**
     * Asks the system only when the camera grant is missing, so on a device where it is already
     * granted this method does nothing and no dialog appears.
     */
    public void requestPermissions() {
        int permissionCamera = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if(permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // The permission array holds just the camera permission, and the dialog is tagged with
            // REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is reached only on Android M (API 23) or later, the first level where
        // permissions are granted at runtime.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case REQUEST_CODE:

                    break;
                default:
                    break;
            }
        }
    }
}

package com.cylatra;

import android.view.SurfaceHolder;

/**
 * A preview surface that the settings screen drives itself on resume and pause.
 */
public interface Surfaceable extends SurfaceHolder.Callback {
    SurfaceHolder getHolder();
}

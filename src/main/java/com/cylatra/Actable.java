package com.cylatra;

import android.graphics.Bitmap;

/**
 * Something shown in the actor card: its bitmap in the current state is the item's preview.
 */
public interface Actable {
    Bitmap getBitmapState();
}

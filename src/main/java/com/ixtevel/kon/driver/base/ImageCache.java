/*
 * Stores bitmaps and looks them up again by their URL string.
 */
package com.ixtevel.kon.driver.base;

import android.graphics.Bitmap;

public interface ImageCache {
    Bitmap getBitmap(String url);

    void putBitmap(String url, Bitmap bitmap);
}

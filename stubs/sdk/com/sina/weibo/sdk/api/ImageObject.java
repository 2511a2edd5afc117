/*
 * Stand-in for com.sina.weibo.sdk.api.ImageObject of the Sina Weibo share SDK (not served here): the
 * image of a Weibo post.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

package com.ixtevel.kon.driver.photoview.gestures;

import android.view.MotionEvent;

/**
 * Allows providing different types of GestureDetector.
 */
public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent ev);

    void setOnGestureListener(OnGestureListener listener);
}

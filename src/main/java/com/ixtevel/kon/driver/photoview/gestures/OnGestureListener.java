package com.ixtevel.kon.driver.photoview.gestures;

/**
 * A callback to be invoked when a gesture is detected.
 */
public interface OnGestureListener {

    /**
     * Callback for drag event.
     *
     * @param dx the distance along the X axis that the finger has been dragged.
     * @param dy the distance along the Y axis that the finger has been dragged.
     */
    void onDrag(float dx, float dy);

    /**
     * Callback for fling event.
     *
     * @param startX the X component of the starting velocity in pixels per second.
     * @param startY the Y component of the starting velocity in pixels per second.
     * @param velocityX The velocity of this fling measured in pixels per second along the x axis.
     * @param velocityY The velocity of this fling measured in pixels per second along the y axis.
     */
    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    /**
     * Callback for scale event.
     *
     * @param scaleFactor the relative scale factor.
     * @param focusX the X focal point of the scaling operation in the current view's coordinate.
     * @param focusY the Y focal point of the scaling operation in the current view's coordinate.
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}

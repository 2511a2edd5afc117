/*
 * A SwipeRefreshLayout that stops intercepting a gesture once the finger has drifted sideways from
 * its down point by more than the touch slop, leaving horizontal drags to its children.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class RefreshNoHideLayout extends SwipeRefreshLayout {

    /**
     * System touch slop in pixels, the sideways drift allowed before interception stops.
     */
    private int touchSlop;
    private float prevX;

    public RefreshNoHideLayout(Context context) {
        this(context, null);
    }

    public RefreshNoHideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down X is kept; each later move measures its drift from it.
                prevX = MotionEvent.obtain(ev).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                // 横向移动超过阈值时不拦截
                final float evX = ev.getX();
                final float xDiff = Math.abs(evX - prevX);
                if (xDiff > touchSlop) return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

}

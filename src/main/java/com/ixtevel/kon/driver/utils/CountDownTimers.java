/*
 * Runs per-view countdowns on the main looper. until cancels any earlier tick for the view, stores
 * a new self-reposting Runnable in the map, and runs it at once. Each tick then reports the time
 * left, finishes, or waits until the view is attached again. The map entry marks the live
 * countdown, so attach listeners check it before resuming, and cancel removes both the entry and
 * any queued post.
 */
package com.ixtevel.kon.driver.utils;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 每个 view 一个倒计时，在主线程回调；同一个 view 再次开始时取消它之前的倒计时（列表行复用）
 */
public class CountDownTimers {

    public interface OnCountDownListener {
        void onTick(View view, long millisUntilFinished);

        void onFinish(View view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by view, so a reused list row holds at most one countdown at a time.
     */
    private final Map<View, Runnable> timers = new WeakHashMap<>();

    /**
     * 倒计时到 untilMillis（毫秒时间戳），每 interval 毫秒回调一次 onTick，到点时回调 onFinish
     */
    void until(final View view, final long untilMillis, final long interval, final OnCountDownListener listener) {
        // Cancelling first stops a reused row from running the old item's countdown alongside the
        // new one.
        cancel(view);
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                // A row off the window (its screen closed, or scrolled away) posts nothing, so the
                // handler does not hold it; the countdown goes on when the row is attached again.
                if (!ViewCompat.isAttachedToWindow(view)) {
                    final Runnable self = this;
                    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            v.removeOnAttachStateChangeListener(this);
                            // The identity check drops a listener whose countdown was cancelled or
                            // replaced while the row was detached, so only the current tick
                            // resumes.
                            if (timers.get(v) == self) {
                                self.run();
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                        }
                    });
                    return;
                }
                // Time left is recomputed from the wall clock on every tick, so late posts do not
                // drift. For example, a target 2 500 ms ahead with interval 1000 ticks at 2 500,
                // about 1 500 and about 500, then finishes at 0.
                long left = untilMillis - System.currentTimeMillis();
                if (left <= 0) {
                    // The entry is removed before onFinish. If the listener starts a new countdown
                    // on the same view, that entry is therefore not wiped afterwards.
                    timers.remove(view);
                    listener.onFinish(view);
                    return;
                }
                listener.onTick(view, left);
                // Waiting min(interval, left) makes the last tick land on the deadline instead of
                // up to one interval late: with 500 ms left and interval 1000, the next run comes
                // after 500 ms.
                handler.postDelayed(this, Math.min(interval, left));
            }
        };
        timers.put(view, tick);
        // The first onTick or onFinish fires synchronously on the calling thread; later ones come
        // through the main-thread handler.
        tick.run();
    }

    void cancel(View view) {
        // Removing the queued post stops a pending tick. An attach listener already added still
        // fires, but it finds no matching entry and does nothing.
        Runnable tick = timers.remove(view);
        if (tick != null) {
            handler.removeCallbacks(tick);
        }
    }
}

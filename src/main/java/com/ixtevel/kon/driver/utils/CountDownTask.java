/*
 * Gives a chainable front for CountDownTimers. Each instance owns its own timer set, so a view
 * counted on two instances gets two independent countdowns.
 */
package com.ixtevel.kon.driver.utils;

import android.view.View;

/**
 * 列表里的倒计时（如竞价剩余时间、提货倒计时）
 */
public class CountDownTask {

    private final CountDownTimers timers = new CountDownTimers();

    public static CountDownTask create() {
        return new CountDownTask();
    }

    /**
     * 给 view 开始倒计时到 untilMillis（毫秒时间戳），取代它之前的倒计时
     */
    public CountDownTask until(View view, long untilMillis, long interval, CountDownTimers.OnCountDownListener listener) {
        // Returning this lets several rows be started in one chain on the same timer set.
        timers.until(view, untilMillis, interval, listener);
        return this;
    }
}

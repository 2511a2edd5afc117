/*
 * Animates a view's layout height from startHeight to endHeight over 300 ms at constant speed, by
 * running an int animator from 1 to 1000 and mapping each value to a height.
 */
package com.ixtevel.kon.driver.utils;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ViewAnimUtil {
    public static void initAnimation(final View view, final int startHeight, final int endHeight) {
        // 区间数值值变化
        ValueAnimator animator = ValueAnimator.ofInt(1, 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 需要评估器
            IntEvaluator evaluate = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int currentValue = (int) animator.getAnimatedValue();
                // Value 500 with heights 0 and 200 gives fraction 0.5 and height 100; the first
                // frame uses 0.001, not 0.
                float fraction = currentValue / 1000f;
                view.getLayoutParams().height = evaluate.evaluate(fraction, startHeight, endHeight);
                view.requestLayout();
            }
        });
        animator.setDuration(300).start();
    }
}

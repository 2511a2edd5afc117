/*
 * Static one-shot entrance and exit animations built from ObjectAnimators on a View's translation,
 * scale and alpha, each started at once with the given duration in milliseconds. Offsets come from
 * the view's current layout size and position, so before layout they are zero and the slide
 * distances collapse.
 */
package com.ixtevel.kon.driver.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 动画播放util
 * 提供了一些常用的动画进入和退出
 */
public class AnimatorUtil {

    /**
     * 指定view从左侧出现
     */
    public static void bounceInLeft(View view, long duration) {
        AnimatorSet bounceAnim = new AnimatorSet();
        // Keyframes are evenly spaced over the progress: translation passes through minus the
        // width, +30 px, -10 px and 0. Alpha is already 1 from its second keyframe, so the view is
        // fully opaque after the first third.
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                -view.getWidth(), 30, -10, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1, 1, 1);
        bounceAnim.play(translation).with(alpha);
        bounceAnim.setDuration(duration);
        bounceAnim.start();
        bounceAnim.setInterpolator(new LinearInterpolator());
    }

    /**
     * 指定的view逐渐变大出现
     */
    public static void zoomIn(View view, long duration) {
        AnimatorSet zoomAnim = new AnimatorSet();
        // Both axes grow from 45% to full size while alpha goes from 0 to 1, all three in
        // parallel.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, View.SCALE_X, 0.45f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 0.45f, 1f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        zoomAnim.play(animatorX).with(animatorY).with(animatorAlpha);
        zoomAnim.setDuration(duration);
        zoomAnim.start();
    }

    /**
     * 指定view从上方出现
     */
    public static void slideInDown(View view, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        /**
         * view.getHeight() + view.getTop() 为view底边到父布局顶部的距离
         */
        int distance = view.getHeight() + view.getTop();
        // Example: a view with top 100 and height 50 starts at translationY -150, so its bottom
        // edge begins at the parent's top, and it fades in while dropping back to 0.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        ObjectAnimator fade = ObjectAnimator.ofFloat(view, "translationY", -distance, 0f);

        animatorSet.play(slide).with(fade);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    /**
     * 指定view从上方消失
     */
    public static void slideOutUp(View view, long duration) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator reveal = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        // Moving up by getBottom() ends with the view's bottom edge at the parent's top; for
        // example, bottom 150 gives translationY -150.
        ObjectAnimator slide = ObjectAnimator.ofFloat(view, "translationY", 0f,
                -view.getBottom());
        animatorSet.play(reveal).with(slide);
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public static void alphaIn(View view, long duration) {
        AnimatorSet alpha = new AnimatorSet();
        // Fades only to 0.7, so the view stays partly transparent; alphaOut starts from the same
        // 0.7.
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 0.7f);
        alpha.play(alphaAnim);
        alpha.setDuration(duration);
        alpha.start();
    }

    public static void alphaOut(View view, long duration) {
        AnimatorSet alpha = new AnimatorSet();
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0.7f, 0);
        alpha.play(alphaAnim);
        alpha.setDuration(duration);
        alpha.start();
    }
}

/*
 * Adds RIPPLE_COUNT full-size ring views beneath any other child and builds one AnimatorSet that,
 * for each ring, endlessly scales it from 1 to SCALE and fades it out over DURATION, with
 * staggered starts. startRippleAnimation and stopRippleAnimation switch the rings' visibility and
 * the set together; the animationRunning flag makes repeated calls do nothing.
 */
package com.ixtevel.kon.driver.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtevel.kon.driver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rings that grow out of the centre and fade, one after another, while the animation runs.
 */
public class RippleBackground extends RelativeLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final int DURATION = 3000;
    private static final float SCALE = 3.0f;

    /**
     * A single Paint, set up once in the constructor, is shared by every ring view through the
     * inner class.
     */
    private Paint paint = new Paint();
    private List<View> rippleViews = new ArrayList<>();
    private AnimatorSet animatorSet;
    private boolean animationRunning = false;

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(context, R.color.shared_parts_ripple));

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            View ripple = new RippleView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT, TRUE);
            // Index 0 puts each ring beneath every other child, including those inflated from the
            // layout, which are appended later.
            addView(ripple, 0, params);
            ripple.setVisibility(INVISIBLE);
            rippleViews.add(ripple);
            // Start delays are spread evenly: with 3 rings and 3000 ms they are 0, 1000 and 2000
            // ms, so a new ring starts each second.
            long delay = (long) i * DURATION / RIPPLE_COUNT;
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleX", 1.0f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "scaleY", 1.0f, SCALE), delay));
            animators.add(repeat(ObjectAnimator.ofFloat(ripple, "alpha", 1.0f, 0f), delay));
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    private static ObjectAnimator repeat(ObjectAnimator animator, long delay) {
        // The start delay applies only before the first run; RESTART repeats then run back to
        // back, so the rings keep their one-second offsets.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(DURATION);
        return animator;
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            for (View ripple : rippleViews) {
                ripple.setVisibility(VISIBLE);
            }
            animatorSet.start();
            animationRunning = true;
        }
    }

    public void stopRippleAnimation() {
        if (animationRunning) {
            // end() moves each animator to its end values (scale 3, alpha 0) before the rings are
            // hidden.
            animatorSet.end();
            for (View ripple : rippleViews) {
                ripple.setVisibility(INVISIBLE);
            }
            animationRunning = false;
        }
    }

    private class RippleView extends View {

        RippleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the smaller side divided by SCALE, so at full scale the circle
            // just fills the view; for example, a 300×600 view gives a radius of 50 that grows to
            // 150 around the view's centre.
            float radius = Math.min(getWidth(), getHeight()) / 2f / SCALE;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}

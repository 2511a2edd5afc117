/*
 * Spreads the children of a ViewGroup along an arc around their layout positions and gathers them
 * back, using each child's ViewPropertyAnimator. The constructor counts the children, caches one
 * animator per child and picks the arc span and x and y signs from the position code;
 * startAnimationsIn moves the children out by radius, and startAnimationsOut moves them back and
 * hides them when the move ends unless reopened meanwhile. Children must be LinearLayouts, no more
 * than were counted at construction.
 */
package com.ixtevel.kon.driver.widget;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class SatelliteAnimation {

    public static final byte RIGHT_BOTTOM = 1;

    public static final byte CENTER_BOTTOM = 2;

    public static final byte LEFT_BOTTOM = 3;

    public static final byte LEFT_CENTER = 4;

    public static final byte LEFT_TOP = 5;

    public static final byte CENTER_TOP = 6;

    public static final byte RIGHT_TOP = 7;

    public static final byte RIGHT_CENTER = 8;

    private ViewGroup viewGroup;

    /**
     * Arc span in degrees: 90 for corner codes, 180 for edge-centre codes; an unknown code keeps
     * 180 with both signs at 1.
     */
    private double angle = 180;

    private byte xOri = 1;// x方向

    private byte yOri = 1;// y方向

    private int posCode;// 位置编码

    private boolean isOpen = false;

    private int amount;

    /**
     * Distance in pixels from each child's layout position to its place on the opened arc.
     */
    private int radius;

    private List<ViewPropertyAnimator> animators = new ArrayList<>();

    public SatelliteAnimation(ViewGroup viewGroup, int posCode, int radius) {
        this.viewGroup = viewGroup;
        this.posCode = posCode;
        this.radius = radius;
        amount = viewGroup.getChildCount();
        initAnimator();
    }

    private void initAnimator() {
        for (int i = 0; i < amount; i++) {
            View view = viewGroup.getChildAt(i);
            ViewPropertyAnimator animator = view.animate();
            animators.add(animator);
        }
        // The signs turn the arc's quadrant into screen directions; since screen y grows downward,
        // yOri -1 sends children upward.
        if (posCode == RIGHT_BOTTOM) {
            angle = 90;
            xOri = -1;
            yOri = -1;
        } else if (posCode == CENTER_BOTTOM) {
            angle = 180;
            xOri = -1;
            yOri = -1;
        } else if (posCode == LEFT_BOTTOM) {
            angle = 90;
            xOri = 1;
            yOri = -1;
        } else if (posCode == LEFT_CENTER) {
            angle = 180;
            xOri = 1;
            yOri = -1;
        } else if (posCode == LEFT_TOP) {
            angle = 90;
            xOri = 1;
            yOri = 1;
        } else if (posCode == CENTER_TOP) {
            angle = 180;
            xOri = -1;
            yOri = 1;
        } else if (posCode == RIGHT_TOP) {
            angle = 90;
            xOri = -1;
            yOri = 1;
        } else if (posCode == RIGHT_CENTER) {
            angle = 180;
            xOri = -1;
            yOri = -1;
        }
    }

    /**
     * 开启动画效果
     */
    public void startAnimationsIn() {
        isOpen = true;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) viewGroup.getChildAt(i);
            // Children are spaced evenly from 0 to angle: with 4 children and angle 90, diffAngle
            // is 30, so child 1 goes cos 30 and sin 30 times radius, negated at RIGHT_BOTTOM to
            // move left and up.
            double diffAngle = angle / (amount - 1);
            double y, x;
            // For the centre-left and centre-right codes sine and cosine swap so the arc runs
            // vertically: child 0 moves radius pixels along y only.
            if (posCode == LEFT_CENTER || posCode == RIGHT_CENTER) {
                x = Math.sin(i * diffAngle * Math.PI / 180) * radius;
                y = Math.cos(i * diffAngle * Math.PI / 180) * radius;
            } else {
                y = Math.sin(i * diffAngle * Math.PI / 180) * radius;
                x = Math.cos(i * diffAngle * Math.PI / 180) * radius;
            }
            ViewPropertyAnimator animator = animators.get(i);
            // Dropping the listener stops a pending close from hiding this child when its move
            // ends.
            animator.setListener(null);
            child.setVisibility(View.VISIBLE);
            animator.x((float) (child.getLeft() + xOri * x)).y((float) ( child.getTop()  + yOri * y));
        }
    }

    public void startAnimationsOut() {
        isOpen = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            LinearLayout child = (LinearLayout) viewGroup.getChildAt(i);
            ViewPropertyAnimator animator = animators.get(i);
            animator.setListener(null);
            animator.x(child.getLeft()).y(child.getTop());
            // The listener is attached after the targets are set; the animation starts on a later
            // frame, so it still gets the end event.
            animator.setListener(new AnimListener(child));
        }
    }

    private class AnimListener implements Animator.AnimatorListener {
        private View target;

        public AnimListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Checks isOpen at the end so a child is hidden only if startAnimationsIn was not
            // called after the close.
            if (!isOpen) target.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * 开启自身旋转动画
     *
     * @param fromDegrees 开始角度
     * @param toDegrees   结束角度
     * @param durationMillis 时长
     */
    public static Animation getRotateAnimation(float fromDegrees, float toDegrees, int durationMillis) {
        // Rotates about the view's own centre and, with fillAfter, keeps the final angle after it
        // ends.
        RotateAnimation rotate = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(durationMillis);
        rotate.setFillAfter(true);
        return rotate;
    }

}

/*
 * Plays a two-stage flip on an ImageView and swaps its picture between the stages. Both stages are
 * static Animation objects that are loaded once and reused by every call, so each call resets
 * their shared listener. The listener starts the second stage when the first stage reports its
 * start, and it changes the image at that same moment. The two overloads differ only in how they
 * choose the new picture.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;

public class AnimationUtil {
    /**
     * getAnimation1 loads this lazily from the first Context passed in and then keeps it in the
     * static field; animation2 works the same way.
     */
    private static Animation animation1;
    private static Animation animation2;


    private static Animation getAnimation1(Context context) {
        if (animation1 == null) {
            animation1 = AnimationUtils.loadAnimation(context, R.anim.flip_anim_to_middle);
        }
        return animation1;
    }

    private static Animation getAnimation2(Context context) {
        if (animation2 == null) {
            animation2 = AnimationUtils.loadAnimation(context, R.anim.flip_anim_from_middle);
        }
        return animation2;
    }

    public static void startAnimation(final Context context, final Activity activity,
                                      final ImageView imageView, final String url,
                                      final boolean isChecked) {
        // Both getters must run before the fields are used below, because the fields stay null
        // until first loaded.
        getAnimation1(context);
        getAnimation2(context);
        imageView.clearAnimation();
        imageView.setAnimation(animation1);

        imageView.startAnimation(animation1);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The identity check stops the second stage's own start callback from restarting
                // that stage, which would otherwise loop forever.
                if (animation == animation1) {
                    if (!isChecked) {
                        // Unchecked items get their picture from url through GlideUtil; checked
                        // items always show ic_item_checked.
                        GlideUtil.loadPickupIcon(context, activity, url, imageView);
                    } else {
                        imageView.setImageResource(R.drawable.ic_item_checked);
                    }
                    imageView.clearAnimation();
                    imageView.setAnimation(animation2);
                    imageView.startAnimation(animation2);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        // The same listener goes on both shared animations and replaces whatever an earlier call
        // set, so only the most recent caller's ImageView and image choice react.
        animation1.setAnimationListener(listener);
        animation2.setAnimationListener(listener);
    }

    public static void startAnimation(final Context context, final ImageView imageView,
                                      final int resId1,
                                      final int resId2,
                                      final boolean isChecked) {
        getAnimation1(context);
        getAnimation2(context);
        imageView.clearAnimation();
        imageView.setAnimation(animation1);
        imageView.startAnimation(animation1);
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (animation == animation1) {
                    // For example, isChecked true shows resId1 and false shows resId2.
                    imageView.setImageResource(isChecked ? resId1 : resId2);
                    imageView.clearAnimation();
                    imageView.setAnimation(animation2);
                    imageView.startAnimation(animation2);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        animation1.setAnimationListener(listener);
        animation2.setAnimationListener(listener);
    }
}

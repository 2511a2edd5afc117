/*
 * Badge TextView that takes its place on the first show. It puts a FrameLayout where the target
 * sat in its parent, moves the target into it, and lays itself over the target's top-right corner.
 * Later show and hide calls only toggle visibility. The target must already have a ViewGroup
 * parent at the first show, and margins must be set before then because attach reads them once.
 */
package com.ixtevel.kon.driver.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标: 显示在目标控件的右上角（show 时把目标放进一个 FrameLayout，与角标叠在一起）
 */
public class BadgeView extends TextView {

    private View target;
    private int horizontalMargin;
    private int verticalMargin;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        // Starts hidden; nothing is attached until show.
        setVisibility(View.GONE);
    }

    /**
     * 角标离目标右边和上边的距离(px)
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        horizontalMargin = horizontal;
        verticalMargin = vertical;
    }

    public void show() {
        // getParent stays non-null after attach, so the wrapping happens only once.
        if (getParent() == null) {
            attach();
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void attach() {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams targetParams = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        // The container takes the target's index and layout params, so the parent keeps the same
        // position and size for it.
        parent.addView(container, index, targetParams);
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // The right and top margins offset the badge inward from the corner.
        params.setMargins(0, verticalMargin, horizontalMargin, 0);
        container.addView(this, params);
    }
}

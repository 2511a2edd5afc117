/*
 * A layout made of a content area and, beneath it, an expanded area that slides open and shut;
 * both are filled from layout resources named in XML attributes. The constructor inflates the
 * frame and both children and starts collapsed. show and hide animate the expanded area's height,
 * while showNow and hideNow change it at once. isOpened tracks the intended state, and
 * isAnimationRunning blocks a new show or hide until the duration has passed.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.ixtevel.kon.driver.R;

public class ExpandableItem extends RelativeLayout {
    public static final String TAG = ExpandableItem.class.getCanonicalName();
    private ViewGroup flContent;
    private ViewGroup flExpand;
    /**
     * Starts true and is set false by every hide call; only setCloseByUser sets it back.
     */
    private boolean closeByUser = true;
    private int duration;
    /**
     * Set by show and hide, and cleared by a delayed Handler callback after duration milliseconds;
     * calls that arrive in between are ignored.
     */
    private boolean isAnimationRunning = false;
    private boolean isOpened = false;

    public ExpandableItem(Context context) {
        this(context, null);
    }

    public ExpandableItem(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.expandableItemStyle);
    }

    public ExpandableItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_expandable_item, this, true);

        this.flContent = (ViewGroup) findViewById(R.id.fl_content);
        this.flExpand = (ViewGroup) findViewById(R.id.fl_expand);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableItem, defStyle, 0);
        // Attribute index 1 holds the content layout and index 2 the expanded layout, and both are
        // required; index 0 is the duration, which defaults to the platform's short animation
        // time.
        int contentId = a.getResourceId(1, -1);
        int expandedId = a.getResourceId(2, -1);
        this.duration = a.getInt(0, getResources().getInteger(android.R.integer.config_shortAnimTime));
        a.recycle();

        if (contentId == -1 || expandedId == -1) {
            throw new IllegalArgumentException("Content and Menu cannot be null");
        }

        // In the layout editor the children are not inflated and the tag is not set, so only the
        // empty frames appear.
        if (!isInEditMode()) {
            View content = inflater.inflate(contentId, flContent, false);
            content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            flContent.addView(content);

            View expandedView = inflater.inflate(expandedId, flExpand, false);
            expandedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            flExpand.addView(expandedView);

            flExpand.setVisibility(View.GONE);

            setTag(TAG);
        }
    }

    @UiThread
    private void expand(final View view) {
        isOpened = true;
        // Measures the natural height first. Height is set to 0 before making the view visible, so
        // it does not flash at full size.
        // The width is the parent's inner width: its padding is taken off, so text wraps as laid out.
        View parent = (View) view.getParent();
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height becomes WRAP_CONTENT instead of the measured value,
                // so content that changes size later still fits; before that, a target of 200 at
                // time 0.25 gives 50.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };

        a.setDuration(duration);
        view.startAnimation(a);
    }

    @UiThread
    private void collapse(final View view) {
        isOpened = false;
        // Starts from the last measured height, and on the final frame hides the view with GONE
        // instead of setting height 0.
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    isOpened = false;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        a.setDuration(duration);
        view.startAnimation(a);
    }

    @UiThread
    public void hideNow() {
        // Changes height and visibility at once with no animation and leaves isAnimationRunning
        // untouched.
        flExpand.getLayoutParams().height = 0;
        flExpand.invalidate();
        flExpand.setVisibility(View.GONE);
        isOpened = false;
    }

    @UiThread
    public void showNow() {
        // Does nothing when the item is already marked open, so it leaves an area opened by show
        // at its current height.
        if (!isOpened()) {
            flExpand.setVisibility(View.VISIBLE);
            isOpened = true;
            flExpand.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            flExpand.invalidate();
        }
    }

    @UiThread
    public void show() {
        if (!isAnimationRunning) {
            this.expand(flExpand);
            isAnimationRunning = true;
            // The Handler belongs to the calling thread's looper, here the UI thread, so the flag
            // is cleared there after duration.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
    }

    @UiThread
    public void hide() {
        if (!isAnimationRunning) {
            this.collapse(flExpand);
            isAnimationRunning = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    isAnimationRunning = false;
                }
            }, duration);
        }
        // Runs even when the hide was ignored because an animation was still running.
        closeByUser = false;
    }

    @NonNull
    public ViewGroup getContentLayout() {
        return flContent;
    }

    @NonNull
    public ViewGroup getExpandedLayout() {
        return flExpand;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCloseByUser() {
        return closeByUser;
    }

    public void setCloseByUser(boolean closeByUser) {
        this.closeByUser = closeByUser;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public void setOpened(boolean opened) {
        // Changes only the flag; the expanded area's visibility and height stay as they are.
        isOpened = opened;
    }
}

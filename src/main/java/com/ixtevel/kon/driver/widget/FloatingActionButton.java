/*
 * Builds a round button whose background is a StateListDrawable of two filled ovals picked by the
 * pressed state, with the icon drawn centred and unscaled on top; both colours come from colour
 * resources through ContextCompat.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.ixtevel.kon.driver.R;

/**
 * Round floating button: its icon on a filled circle, darker while pressed.
 */
public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable background = new StateListDrawable();
        // The pressed entry must be added before the empty state set, because StateListDrawable
        // uses the first entry that matches and an empty set matches every state, so the pressed
        // colour would never show.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(R.color.shared_parts_fab_pressed));
        background.addState(new int[]{}, circle(R.color.shared_parts_fab_normal));
        setBackgroundDrawable(background);
        setScaleType(ScaleType.CENTER);
    }

    private ShapeDrawable circle(int colorRes) {
        // OvalShape fills the drawable's bounds, so the shape is a circle only when the view is
        // square, as the 56dp square that FloatingActionsMenu gives it.
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        drawable.getPaint().setColor(ContextCompat.getColor(getContext(), colorRes));
        return drawable;
    }
}

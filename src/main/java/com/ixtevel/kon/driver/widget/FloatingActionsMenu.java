/*
 * An end-aligned vertical LinearLayout that creates its own toggle button and appends it after the
 * children inflated from the layout, so it sits at the foot of the column. A single expanded flag
 * drives updateButtons, which sets every other child to VISIBLE or GONE and rotates the toggle;
 * toggle, collapse and the first layout pass all go through it.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtevel.kon.driver.R;

/**
 * Column of floating buttons behind a main button at its foot: the buttons given in the layout show
 * while the menu is expanded and hide when it collapses; the main button toggles it.
 */
public class FloatingActionsMenu extends LinearLayout {

    private FloatingActionButton addButton;
    private boolean expanded = false;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // The button is created here but added only in onFinishInflate, after the XML children, so
        // it ends up last in the column.
        addButton = new FloatingActionButton(context);
        addButton.setId(R.id.fab_expand_menu_button);
        addButton.setImageResource(R.drawable.lay_ic_menu_add);
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 56dp converted to pixels; for example, a density of 2.0 gives a square of 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(addButton, new LayoutParams(size, size));
        // The menu starts collapsed, so every child given in the layout is set to GONE here.
        updateButtons();
    }

    public void collapse() {
        expanded = false;
        updateButtons();
    }

    public void toggle() {
        expanded = !expanded;
        updateButtons();
    }

    private void updateButtons() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != addButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
        // setRotation turns the whole button, not just the icon, but the round background looks
        // the same at any angle.
        addButton.setRotation(expanded ? 45f : 0f);
    }
}

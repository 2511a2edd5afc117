/*
 * An indeterminate ProgressBar in the platform's default style; passing that style as the third
 * super argument lets XML attributes still apply over it.
 */
package com.ixtevel.kon.driver.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Round spinner shown while a picture loads.
 */
public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}

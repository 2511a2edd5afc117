/*
 * Shows a row of page-indicator dots. initPoint fills the inflated container with one image per
 * page, and setPointPosition marks one of them as active. Both use the stored dot resources, where
 * 0 falls back to the default white and grey drawables. initPoint must run before
 * setPointPosition, which reads imgs.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtevel.kon.driver.R;

public class SplitPageView extends LinearLayout {

    /**
     * Starts at 1 while imgs is still null, so the loop in setPointPosition depends on initPoint
     * having run.
     */
    private int count = 1;
    private LinearLayout boot;
    private ImageView[] imgs;
    private int positivePointSource;
    private int negativePointSource;


    public SplitPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_splite_page, this);
        initValues();
    }

    private void initValues() {
        boot = (LinearLayout) findViewById(R.id.boot);
    }

    public void initPoint(Context context, int count) {
        initPoint(context, count, R.drawable.point_white, R.drawable.point_grey);
    }

    public void initPoint(Context context, int count, int positivePointSource, int negativePointSource) {
        imgs = new ImageView[count];
        this.count = count;
        this.positivePointSource = positivePointSource;
        this.negativePointSource = negativePointSource;
        // Old dots are removed first, so a repeated call rebuilds the row instead of appending to
        // it.
        boot.removeAllViews();

        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(context);
            if (i == 0) {
                point.setImageResource(positivePointSource == 0 ? R.drawable.point_white : positivePointSource);
                point.setPadding(0, 0, 0, 0);
            } else {
                point.setImageResource(negativePointSource == 0 ? R.drawable.point_grey : negativePointSource);
                // Every dot after the first gets 30 px of left padding as spacing, while the first
                // dot sits flush.
                point.setPadding(30, 0, 0, 0);
            }
            imgs[i] = point;

            boot.addView(point);
        }

    }

    public void setPointPosition(int pos) {
        for (int i = 0; i < count; i++) {
            // Positions are 1-based: pos 1 marks imgs[0], and a pos outside 1 to count leaves
            // every dot inactive.
            if (pos == i + 1) {
                imgs[i].setImageResource(positivePointSource == 0 ? R.drawable.point_white : positivePointSource);
            } else {
                imgs[i].setImageResource(negativePointSource == 0 ? R.drawable.point_grey : negativePointSource);
            }
        }

    }


}

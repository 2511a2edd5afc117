/*
 * Inflates a progress bar and a label into itself and switches them by an integer code in load:
 * codes 1 to 3 show the row with a different string each, and any other code hides the row.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;

/**
 * Footer row of a paged list. load(type) shows its state: 1 loading, 2 all loaded, 3 failed (tap
 * to retry), and -1 (a single page) hides it.
 */
public class FooterLoading extends LinearLayout {

    private ProgressBar progressBar;
    private TextView tvLoading;

    public FooterLoading(Context context) {
        this(context, null);
    }

    public FooterLoading(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated views become children of this LinearLayout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.footer_loading, this, true);
        progressBar = (ProgressBar) findViewById(R.id.pb_footer_loading);
        tvLoading = (TextView) findViewById(R.id.tv_footer_loading);
    }

    public void load(int type) {
        switch (type) {
            // The spinner shows only in this case; cases 2 and 3 hide it, so a finished or failed
            // list shows only text.
            case 1:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tvLoading.setText(R.string.footer_loading);
                break;
            case 2:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvLoading.setText(R.string.footer_no_more);
                break;
            case 3:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tvLoading.setText(R.string.footer_load_fail);
                break;
            // Not just -1: 0, 4 or any other unlisted code hides the whole row, and the children
            // keep whatever visibility they had before.
            default:
                setVisibility(View.GONE);
                break;
        }
    }
}

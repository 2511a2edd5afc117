/*
 * Adds a full-width horizontal ProgressBar, 3dp high, as a child of the WebView and drives it from
 * a WebChromeClient. The same client copies the received page title into the TextView set through
 * setTitle. A later call to setWebChromeClient replaces this client and stops both behaviours.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * WebView with a thin progress line along its top while a page loads. Given a title view, it
 * shows the page's own title there when the screen had none.
 */
public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private TextView title;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style makes this a determinate bar, which setProgress fills across the 0
        // to 100 range that WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density)));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides at 100, so a finished page shows no line; the next load reports
                // lower values and brings it back.
                progressBar.setVisibility(newProgress >= 100 ? GONE : VISIBLE);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Only an empty title view is filled. A title the screen set itself is kept, and
                // once a page title has been written, later pages do not replace it.
                if (title != null && TextUtils.isEmpty(title.getText()) && !TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });
    }

    public void setTitle(TextView title) {
        this.title = title;
    }
}

package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that fades in its header's background while the content scrolls under it: clear at
 * the top, opaque once scrolled by the header's height.
 */
public class NotifyingScrollView extends ScrollView {

    private View header;

    public NotifyingScrollView(Context context) {
        super(context);
    }

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeader(View header) {
        this.header = header;
        updateHeader(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateHeader(t);
    }

    private void updateHeader(int scrollY) {
        if (header == null || header.getBackground() == null) {
            return;
        }
        int height = Math.max(header.getHeight(), 1);
        Drawable background = header.getBackground().mutate();
        background.setAlpha(Math.min(255, Math.max(0, scrollY) * 255 / height));
    }
}

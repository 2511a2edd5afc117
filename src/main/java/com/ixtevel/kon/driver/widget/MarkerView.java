/*
 * A small compound view that shows a marker icon with a count label. The constructors inflate the
 * layout into this view and bind both widgets, so the setters work as soon as construction ends.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;

public class MarkerView extends FrameLayout {

    /**
     * Kept so that init can inflate with it.
     */
    private Context context;

    @Bind(R.id.iv_marker)
    ImageView ivMarker;

    @Bind(R.id.tv_count)
    TextView tvCount;

    public MarkerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public MarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_marker, this, true);
        // inflate with attachToRoot true returns this view, so the bind fills this object's
        // fields.
        ButterKnife.bind(view);
    }

    public void setIvMarker(int resId) {
        ivMarker.setImageResource(resId);
    }

    /**
     * The number is shown only when it is not 1; e.g. 3 shows "3", while 1 hides the label and
     * leaves only the icon.
     */
    public void setTvCount(int count) {
        tvCount.setText(String.valueOf(count));
        tvCount.setVisibility(count == 1 ? GONE : VISIBLE);
    }
}

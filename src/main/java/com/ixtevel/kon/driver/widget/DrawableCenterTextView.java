/*
 * A TextView that centres its text and one compound drawable together as a block, instead of
 * leaving the drawable at the edge. Before each draw it picks the first drawable present and sets
 * gravity toward that side. It then shifts the canvas by half the unused space, so the drawable,
 * the padding and the text end up centred.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

//如果还需要设置DrawablePadding可以添加android:drawablePadding={value},例：android:drawablePadding="0dp"
public class DrawableCenterTextView extends AppCompatTextView {

    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Width is measured as if the whole text sat on one line, while the height counts every
        // line.
        float textWidth = getPaint().measureText(getText().toString());
        float textHeight = getLineHeight() * getLineCount();
        int drawablePadding = getCompoundDrawablePadding();
        Drawable[] drawables = getCompoundDrawables();
        int drawableHeight = 0;

        int drawablePosition = getDrawablePosition(drawables);
        switch (drawablePosition) {
            case LEFT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                drawableHeight = drawables[drawablePosition].getIntrinsicWidth();
                float bodyWidth = textWidth + drawableHeight + drawablePadding;
                // Example: a view 200 wide with text 80, drawable 24 and padding 8 gives a body of
                // 112, so with left gravity the canvas moves right by 44.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
                break;
            case RIGHT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                drawableHeight = drawables[drawablePosition].getIntrinsicWidth();
                bodyWidth = textWidth + drawableHeight + drawablePadding;
                // With right gravity the block starts at the right edge, so the same half gap is
                // applied as a leftward shift.
                canvas.translate(-(getWidth() - bodyWidth) / 2, 0);
                break;
            case TOP:
                setGravity(Gravity.TOP);
                drawableHeight = drawables[drawablePosition].getIntrinsicHeight();
                bodyWidth = textHeight + drawableHeight + drawablePadding;
                // Top and bottom use the intrinsic height and the text height instead of widths,
                // and shift down or up by half the spare height.
                canvas.translate(0, (getHeight() - bodyWidth) / 2);
                break;
            case BOTTOM:
                setGravity(Gravity.BOTTOM);
                drawableHeight = drawables[drawablePosition].getIntrinsicHeight();
                bodyWidth = textHeight + drawableHeight + drawablePadding;
                canvas.translate(0, -(getHeight() - bodyWidth) / 2);
                break;
        }

        super.onDraw(canvas);
    }

    // 没有任何drawable时返回-1
    private int getDrawablePosition(Drawable[] drawables) {
        // Drawables are checked in left, top, right, bottom order and the first non-null index
        // wins; a -1 result matches no case in onDraw, so the canvas is not shifted.
        int result = 0;
        if (drawables[0] == null) {
            if (drawables[1] != null) {
                result = 1;
            } else if (drawables[2] != null) {
                result = 2;
            } else if (drawables[3] != null) {
                result = 3;
            } else {
                result = -1;
            }
        }
        return result;
    }
}

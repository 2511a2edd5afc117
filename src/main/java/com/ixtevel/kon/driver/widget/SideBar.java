/*
 * Keeps the letter strings taken from Letter entries and the index under the finger in choose,
 * with -1 meaning none. onDraw splits the height into equal rows and centres each letter in its
 * row, colouring the chosen one. dispatchTouchEvent maps the touch's y position to a row, reports
 * each newly entered row to the listener and the text view, and clears both on release.
 */
package com.ixtevel.kon.driver.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Letter;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引: draws the initial letters of a contact list top to bottom and reports the letter
 * under the finger while it is touched, showing that letter in the given text view meanwhile.
 */
public class SideBar extends View {

    private List<String> letters = new ArrayList<>();
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView textView;
    private OnTouchingLetterChangedListener listener;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLetters(List<Letter> list) {
        letters.clear();
        for (Letter letter : list) {
            letters.add(letter.getLetter());
        }
        // A new list drops the old selection, which could otherwise point past the end of a
        // shorter list.
        choose = -1;
        invalidate();
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        int width = getWidth();
        // Rows are equal: for example, a height of 520 px with 26 letters gives 20 px per letter.
        float singleHeight = (float) getHeight() / letters.size();
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // The text is 80% of a row but never larger than 12sp. For example, 20 px rows give 16 px
        // even when 12sp is 24 px at a scaled density of 2.
        paint.setTextSize(Math.min(singleHeight * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose
                    ? R.color.shared_parts_side_bar_selected : R.color.shared_parts_text_gray));
            String letter = letters.get(i);
            float x = width / 2f - paint.measureText(letter) / 2f;
            // The baseline sits half a text size below the row's middle, which roughly centres the
            // glyph; for row 0 with 20 px rows and 16 px text, y = 0 + 10 + 8 = 18.
            float y = singleHeight * i + singleHeight / 2f + paint.getTextSize() / 2f;
            canvas.drawText(letter, x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        // Takes y as a fraction of the height times the letter count: 250 px on a 520 px bar with
        // 26 letters gives 12. The cast truncates toward zero, so a point just above the top still
        // maps to 0, while points past the bottom give the letter count or more and are skipped
        // below.
        int c = (int) (event.getY() / getHeight() * letters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    // INVISIBLE, unlike GONE, keeps the letter view's space in its layout.
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // This fires only when the row changes, so a finger moving within one letter
                // reports it once.
                if (c != choose && c >= 0 && c < letters.size()) {
                    choose = c;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters.get(c));
                    }
                    if (textView != null) {
                        textView.setText(letters.get(c));
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture in this view once the list has letters; with an
        // empty list the method returns false earlier and touches pass on.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}

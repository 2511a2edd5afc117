/*
 * Hides the soft keyboard. The activity overload picks the focused view, or the window's decor
 * view when nothing has focus, and passes it to the two-argument method. That method asks the
 * input method manager to hide the keyboard using the view's window token.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 收起软键盘
 */
public class InputMethodUtil {

    /**
     * 收起当前获得焦点的输入框的键盘
     */
    public static void hideInputMethod(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view is used because it carries the activity
            // window's token.
            view = activity.getWindow().getDecorView();
        }
        hideInputMethod(activity, view);
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing manager or a null view makes the call do nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

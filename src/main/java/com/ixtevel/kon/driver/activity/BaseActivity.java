/*
 * Base for swipe-back screens built on SwipeBackActivity: hides the keyboard at start and pans the
 * window when it opens, swaps an EditText's hint into its tag while focused, sends screen-view
 * hits through EasyTracker, and ends with a transition on back. Subclasses call startGoogleAnalyze
 * and stopGoogleAnalyze in pairs, since easyTracker is only assigned by the start call.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.StaticParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class BaseActivity extends SwipeBackActivity implements View.OnFocusChangeListener {

    public EasyTracker easyTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //应对键盘挡住EditText，窗口随之平移。
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Casts without a check, so this listener must only be set on EditText views. Gaining
        // focus moves the hint into the tag and clears it; losing focus copies it back.
        EditText et = (EditText) v;
        if (!hasFocus) {
            if (v.getTag() != null) {
                et.setHint(et.getTag().toString());
            }
        } else {
            if (et.getHint() != null) {
                String tag = et.getHint().toString();
                et.setTag(tag);
                et.setHint("");
            }
        }
    }

    public void startGoogleAnalyze(String TAG) {
        easyTracker = EasyTracker.getInstance(this);
        easyTracker.activityStart(this);
        Map<String, String> hitParameters = new HashMap<String, String>();
        hitParameters.put(Fields.HIT_TYPE, "appview");
        hitParameters.put(Fields.SCREEN_NAME, TAG);
        easyTracker.send(hitParameters);
        // A USER_ID of 0 counts as not signed in: no user id is set and no Sign In event is sent.
        if (StaticParams.USER_ID != 0) {
            easyTracker.set("&uid", StaticParams.USER_ID + "");
            easyTracker.send(MapBuilder.createEvent("UX", "Sign In", null,
                    null).build());
        }
    }

    public void stopGoogleAnalyze() {
        easyTracker.activityStop(this);
    }

    @Override
    public void onBackPressed() {
        this.finish();
        ActivityTransitionUtil.finishActivityTransition(this);
        super.onBackPressed();
    }
}

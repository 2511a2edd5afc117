/*
 * Base for action-bar screens without swipe-back: onCreate hides the keyboard at start, pans the
 * window when it opens, and calls GPSUtil.toggleOpenOrCloseGPS when GPSUtil reports GPS not open.
 * Focused EditText views swap their hint into the tag, analytics hits go through EasyTracker, and
 * back finishes with a transition. stopGoogleAnalyze needs startGoogleAnalyze to have run first,
 * as that is the only place easyTracker is set.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.StaticParams;

import java.util.HashMap;
import java.util.Map;

public class BaseActionBarNoBackActivity extends ActionBarActivity implements View
        .OnFocusChangeListener {
    public EasyTracker easyTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_STATE_HIDDEN | WindowManager
                .LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Toggles only when isOpen reports false, so a GPS already open is left as is.
        if (!GPSUtil.isOpen(context)) {
            GPSUtil.toggleOpenOrCloseGPS(context);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Casts without a check, so this listener must only be set on EditText views. Gaining
        // focus moves the hint into the tag and clears it; losing focus copies it back, e.g. hint
        // "Phone" becomes tag "Phone" with an empty hint, then hint "Phone" again.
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

    public void startGoogleAnalyze(String TAG, String label) {
        easyTracker = EasyTracker.getInstance(this);
        easyTracker.activityStart(this);
        Map<String, String> hitParameters = new HashMap<String, String>();
        hitParameters.put(Fields.EVENT_CATEGORY, label);
        hitParameters.put(Fields.EVENT_ACTION, TAG);
        // Sends the user id as the event value string, e.g. USER_ID 42 becomes "42".
        hitParameters.put(Fields.EVENT_VALUE, StaticParams.USER_ID + "");
        easyTracker.send(hitParameters);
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
        // Finishes and applies the transition helper before handing back to the superclass.
        this.finish();
        ActivityTransitionUtil.finishActivityTransition(this);
        super.onBackPressed();
    }
}

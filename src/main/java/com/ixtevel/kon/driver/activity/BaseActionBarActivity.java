/*
 * Base for action-bar screens that adds swipe-to-go-back through SwipeBackActivityHelper, hides
 * the keyboard at start and pans the window when it opens, and calls GPSUtil.toggleOpenOrCloseGPS
 * when GPSUtil reports GPS not open. It also moves an EditText's hint into its tag while focused,
 * sends analytics hits through EasyTracker, and finishes with a transition on back. The helper is
 * built in onCreate, so getSwipeBackLayout, setSwipeBackEnable and scrollToFinishActivity need
 * onCreate to have run; stopGoogleAnalyze needs a prior startGoogleAnalyze to set easyTracker.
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

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class BaseActionBarActivity extends ActionBarActivity implements View
        .OnFocusChangeListener, SwipeBackActivityBase {
    public EasyTracker easyTracker;
    /**
     * Assigned in onCreate and null before that, which findViewById checks for.
     */
    private SwipeBackActivityHelper mHelper;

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
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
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
        this.finish();
        ActivityTransitionUtil.finishActivityTransition(this);
        super.onBackPressed();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Falls back to views held by the swipe helper when the window has none with this id; the
        // null check covers calls made before onCreate has built the helper.
        if (v == null && mHelper != null)
            return mHelper.findViewById(id);
        return v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Makes the window translucent before the layout scrolls the activity off screen.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}

/*
 * Base fragment that reports to Google Analytics through EasyTracker. Each startGoogleAnalyze
 * overload gets the tracker for the host activity and marks the activity as started. It then sends
 * a hit built from raw parameter keys: a screen view in one overload, an event in the other. When
 * a user id is known, it also tags the tracker with that id and sends a sign-in event.
 * stopGoogleAnalyze uses the tracker stored by a start call, so a start must come first.
 */
package com.ixtevel.kon.driver.fragment;

import android.support.v4.app.Fragment;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ixtevel.kon.driver.utils.StaticParams;

import java.util.HashMap;

public class BaseFragment extends Fragment {

    public EasyTracker easyTracker;

    public void startGoogleAnalyze(String name) {
        easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.activityStart(getActivity());
        HashMap<String, String> hitParameters = new HashMap<String, String>();
        hitParameters.put("&t", "appview");
        hitParameters.put("&cd", name);
        easyTracker.send(hitParameters);
        // A USER_ID of 0 skips both the user tag and the sign-in event.
        if (StaticParams.USER_ID != 0) {
            easyTracker.set("&uid", "" + StaticParams.USER_ID);
            easyTracker.send(MapBuilder
                    .createEvent("UX", "Sign In", null, null)
                    .build()
            );
        }
    }

    public void startGoogleAnalyze(String actionName, String category) {
        easyTracker = EasyTracker.getInstance(getActivity());
        easyTracker.activityStart(getActivity());
        HashMap<String, String> hitParameters = new HashMap<String, String>();
        hitParameters.put("&t", "event");
        hitParameters.put("&ec", category);
        hitParameters.put("&ea", actionName);
        // The event value is the user id as text, which is "0" when no user is known.
        hitParameters.put("&ev", StaticParams.USER_ID + "");
        easyTracker.send(hitParameters);
        if (StaticParams.USER_ID != 0) {
            easyTracker.set("&uid", "" + StaticParams.USER_ID);
            easyTracker.send(MapBuilder
                    .createEvent("UX", "Sign In", null, null)
                    .build()
            );
        }
    }

    public void stopGoogleAnalyze() {
        // easyTracker is null until one of the start overloads has run.
        easyTracker.activityStop(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

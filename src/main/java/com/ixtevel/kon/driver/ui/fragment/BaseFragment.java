/*
 * Base fragment that sends its screen tag to the application's sendScreenName each time it starts,
 * and reports through isAlive whether its host activity can still be used. The tag is whatever
 * setGoogleTag last stored, so a fragment that never sets one sends null.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.base.GoogleTag;

public class BaseFragment extends Fragment implements GoogleTag, Lifeful {

    private String googleTag;

    @Override
    public void onStart() {
        super.onStart();
        ((KonApplication)getActivity().getApplication()).sendScreenName(googleTag);
    }

    @Override
    public void setGoogleTag(String googleTag) {
        this.googleTag = googleTag;
    }

    @Override
    public String getGoogleTag() {
        return googleTag;
    }

    @Override
    public boolean isAlive() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        } else {
            // Activity.isDestroyed exists only from API 17, so older versions check isFinishing
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed() && !activity.isFinishing();
            } else {
                return !activity.isFinishing();
            }
        }
    }
}

package com.ixtevel.kon.driver.ui.activity.base;

import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.smile.lifeful.Lifeful;
import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.base.GoogleTag;

/**
 * Base for activities: reports a screen name on each start, tells callbacks whether the activity
 * is still usable and sets up the toolbar as the action bar with a back navigation.
 */
public class BaseActivity extends AppCompatActivity implements GoogleTag, Lifeful {

    private String googleTag;

    @Override
    protected void onStart() {
        super.onStart();
        ((KonApplication) getApplication()).sendScreenName(googleTag);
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !isDestroyed() && !isFinishing();
        } else {
            return !isFinishing();
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setToolbar(toolbar, "");
    }

    public void setToolbar(Toolbar toolbar, int titleResId) {
        setToolbar(toolbar, getString(titleResId));
    }

    public void setToolbar(Toolbar toolbar, int iconResId, int titleResId) {
        setToolbar(toolbar, iconResId, getString(titleResId));
    }

    public void setToolbar(Toolbar toolbar, int iconResId, String title) {
        setToolbar(toolbar, title);
        toolbar.setNavigationIcon(iconResId);
    }

    /**
     * Shows the toolbar as the action bar with the title; its navigation icon acts as the back key.
     */
    public void setToolbar(Toolbar toolbar, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

/*
 * Builds the about screen: it inflates the layout, finds its four clickable rows and two text
 * views, shows the installed version name, and starts a version check that is handed the isNew
 * text view. The about, help and contact rows open their activities through StartActivityUtil. The
 * version row reruns the same VersionCheckUtil instance. Analytics start in onStart and stop in
 * onStop only when StaticParams.ENVIRONMENT_NUMBER is 0.
 */
package com.ixtevel.kon.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.activity.AppAboutActivity;
import com.ixtevel.kon.driver.ui.activity.AppContactActivity;
import com.ixtevel.kon.driver.activity.AppHelpActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.VersionCheckUtil;

public class AboutUsFragment extends BaseFragment {

    /**
     * Screen name passed to startGoogleAnalyze in onStart.
     */
    private final static String TAG = "/56kon/android-full/aboutus";
    public Activity activity;
    private Context context;
    private View view;

    private RelativeLayout appAbout;
    private RelativeLayout appHelp;
    private RelativeLayout appVersion;
    private RelativeLayout appContact;
    private TextView versionName, isNew;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.about_us, container, false);

        // Must run first: it sets activity, context and every view field that the lines below
        // dereference.
        initView();

        // If getVersionName throws NameNotFoundException, the label keeps its layout text and only
        // the stack trace is printed.
        try {
            String versionId = VersionCheckUtil.getVersionName(context);
            versionName.setText("版本：" + versionId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Declared final so the version-row listener reuses this same instance.
        final VersionCheckUtil versionCheckUtil = new VersionCheckUtil(activity);
        versionCheckUtil.check(isNew);

        appAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(activity, AppAboutActivity.class);
            }
        });

        appHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(activity, AppHelpActivity.class);
            }
        });

        appVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the boolean overload of check, not the TextView overload used when the
                // screen opens.
                versionCheckUtil.check(false);
            }
        });

        appContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(activity, AppContactActivity.class);
            }
        });

        return view;
    }

    private void initView() {
        activity = getActivity();
        // The application context is what the version-name lookup above receives.
        context = activity.getApplicationContext();
        appAbout = (RelativeLayout) view.findViewById(R.id.app_about);
        appHelp = (RelativeLayout) view.findViewById(R.id.app_help);
        appVersion = (RelativeLayout) view.findViewById(R.id.app_version);
        appContact = (RelativeLayout) view.findViewById(R.id.app_contact);
        versionName = (TextView) view.findViewById(R.id.version_name);
        isNew = (TextView) view.findViewById(R.id.is_new);
        // The new-version label starts hidden, before the version check above is given it.
        isNew.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStop tests the same condition, so stopGoogleAnalyze runs only after startGoogleAnalyze
        // has set the tracker.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }

    }
}

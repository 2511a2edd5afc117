/*
 * Shows a bundled HTML agreement page in a WebView with a back button, and reports the screen to
 * analytics only while the activity is visible and StaticParams.ENVIRONMENT_NUMBER is 0.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.StaticParams;

public class AgreementActivity extends BaseActivity {

    private ImageButton backButton;
    private WebView agreement;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.user_agreement);
        backButton = (ImageButton) findViewById(R.id.back_button);
        agreement = (WebView) findViewById(R.id.agreement);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Sets utf-8 as the fallback encoding before the load, so the page text is decoded as
        // utf-8 when it declares no charset of its own.
        agreement.getSettings().setDefaultTextEncodingName("utf-8");
        agreement.loadUrl("file:///android_asset/agreement.html");
    }

    /**
     * Screen name passed to startGoogleAnalyze; onStop uses the same environment check, so
     * stopGoogleAnalyze, which needs the tracker set by the start call, runs only when a start has
     * run.
     */
    private static final String TAG = "/56kon/driver/user_agreement";

    @Override
    protected void onStart() {
        super.onStart();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Shows a guide screen with a ripple animation running behind one tappable layout. A tap stops the
 * animation, returns RESULT_OK to the caller, closes the screen and clears StaticParams.isReg.
 */
package com.ixtevel.kon.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.widget.RippleBackground;

public class UserGuideActivity extends BaseNoBackActivity {

    private RelativeLayout oneKeyLayout;
    private RippleBackground rippleBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_guide);
        oneKeyLayout = (RelativeLayout) findViewById(R.id.one_key);
        rippleBackground = (RippleBackground) findViewById(R.id.ripple);
        rippleBackground.startRippleAnimation();
        oneKeyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rippleBackground.stopRippleAnimation();
                // Set before onBackPressed so the result is already in place when the activity
                // finishes.
                setResult(RESULT_OK);
                onBackPressed();
                StaticParams.isReg = false;
            }
        });
    }


}

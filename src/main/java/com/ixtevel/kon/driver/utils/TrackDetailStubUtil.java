/*
 * Drives a trip-detail panel that slides up from the bottom of the activity's layout. On the first
 * showDetail call, it fetches travel info for the id behind a loading dialog, inflates the
 * ViewStub, and fills the distance, duration and score text views. It then marks itself
 * initialised and toggles the panel into view. Later calls to showDetail ignore the id and only
 * toggle visibility. The isDetailInit and isDetailShow flags are shared with toggle and hide,
 * which use llRoot only after the first successful load has set it.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TravelInfo;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackDetailStubUtil {

    private Context context;
    private Activity activity;
    private LoadingDialog dialog;
    private Typeface typeface;
    /**
     * Root of the inflated panel; null until the first successful response has been handled.
     */
    private LinearLayout llRoot;

    private Animation bottomEnter;
    private Animation bottomExit;
    /**
     * Becomes true only after the stub is inflated and filled. It gates every later use of llRoot
     * and prevents a second fetch.
     */
    private boolean isDetailInit = false;
    private boolean isDetailShow = false;

    public TrackDetailStubUtil(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.dialog = new LoadingDialog(activity);
        this.isDetailInit = false;
        this.isDetailShow = false;


        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCOND-BOLD.OTF");
        bottomEnter = AnimationUtils.loadAnimation(context, R.anim.bottom_enter);
        bottomExit = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);
    }

    public boolean isDetailShow() {
        return isDetailShow;
    }

    /**
     * If the response cannot be parsed, a JSONException is caught before the stub is inflated, so
     * isDetailInit stays false and the next call fetches again.
     */
    public void showDetail(final long id) {

        if (isDetailInit) {
            toggle();
        } else {

            bottomEnter = AnimationUtils.loadAnimation(context, R.anim.bottom_enter);
            bottomExit = AnimationUtils.loadAnimation(context, R.anim.bottom_exit);

            Map<String, Object> params = new HashMap<>();
            params.put("id", id);
            dialog.show();
            OkHttp.get(context, ApiUrl.TASK_TRAVEL_INFO, params, new OkCallback() {
                @Override
                public void onResponse(String response) {
                    dialog.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The response is a JSON object keyed by the id written as a string. Its
                        // value is re-serialised and handed to Gson to build the TravelInfo.
                        JSONObject jsonObj = jsonObject.getJSONObject(String.valueOf(id));
                        TravelInfo bean = new Gson().fromJson(jsonObj.toString(), TravelInfo.class);

                        ViewStub stub = (ViewStub) activity.findViewById(R.id.stub_detail);
                        stub.inflate();
                        llRoot = (LinearLayout) activity.findViewById(R.id.ll_root);
                        llRoot.setVisibility(View.GONE);
                        TextView tvRealKilos = (TextView) activity.findViewById(R.id.tv_real_kilos);
                        TextView tvRealHour = (TextView) activity.findViewById(R.id.tv_real_hour);
                        TextView tvRealMinute = (TextView) activity.findViewById(R.id.tv_real_minute);
                        TextView tvMark = (TextView) activity.findViewById(R.id.tv_mark);
                        TextView tvKilos = (TextView) activity.findViewById(R.id.tv_kilos);
                        TextView tvHour = (TextView) activity.findViewById(R.id.tv_hour);
                        TextView tvMinute = (TextView) activity.findViewById(R.id.tv_minute);

                        tvRealKilos.setTypeface(typeface);
                        tvRealHour.setTypeface(typeface);
                        tvRealMinute.setTypeface(typeface);
                        tvMark.setTypeface(typeface);
                        tvKilos.setTypeface(typeface);
                        tvHour.setTypeface(typeface);
                        tvMinute.setTypeface(typeface);

                        // A zero distance, duration or health score is shown as "--" rather than a
                        // number.
                        tvRealKilos.setText(bean.getReal_km() == 0 ? "--" : NumberUtil.subZeroAndDot(String.valueOf(bean.getReal_km())));

                        if (bean.getReal_minutes() == 0) {
                            tvRealHour.setText("--");
                            tvRealMinute.setText("--");
                        } else if (bean.getReal_minutes() < 60) {
                            tvRealHour.setText(String.valueOf(0));
                            tvRealMinute.setText(String.valueOf(bean.getReal_minutes()));
                        } else {
                            // Splits total minutes into hours and leftover minutes, so 135 shows
                            // as 2 and 15.
                            tvRealHour.setText(String.valueOf(bean.getReal_minutes() / 60));
                            tvRealMinute.setText(String.valueOf(bean.getReal_minutes() % 60));
                        }

                        // Expected values have no dash placeholder: a zero distance shows "0", and
                        // zero minutes take the under-60 branch and show 0 and 0.
                        tvKilos.setText(bean.getExpected_km() == 0 ? "0" : NumberUtil.subZeroAndDot(String.valueOf(bean.getExpected_km())));

                        if (bean.getExpected_minutes() < 60) {
                            tvHour.setText(String.valueOf(0));
                            tvMinute.setText(String.valueOf(bean.getExpected_minutes()));
                        } else {
                            tvHour.setText(String.valueOf(bean.getExpected_minutes() / 60));
                            tvMinute.setText(String.valueOf(bean.getExpected_minutes() % 60));
                        }

                        tvMark.setText(bean.getTrack_health() == 0 ? "--" : NumberUtil.subZeroAndDot(String.valueOf(bean.getTrack_health())));

                        isDetailInit = true;
                        toggle();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(String errorMsg) {
                    dialog.dismiss();
                    ErrorHandleUtil.formatError(activity, errorMsg);
                }
            });
        }
    }

    /**
     * Flips visibility with the matching slide animation and records the new state. It
     * dereferences llRoot, so it may run only once isDetailInit is true.
     */
    private void toggle() {
        if (!isDetailShow) {
            llRoot.startAnimation(bottomEnter);
            llRoot.setVisibility(View.VISIBLE);
            isDetailShow = true;
        } else {
            llRoot.startAnimation(bottomExit);
            llRoot.setVisibility(View.GONE);
            isDetailShow = false;
        }
    }


    /**
     * Slides the panel out only when it has been built and is currently visible; otherwise it does
     * nothing.
     */
    public void hide() {
        if (isDetailInit) {
            if (isDetailShow) {
                llRoot.startAnimation(bottomExit);
                llRoot.setVisibility(View.GONE);
                isDetailShow = false;
            }
        }
    }
}

package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

import java.util.Calendar;

/**
 * 搜索共享: the criteria of a shared-task search (member name, mobile, share date range); the
 * result screen runs the search. Dates go as epoch seconds, -1 when not set.
 */
public class TaskSharedSearchActivity extends BaseActivity {

    private EditText etName;
    private EditText etMobile;
    private TextView tvStartTime;
    private TextView tvEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_shared_search);
        setGoogleTag("/in/androidD/share/search");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_task_shared_search);

        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(TaskSharedSearchActivity.this, tvStartTime, false);
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDate(TaskSharedSearchActivity.this, tvEndTime, true);
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", etName.getText().toString().trim());
                bundle.putString("mobile", etMobile.getText().toString().trim());
                bundle.putLong("start_time", Math.max(0, pickedDate(tvStartTime)));
                bundle.putLong("end_time", Math.max(0, pickedDate(tvEndTime)));
                StartActivityUtil.start(TaskSharedSearchActivity.this, TaskSharedSearchResultActivity.class, bundle);
            }
        });
    }

    /**
     * Lets the user pick a day for the text view and keeps it in the view's tag as epoch seconds:
     * 00:00:00 of the day for a range start, 23:59:59 for a range end.
     */
    static void pickDate(final Activity activity, final TextView textView, final boolean isEnd) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(year, month, dayOfMonth);
                long seconds = day.getTimeInMillis() / 1000;
                textView.setTag(isEnd ? seconds + 24 * 3600 - 1 : seconds);
                textView.setText(activity.getString(R.string.scr_date, year, month + 1, dayOfMonth));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * The day picked for the text view, or -1 when none was.
     */
    static long pickedDate(TextView textView) {
        return textView.getTag() == null ? -1 : (Long) textView.getTag();
    }
}

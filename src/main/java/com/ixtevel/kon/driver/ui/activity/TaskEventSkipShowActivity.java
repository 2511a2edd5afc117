/*
 * Read-only screen that shows the event memo text passed in the launching intent, under a toolbar
 * with a back arrow.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;

public class TaskEventSkipShowActivity extends BaseActivity{

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_skip)
    TextView tvSkip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_event_skip_show);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind because it uses the bound toolbar and text view.
        initView();
    }

    private void initView() {
        toolbar.setTitle("节点事件");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A missing "memo" extra gives null, which the text view shows as empty text.
        tvSkip.setText(getIntent().getStringExtra("memo"));
    }
}

/*
 * Task detail screen. It reads a task id and a source value from the launching intent and shows
 * four tab fragments in a ViewPager, with tab titles taken from a string array. The adapter
 * creates each fragment lazily, only once, passing the task id to all four and the source value to
 * the first one only. When a launched activity returns a handover result, that result is passed on
 * to this screen's caller and the screen closes.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.fragment.BaseFragment;
import com.ixtevel.kon.driver.ui.fragment.TaskBaseFragment;
import com.ixtevel.kon.driver.ui.fragment.TaskEventFragment;
import com.ixtevel.kon.driver.ui.fragment.TaskPictureFragment;
import com.ixtevel.kon.driver.ui.fragment.TaskScheduleFragment;

/**
 * Task detail activity
 */
public class TaskDetailActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.title)
    TextView title;

    /**
     * Both extras default to 0 when the intent lacks them.
     */
    private long taskId;
    private int source;
    private TaskBaseFragment taskBaseFragment;
    private TaskScheduleFragment taskScheduleFragment;
    private TaskPictureFragment taskPictureFragment;
    private TaskEventFragment taskEventFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/task/info");

        Intent intent = getIntent();
        taskId = intent.getLongExtra("task_id", 0);
        source = intent.getIntExtra("source", 0);

        title.setText(R.string.title_task_detail);
        // The toolbar title is left empty because the separate title TextView shows the heading.
        setToolbar(toolbar, "");

        //init pager adapter, use sub-fragments as tab content
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 4 keeps up to four pages on each side of the current one alive, so with four
        // tabs none is torn down while swiping.
        pager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(pager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data is handled. A HANDOVER result is forwarded unchanged
        // as this activity's result, and the activity closes.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case ReqCode.HANDOVER:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Tab titles and the tab count both come from this array, while getItem builds fragments
         * only for positions 0 to 3.
         */
        private final String[] titles = getResources().getStringArray(R.array.task_detail_tab);

        MyPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;

            switch (position) {
                case 0:
                    // Each fragment is cached in an activity field, so a repeat request for the
                    // same position reuses it along with its arguments.
                    if (taskBaseFragment == null) {
                        taskBaseFragment = new TaskBaseFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("task_id", taskId);
                        // Only the first tab receives the source value; the other three get just
                        // the task id.
                        bundle.putInt("source", source);
                        taskBaseFragment.setArguments(bundle);
                    }

                    fragment = taskBaseFragment;

                    break;

                case 1:
                    if (taskScheduleFragment == null) {
                        taskScheduleFragment = new TaskScheduleFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("task_id",
                                taskId);
                        taskScheduleFragment.setArguments(bundle);
                    }

                    fragment = taskScheduleFragment;

                    break;

                case 2:
                    if (taskPictureFragment == null) {
                        taskPictureFragment = new TaskPictureFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("task_id",
                                taskId);
                        taskPictureFragment.setArguments(bundle);
                    }

                    fragment = taskPictureFragment;

                    break;

                case 3:
                    if (taskEventFragment == null) {
                        taskEventFragment = new TaskEventFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("task_id",
                                taskId);
                        taskEventFragment.setArguments(bundle);
                    }

                    fragment = taskEventFragment;

                    break;

                default:
                    break;
            }

            return fragment;
        }
    }

}

/*
 * Shows data usage records read from the local database in a list with sticky headers. If there
 * are no records, the loading view switches to its no-data state instead.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.DataUsage;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.DataUsageAdapter;
import com.ixtevel.kon.driver.widget.LoadingView;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class DataUsageActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_view)
    StickyListHeadersListView listView;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_usage);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/flow/flow");
        setToolbar(toolbar, R.string.title_data_usage);

        // Records are read once when the screen opens; nothing here refreshes them later.
        List<DataUsage> list = DBManager.getDataUsage();
        // A null result and an empty result are both treated as no data.
        if (list != null && list.size() != 0) {
            loadingView.setGone();
            DataUsageAdapter adapter = new DataUsageAdapter(getApplicationContext(), list);
            listView.setAdapter(adapter);
        } else {
            // The adapter is never set in this branch, so the list stays empty behind the no-data
            // view.
            loadingView.noData(7, false);
        }
    }
}

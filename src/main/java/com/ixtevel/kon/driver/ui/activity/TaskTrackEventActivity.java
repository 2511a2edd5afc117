/*
 * Lists the task events passed in the intent as two-line rows, the event's custom name over its
 * done time, address and memo. Everything is read once in onCreate and handed to a SimpleAdapter;
 * nothing refreshes afterwards.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.TaskEvents;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轨迹节点: the task events of one map marker, i.e. those of the "parcelable" list whose group
 * number equals "count", under the event group's "name".
 */
public class TaskTrackEventActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_track_event);
        setGoogleTag("/in/androidD/track/event");
        // With no "name" extra or an empty one, the toolbar falls back to the screen's own title.
        String name = getIntent().getStringExtra("name");
        setToolbar((Toolbar) findViewById(R.id.toolbar), TextUtils.isEmpty(name) ? getString(R.string.scr_title_task_track_event) : name);

        List<TaskEvents.Events> events = getIntent().getParcelableArrayListExtra("parcelable");
        // -1 when the extra is absent, which turns the group filter off so every event is listed.
        int count = getIntent().getIntExtra("count", -1);
        List<Map<String, String>> rows = new ArrayList<>();
        // A missing list leaves rows empty, so the list shows nothing instead of failing.
        for (int i = 0; events != null && i < events.size(); i++) {
            TaskEvents.Events event = events.get(i);
            if (count != -1 && event.getCount() != count) {
                continue;
            }
            Map<String, String> row = new HashMap<>();
            row.put("name", event.getCustom_event_name());
            StringBuilder detail = new StringBuilder();
            // A done time of zero or less is left out, leaving only address and memo; the two
            // spaces separate time from address.
            if (event.getDone_at() > 0) {
                detail.append(DateFormatUtil.formatDate("yyyy-MM-dd HH:mm", event.getDone_at())).append("  ");
            }
            detail.append(event.getAddress() == null ? "" : event.getAddress());
            if (!TextUtils.isEmpty(event.getMemo())) {
                detail.append("\n").append(event.getMemo());
            }
            row.put("detail", detail.toString());
            rows.add(row);
        }

        ListView listView = (ListView) findViewById(R.id.list_view);
        // The keys "name" and "detail" go, in that order, to the two text views of the platform's
        // two-line item layout.
        listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}

/*
 * Drives the lists of the driver's own tasks: tasks with events to do (paging, status filter,
 * expandable rows), shared tasks and their search by mobile number, and one task's track map. Each
 * test opens a screen with open, then polls its row count or views with await, driving the main
 * looper by hand where the code waits on animations. Rows are counted as adapter items, footer row
 * included, and a missing adapter counts as 0.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.ExpandableItem;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists of one's tasks: events to do, shared tasks and their search, a task's track. */
public class TaskListScreensTest extends ScreenTestCase {

    /**
     * Returns 0 while no adapter is set, so await can poll a screen before its first load without
     * a null pointer.
     */
    private static int rows(Activity activity) {
        RecyclerView view = (RecyclerView) activity.findViewById(R.id.recycler_view);
        return view.getAdapter() == null ? 0 : view.getAdapter().getItemCount();
    }

    @Test
    public void tasksWithEventsToDoAreListedAndFiltered() {
        hereAt(31.2873, 121.1689);
        final TaskEventActivity activity = open(TaskEventActivity.class, new Intent());
        // 101-103 have an event flow, plus the footer row
        await("tasks with events", () -> rows(activity) == 4);

        click(activity, R.id.tv_status);
        clickInDialog("运输中");
        // After filtering, task 102 and the footer make 2 rows.
        await("in transit", () -> rows(activity) == 2);
    }

    @Test
    public void rowTappedWhileTheNextPageLoadsKeepsTheFooterRow() {
        hereAt(31.2873, 121.1689);
        final TaskEventActivity activity = open(TaskEventActivity.class, new Intent());
        await("tasks with events", () -> rows(activity) == 4);

        // a tap on a task row while the page after the last one is on its way
        activity.loadMore();
        // Row 1 is tapped while the next page is still loading; the first argument is null because
        // only the position is needed here.
        activity.onItemClick(null, 1);
        await("next page", () -> activity.findViewById(R.id.tv_sort_by).isEnabled());
        // From 4 rows down to 1: the task rows are gone and the footer row remains.
        assertEquals(1, rows(activity));
    }

    @Test
    public void sharedTasksAndTheirSearchByMobile() {
        final TaskSharedActivity shared = open(TaskSharedActivity.class, new Intent());
        await("shared tasks", () -> rows(shared) > 0);

        TaskSharedSearchActivity search = open(TaskSharedSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_mobile)).setText("13800000002");
        click(search, R.id.btn_search);
        Intent intent = shadowOf(search).getNextStartedActivity();
        // Searching starts the result screen with the mobile number in its intent; the test opens
        // that screen from the same intent.
        assertEquals(TaskSharedSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        final TaskSharedSearchResultActivity result = open(TaskSharedSearchResultActivity.class, intent);
        await("found", () -> rows(result) > 0);
    }

    @Test
    public void trackOfATaskLoadsWithItsPhotoMarkers() {
        final TaskTrackActivity activity = open(TaskTrackActivity.class, new Intent().putExtra("task_id", 102L));
        await("track", () -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // task 102's two pictures, taken at the pickup, under one marker
        final ImageView photo = (ImageView) activity.findViewById(R.id.iv_photo);
        // The marker shows the transport_photo_2 drawable, one marker for task 102's two pictures.
        await("photo markers", () -> shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.transport_photo_2);
        // picked up, not delivered: still on its way, so the route to the delivery is asked for
        Screens.awaitToast("规划路径失败！");
    }

    @Test
    public void rowClosedByTheUserStaysClosedWhenRebound() {
        hereAt(31.2873, 121.1689);
        final TaskEventActivity activity = open(TaskEventActivity.class, new Intent());
        await("tasks with events", () -> rows(activity) == 4);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        ExpandableItem item = (ExpandableItem) list.findViewHolderForAdapterPosition(0).itemView.findViewWithTag(ExpandableItem.TAG);
        // The row's animation length plus 100 ms, so each idleFor lets the open or close animation
        // finish.
        Duration animation = Duration.ofMillis(item.getDuration() + 100);

        // The first tap opens row 0 and the second closes it, each checked after the animation.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(animation);
        assertTrue(item.isOpened());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(animation);
        assertFalse(item.isOpened());

        // the list's rows are bound again (as a page load does)
        list.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(animation);
        // After rebinding, row 0 is still closed: binding does not reopen a row the user closed.
        assertFalse(((ExpandableItem) list.findViewHolderForAdapterPosition(0).itemView.findViewWithTag(ExpandableItem.TAG)).isOpened());
    }
}

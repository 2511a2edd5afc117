/*
 * Drives the task-execution screens one test at a time: each opens a screen with open, acts on it
 * through its views, dialogs, toasts and the intents it starts, and waits with await for the
 * outcome on screen or on the server, read back with call and statusOf. Robolectric only records
 * the activities and services a screen starts, so the tests build the upload screen and
 * PictureService themselves and hand results back with receiveResult. ShadowDialog is reset before
 * each action that opens a dialog, so the latest dialog afterwards is the one that action opened.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.service.PictureService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doing tasks: reporting and skipping events, pickups and deliveries, the handover code. */
public class TaskDoingScreensTest extends ScreenTestCase {

    @Test
    public void eventReportedHereCountsAsDone() {
        hereAt(31.2873, 121.1689);
        final TaskEventExecuteActivity activity = open(TaskEventExecuteActivity.class, new Intent().putExtra("task_id", 102L));
        // task 102: events 1-3 done, 4 (到达收货点) open
        await("events", () -> "3".equals(text(activity, R.id.tv_current)));

        // onNoDialogClick is called directly with row 3. Rows are zero-based, so row 3 is event 4,
        // and the current counter moving from "3" to "4" shows the report completed it.
        activity.onNoDialogClick(3);
        await("event 4 done", () -> "4".equals(text(activity, R.id.tv_current)));
        assertEquals("执行成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a button (execute, upload) of the event row. */
    private static void clickEvent(TaskEventExecuteActivity activity, int position, int button) {
        // Shared by the tests that act on one event row; position is the zero-based row, so
        // position 3 is event 4.
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        rows.scrollToPosition(position);
        // scrollToPosition only asks for a scroll, and the row's holder exists only after the next
        // layout; clicking before this wait would get a null holder.
        await("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        // Clears the recorded dialogs so that any dialog seen after the click is the one this
        // click opened, which the caller then reads or dismisses.
        ShadowDialog.reset();
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // Runs the work the click posted to the main thread, so its dialog or request is under way
        // before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void taskFinishedEventByEventWithItsPictures() throws Exception {
        hereAt(30.2813, 120.1347);
        final TaskEventExecuteActivity activity = open(TaskEventExecuteActivity.class, new Intent().putExtra("task_id", 102L));
        await("events", () -> "3".equals(text(activity, R.id.tv_current)));
        clickEvent(activity, 3, R.id.btn_execute);
        await("到达收货点 done", () -> "4".equals(text(activity, R.id.tv_current)));

        // 卸货签收 needs its picture first
        clickEvent(activity, 4, R.id.btn_execute);
        // Without its picture, event 4's dialog offers "跳过" in the execute button's place; the
        // test checks that and dismisses it.
        assertEquals("跳过", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_execute)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        clickEvent(activity, 4, R.id.btn_upload);
        clickInDialog("从相册选择");
        // Choosing from the album starts the picker; chosen builds the result it would return, and
        // the screen then starts the upload screen, taken as the next started activity.
        Intent select = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, chosen(select));
        Intent uploadIntent = shadowOf(activity).getNextStartedActivity();
        final PictureUploadActivity upload = Robolectric.buildActivity(PictureUploadActivity.class, uploadIntent).setup().get();
        click(upload, R.id.tv_menu);
        // The upload screen only starts PictureService, so the service is created here and
        // onStartCommand is run with flags 0 and startId 1.
        Robolectric.buildService(PictureService.class, shadowOf(upload).getNextStartedService()).create().startCommand(0, 1);
        await("uploaded", upload::isFinishing);
        // Returning RESULT_OK from the upload screen makes the event screen reload; the loading
        // view going to GONE marks the end of that reload.
        shadowOf(activity).receiveResult(uploadIntent, Activity.RESULT_OK, null);
        await("its picture", () -> activity.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // On the server, exactly one picture for task 102 is now stored under that type and event.
        assertEquals(1, call("GET", "/task/task-pictures?id=102&type=9&custom_event_id=15", null).getAsJsonArray().size());

        // Now that the picture exists, executing event 4 and confirming moves task 102 to status
        // 40.
        clickEvent(activity, 4, R.id.btn_execute);
        clickInDialog("立即执行");
        await("delivered", () -> statusOf(102) == 40);
    }

    @Test
    public void skippedEventNeedsItsReasonAndIsReported() throws Exception {
        Intent intent = new Intent().putExtra("task_id", 102L).putExtra("event_id", 14);
        final TaskEventSkipActivity activity = open(TaskEventSkipActivity.class, intent);
        // The first submit, with no content typed, is refused with a toast, and the screen stays
        // open.
        click(activity, R.id.tv_menu);
        assertEquals("请输入事件内容！", ShadowToast.getTextOfLatestToast());

        ((android.widget.EditText) activity.findViewById(R.id.content)).setText("收货人不在，改日再送");
        click(activity, R.id.tv_menu);
        await("reported", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The reason typed in is found in the server's event list for task 102.
        assertTrue(call("GET", "/task/custom-events?id=102", null).toString().contains("收货人不在，改日再送"));
    }

    /** The extras TaskActivity.onHandoverClick puts for a handover confirmed on the screen. */
    private TaskHandoverDetailActivity confirm(long taskId, int type) {
        // org_id is set to the task id, matching the extras the comment above names.
        Intent intent = new Intent().putExtra("task_id", taskId).putExtra("source", 1).putExtra("type", type)
                .putExtra("mode", 0).putExtra("org_id", taskId);
        final TaskHandoverDetailActivity activity = open(TaskHandoverDetailActivity.class, intent);
        // Both conditions are needed: the button enables and the task number fills in after
        // loading, and a click before then would be lost.
        await("task shown", () -> activity.findViewById(R.id.tv_handover).isEnabled()
                && !text(activity, R.id.tv_task_no).isEmpty());
        click(activity, R.id.tv_handover);
        await("handed over", activity::isFinishing);
        return activity;
    }

    @Test
    public void pickupAndDeliveryConfirmedOneByOne() throws Exception {
        // Type 1 confirms the pickup (status 20); type 2 confirms the delivery (status 40).
        confirm(101, 1);
        assertEquals("提货成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(20, statusOf(101));

        TaskHandoverDetailActivity delivered = confirm(102, 2);
        assertEquals("到货成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(40, statusOf(102));
        // back to the task list it came from, which drops the task
        assertEquals(TaskActivity.class.getName(), shadowOf(delivered).getNextStartedActivity().getComponent().getClassName());
    }

    /** Confirms the first address group of the handover list as one batch. */
    private void batch() {
        final TaskHandoverActivity activity = open(TaskHandoverActivity.class, new Intent());
        final RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        await("addresses", () -> rows.getAdapter().getItemCount() > 0);
        ShadowDialog.reset();
        // Called directly for row 0, the first address group; the confirmation dialog is awaited
        // because it can appear after server work.
        activity.onHandoverClick(0);
        await("asked", () -> ShadowDialog.getLatestDialog() != null);
        clickInDialog("确定");
    }

    @Test
    public void pickupAndDeliveryConfirmedAsABatch() throws Exception {
        hereAt(31.2873, 121.1689);
        // task 104 is the one without an event flow or a code to scan
        batch();
        // The same batch runs twice on a fresh screen each time: the first moves task 104 to 20,
        // the second to 40.
        await("picked up", () -> statusOf(104) == 20);
        batch();
        await("delivered", () -> statusOf(104) == 40);
    }

    @Test
    public void handoverCodeScreenEndsWhenTheTaskIsDelivered() throws Exception {
        final HandoverQrcodeActivity activity = open(HandoverQrcodeActivity.class, new Intent().putExtra("task_id", 102L));
        await("code screen", () -> "电子元器件".equals(text(activity, R.id.tv_name)));

        // the consignee scans the code: the stand-in delivers the task
        call("POST", "/handover/add-handover", "taskid=102&type=2&chcode=HC102");
        // The screen learns of the delivery only after server replies and main-thread callbacks,
        // so the loop idles the looper and sleeps 50 ms of real time until a dialog appears or 12
        // seconds pass.
        long end = System.currentTimeMillis() + 12000;
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        clickInDialog("确定");
        assertTrue(activity.isFinishing());
        // The screen hands status 40 back to its caller in the result intent.
        assertEquals(40, shadowOf(activity).getResultIntent().getIntExtra("status", 0));
    }
}

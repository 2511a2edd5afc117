/*
 * Drives the task-finding screens: search with its paging and status filter, the code scanner, the
 * history list and a task's detail tabs. Each test opens a screen with open and waits with await
 * on its row count or views, where rows counts adapter items including the footer row the lists
 * add. The scanner tests feed CaptureActivity a synthetic camera frame built by frame, sized to
 * the camera's preview, so the real decoder finds the code. Results and started activities are
 * passed between screens by hand with receiveResult and open.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.LoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding tasks: search and its pages, the scanned code, the history list, a task's detail tabs. */
public class TaskFindingScreensTest extends ScreenTestCase {

    /**
     * The count includes the footer row, so a list with three tasks gives 4.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    private static void search(TaskSearchActivity activity, String query) {
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        edit.setText(query);
        // Sends the keyboard's search action, which is what starts the query; setting the text
        // alone does not.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchShowsTheMatchingTasksPagesToTheEndAndFilters() throws Exception {
        final TaskSearchActivity activity = open(TaskSearchActivity.class, new Intent());
        search(activity, "上海市");
        // driver 1's tasks starting or ending in 上海市 (101-103), plus the footer row
        await("first page", () -> rows(activity) > 1);
        // Three matching tasks (101-103) plus the footer: 4 rows.
        assertEquals(4, rows(activity));

        // the next page, past the last one: the sort bar waits for it and nothing is added twice
        activity.loadMore();
        assertFalse(activity.findViewById(R.id.tv_sort_by).isEnabled());
        await("page 2", () -> activity.findViewById(R.id.tv_sort_by).isEnabled());
        // Still 4 rows once the empty page has arrived, so nothing was appended or repeated.
        assertEquals(4, rows(activity));

        // filtered to the tasks in transit: 102
        click(activity, R.id.tv_status);
        clickInDialog("运输中");
        // Task 102 plus the footer: 2 rows.
        await("in transit", () -> rows(activity) == 2);
    }

    @Test
    public void searchForNothingKnownShowsTheEmptyState() {
        final TaskSearchActivity activity = open(TaskSearchActivity.class, new Intent());
        search(activity, "没有这种货");
        // With no match, the sort bar and the loading view both stay visible and the list has 0
        // rows, not even a footer.
        await("empty state", () -> activity.findViewById(R.id.ll_sort).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_view).getVisibility());
        assertEquals(0, rows(activity));
    }

    /** Opens the scanner from the caller's intent and shows its camera a frame holding the code. */
    private static CaptureActivity scan(Intent intent, String code) throws Exception {
        // A back-facing camera is registered at id 0 and the camera permission is granted, so
        // CaptureActivity can open a camera under Robolectric.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // No real surface exists, so the surface callback is invoked by hand; the private field
        // camera is then read by reflection to reach the camera it opened.
        capture.surfaceCreated(null);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame uses the camera's own preview size, so the decoder reads it with matching
        // width and height.
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        await("decoded", capture::isFinishing);
        return capture;
    }

    @Test
    public void scannedCodeFillsTheSearch() throws Exception {
        final TaskSearchActivity search = open(TaskSearchActivity.class, new Intent());
        click(search, R.id.iv_scan);
        Intent intent = shadowOf(search).getNextStartedActivity();
        CaptureActivity capture = scan(intent, "SC20261217101");

        Intent result = shadowOf(capture).getResultIntent();
        // The decoded text comes back unchanged as the "result" extra.
        assertEquals("SC20261217101", result.getStringExtra("result"));
        // Handing the result back fills the search box and searches; 2 rows means one task plus
        // the footer.
        shadowOf(search).receiveResult(intent, Activity.RESULT_OK, result);
        assertEquals("SC20261217101", ((EditText) search.findViewById(R.id.edit)).getText().toString());
        await("task of that code", () -> rows(search) == 2);
    }

    @Test
    public void quickScanOfAHandoverCodeConfirmsThatTasksPickup() throws Exception {
        // the work map's scan button: no task of its own
        CaptureActivity capture = scan(new Intent().putExtra("is_quick", true), "HC101");
        Intent confirm = shadowOf(capture).getNextStartedActivity();
        final TaskHandoverDetailActivity detail = open(TaskHandoverDetailActivity.class, confirm);
        await("task 101 and its driver", () -> detail.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        assertEquals("五金配件", text(detail, R.id.tv_goods_name));
        // a quick handover waits out its minute
        assertFalse(detail.findViewById(R.id.tv_handover).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        click(detail, R.id.tv_handover);
        await("picked up", detail::isFinishing);
        assertEquals(20, statusOf(101));
    }

    /** An NV21 preview frame whose luminance plane holds a QR code of the text. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // A 20 px margin, split over both sides. For a 640x480 preview: side 460, x offset
        // (640-460)/2 = 90, y offset (480-460)/2 = 10.
        int side = Math.min(width, height) - 20;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 layout: a width*height luminance plane followed by interleaved chroma at quarter
        // resolution, width*height/2 bytes, so 3/2 of the pixel count in all.
        byte[] data = new byte[width * height * 3 / 2];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int mx = x - (width - side) / 2, my = y - (height - side) / 2;
                boolean dark = mx >= 0 && my >= 0 && mx < side && my < side && matrix.get(mx, my);
                // Dark modules are 0 and everything else 255, so the margin around the centred
                // square reads as white.
                data[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        // 128 is neutral chroma, leaving a plain grey-scale image for the decoder.
        for (int i = width * height; i < data.length; i++) data[i] = (byte) 128;
        return data;
    }

    @Test
    public void historyListsTheFinishedTasks() {
        final TaskHistoryActivity activity = open(TaskHistoryActivity.class, new Intent());
        // Passes once the history list has more than one row.
        await("history", () -> rows(activity) > 1);
    }

    @Test
    public void detailTabsShowTheTask() throws Exception {
        final TaskDetailActivity activity = open(TaskDetailActivity.class, new Intent().putExtra("task_id", 102L));
        await("goods", () -> "电子元器件".equals(text(activity, R.id.tv_goods_name)));
        // times as the screen reads them: picked up an hour late (red), not yet delivered
        assertTrue(text(activity, R.id.tv_pickup_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(ContextCompat.getColor(context, R.color.font_on_time_red_color),
                ((TextView) activity.findViewById(R.id.tv_real_pickup_time)).getCurrentTextColor());
        assertEquals("", text(activity, R.id.tv_delivery_real_time));
        await("schedule", () -> !text(activity, R.id.tv_schedule_no).isEmpty());
        await("events", () -> !text(activity, R.id.tv_count).isEmpty());
        // the task's own events, without the two the system binds to pickup and delivery
        assertEquals("/3", text(activity, R.id.tv_count));
        // Fragment index 2 holds the pictures tab; its list is read from that fragment's view.
        final RecyclerView pictures = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(2).getView()
                .findViewById(R.id.recycler_view);
        await("pictures", () -> pictures.getAdapter().getItemCount() > 0);
        // the first picture (after its type's header), shown at the time it was taken
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pictures.layout(0, 0, 1080, 1920);
        String tookAt = call("GET", "/task/task-pictures?id=102", null).getAsJsonArray().get(0).getAsJsonObject().get("took_at").getAsString();
        String shown = ((TextView) pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_time)).getText().toString();
        // Position 1 is the first picture after its type's header row; its shown time must be a
        // prefix of took_at, so it may be shortened but never changed.
        assertTrue(shown + " for " + tookAt, tookAt.startsWith(shown));
    }
}

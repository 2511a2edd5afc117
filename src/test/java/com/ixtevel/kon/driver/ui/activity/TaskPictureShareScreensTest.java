/*
 * Drives a task's pictures and sharing: attaching a picture to a task by type or from the home
 * screen, and managing the members a task is shared with. Uploads follow one path: a screen starts
 * PictureUploadActivity or PictureService, the test builds that activity or runs that service with
 * Robolectric, and then compares the server's picture count for the task with the count taken
 * before. The sharing tests read the member grid's row count, which also holds the add and remove
 * cells.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.service.PictureService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A task's pictures and shares. */
public class TaskPictureShareScreensTest extends ScreenTestCase {

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    @Test
    public void picturesChosenForATypeAreAttachedToTheTask() throws Exception {
        // Counted before the upload, so the final check shows exactly one picture was added.
        int before = call("GET", "/task/task-pictures?id=102", null).getAsJsonArray().size();
        final PictureTypeActivity types = open(PictureTypeActivity.class, new Intent().putExtra("task_id", 102L).putExtra("source", 20));
        await("picture types", () -> rows(types) > 0);
        // onClick(0) picks the first picture type, which opens the choice dialog.
        types.onClick(0);
        clickInDialog("从相册选择");
        Intent select = shadowOf(types).getNextStartedActivity();
        assertEquals(PictureSelectActivity.class.getName(), select.getComponent().getClassName());

        // chosen builds the picker's result from its intent; handing it back makes the type screen
        // start the upload screen.
        shadowOf(types).receiveResult(select, Activity.RESULT_OK, chosen(select));

        final PictureUploadActivity upload = Robolectric.buildActivity(PictureUploadActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().get();
        click(upload, R.id.tv_menu);
        // The upload only starts PictureService, so the service is created and its command run
        // here before waiting for the screen to finish.
        Robolectric.buildService(PictureService.class, shadowOf(upload).getNextStartedService()).create().startCommand(0, 1);
        await("uploaded", upload::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        assertEquals(before + 1, call("GET", "/task/task-pictures?id=102", null).getAsJsonArray().size());
    }

    @Test
    public void uploadWithNoPictureChosenIsRefused() {
        PictureUploadActivity upload = open(PictureUploadActivity.class, new Intent()
                .putExtra("type", 1).putExtra("task_id", new long[]{102}));
        click(upload, R.id.tv_menu);
        assertEquals("请添加照片！", ShadowToast.getTextOfLatestToast());
        // The refusal starts no upload service.
        assertEquals(null, shadowOf(upload).getNextStartedService());
    }

    @Test
    public void photoFromTheHomeScreenGoesToTheTasksChosenForIt() throws Exception {
        File file = new File(context.getCacheDir(), "taken.jpg");
        // A 40x30 black JPEG in the cache directory serves as the photo path.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", file);
        final TaskSubmitPicActivity submit = open(TaskSubmitPicActivity.class, new Intent()
                .putExtra("type", 1).putExtra("path", file.getAbsolutePath()));
        final RecyclerView tasks = (RecyclerView) submit.findViewById(R.id.pull_recycler_view);
        await("tasks", () -> tasks.getAdapter().getItemCount() > 1);
        click(submit, R.id.tv_upload);
        // Uploading before any task is selected is refused with a toast.
        assertEquals("请选择任务！", ShadowToast.getTextOfLatestToast());

        // Layout is done by hand so the holder at position 0 exists; onItemClick then selects that
        // task.
        tasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tasks.layout(0, 0, 1080, 1920);
        submit.onItemClick(tasks.findViewHolderForAdapterPosition(0), 0);
        click(submit, R.id.tv_upload);
        Intent upload = shadowOf(submit).getNextStartedService();
        // The service intent carries the chosen task ids as a long array; the first is the one
        // selected.
        long task = upload.getLongArrayExtra("task_id")[0];
        int before = call("GET", "/task/task-pictures?id=" + task, null).getAsJsonArray().size();
        Robolectric.buildService(PictureService.class, upload).create().startCommand(0, 1);
        // The service's upload is checked by polling the server until the count is one higher than
        // before.
        await("uploaded", () -> call("GET", "/task/task-pictures?id=" + task, null).getAsJsonArray().size() == before + 1);
    }

    @Test
    public void theOnlyMemberTappedOpensTheirContactPage() {
        final TaskSharedEditActivity edit = open(TaskSharedEditActivity.class, new Intent().putExtra("task_id", 102L));
        // task 102 is shared with 李娜 only: her cell, then the add cell
        await("members", () -> rows(edit) == 2);
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.recycler_view);
        // AT_MOST lets the grid take only its content's height, and it is then laid out at that
        // height so its cells get holders.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), next.getComponent().getClassName());
        // The contact page receives the member's user id, 2.
        assertEquals(2L, next.getLongExtra("user_id", 0));
    }

    @Test
    public void taskSharedWithAnotherDriverAndAMemberRemoved() {
        final TaskSharedEditActivity edit = open(TaskSharedEditActivity.class, new Intent().putExtra("task_id", 102L));
        // task 102 is shared with 李娜
        await("members", () -> rows(edit) > 0);
        final int members = rows(edit);

        // The add path asks for a mobile number; the number is handed back as the "mobile" extra
        // of the result.
        edit.onAddClick();
        clickInDialog("输入手机号");
        Intent add = shadowOf(edit).getNextStartedActivity();
        shadowOf(edit).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("mobile", "13800000003"));
        // the grid holds the members, then its add (and, from two members on, remove) cells
        await("shared", () -> rows(edit) > members);
        assertEquals("共享成功！", ShadowToast.getTextOfLatestToast());

        final int shared = rows(edit);
        // Removes the member in cell 0; the grid then has fewer rows.
        edit.onRemoveClick(0);
        await("removed", () -> rows(edit) < shared);
    }
}

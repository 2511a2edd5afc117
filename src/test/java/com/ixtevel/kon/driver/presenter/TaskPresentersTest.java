/*
 * Runs the task presenters against the seeded server and checks what reaches each Recorder view.
 * The ids used are tasks 101, 102 and 104, plus 99999, which is absent. The status, events and
 * pictures helpers start a load and return the Recorder before any answer arrives, so the caller's
 * first or await pumps the main looper. A write, such as marking an event done, removing a share
 * member or uploading a picture, is checked by a fresh load afterwards. Search and the home counts
 * read seed data directly.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.ImageDeleteContract;
import com.ixtevel.kon.driver.contract.PictureUploadContract;
import com.ixtevel.kon.driver.contract.TaskContract;
import com.ixtevel.kon.driver.contract.TaskCountContract;
import com.ixtevel.kon.driver.contract.TaskDoEventContract;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.contract.TaskHomeContract;
import com.ixtevel.kon.driver.contract.TaskPictureContract;
import com.ixtevel.kon.driver.contract.TaskRefuseContract;
import com.ixtevel.kon.driver.contract.TaskSharedMemberContract;
import com.ixtevel.kon.driver.contract.TaskStatusContract;
import com.ixtevel.kon.driver.model.entity.TaskCount;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** One task's status, events, refusal, pictures and shares, against the server stand-in's seed. */
public class TaskPresentersTest extends ServerTestCase {

    /**
     * Returns before the answer arrives, and the caller reads the status with first.
     */
    private Recorder<TaskStatusContract.View> status(long task) {
        Recorder<TaskStatusContract.View> v = view(TaskStatusContract.View.class);
        TaskStatusPresenter presenter = new TaskStatusPresenter();
        presenter.init(context, v.view);
        presenter.status(lifeful, task);
        return v;
    }

    /**
     * One load reports to both showTaskEvent and showEventOrder, and both are read from the
     * returned Recorder.
     */
    private Recorder<TaskEventContract.View> events(long task) {
        Recorder<TaskEventContract.View> v = view(TaskEventContract.View.class);
        TaskEventPresenter presenter = new TaskEventPresenter();
        presenter.init(context, v.view);
        presenter.taskEvent(lifeful, task, true);
        return v;
    }

    @Test
    public void statusOfATask() {
        // first returns the boxed Integer argument, which assertEquals compares as an object with
        // the boxed 10.
        assertEquals(10, status(101).first("showTaskStatus"));
    }

    @Test
    public void unknownTaskReachesTheViewAsTheServersError() {
        // 99999 is not in the seed. The error call's argument is the server's raw reply, hence the
        // check for an error_code key.
        String error = (String) status(99999).first("errorTaskStatus");
        assertTrue(error, error.contains("\"error_code\""));
    }

    @Test
    public void eventsShowWithTheCountDoneAndTheFirstOpenOne() {
        // showEventOrder is awaited after showTaskEvent has already been seen, and await returns
        // at once if the call is already recorded.
        Recorder<TaskEventContract.View> v = events(102);
        assertEquals(5, ((List<?>) v.first("showTaskEvent")).size());
        // task 102: events 1-3 done, 4 and 5 open
        assertArrayEquals(new Object[]{3, 3}, v.await("showEventOrder"));
    }

    @Test
    public void doneEventCountsInTheNextLoad() {
        Recorder<TaskDoEventContract.View> v = view(TaskDoEventContract.View.class);
        TaskDoEventPresenter presenter = new TaskDoEventPresenter();
        presenter.init(context, v.view);
        // Once this succeeds, a new events load must report {4, 4} where the seed gave {3, 3}, so
        // one more event counts as done.
        presenter.doEvent(lifeful, 102, 14, 4, -1, null, 31.2873, 121.1689);
        v.await("showDoEvent");

        // events builds a new presenter and Recorder, so the earlier showEventOrder cannot satisfy
        // this await.
        assertArrayEquals(new Object[]{4, 4}, events(102).await("showEventOrder"));
    }

    @Test
    public void refusedTaskHandsBackItsListPosition() {
        Recorder<TaskRefuseContract.View> v = view(TaskRefuseContract.View.class);
        TaskRefusePresenter presenter = new TaskRefusePresenter();
        presenter.init(context, v.view);
        // The list position 3 that is passed in must come back as showTaskRefuse's argument.
        presenter.refuse(lifeful, 3, 101);
        assertEquals(3, v.first("showTaskRefuse"));
    }

    @Test
    public void deletedPictureIsAccepted() {
        Recorder<ImageDeleteContract.View> v = view(ImageDeleteContract.View.class);
        ImageDeletePresenter presenter = new ImageDeletePresenter();
        presenter.init(context, v.view);
        // Only the acceptance callback is checked, not the picture list afterwards.
        presenter.delete(lifeful, "pic301");
        v.await("showImageDelete");
    }

    @Test
    public void removedShareMemberIsGoneFromTheMembers() {
        Recorder<TaskSharedMemberContract.View> v = view(TaskSharedMemberContract.View.class);
        TaskSharedMemberPresenter presenter = new TaskSharedMemberPresenter();
        presenter.init(context, v.view);
        presenter.sharedMember(lifeful, 102);
        List<?> members = (List<?>) v.first("showSharedMember");
        TaskShareInfo.Member member = (TaskShareInfo.Member) members.get(0);
        assertEquals("李娜", member.getReceiver_name());

        // The removal uses the sid from the load just made, and the final 0 is passed as given.
        presenter.remove(lifeful, 102, member.getSid(), 0);
        v.await("showMemberRemove");
        // Clearing the recorded names makes the next first wait for a new showSharedMember instead
        // of returning the earlier one. The old arguments stay in args until the new call
        // overwrites them.
        v.calls.clear();
        presenter.sharedMember(lifeful, 102);
        assertTrue(((List<?>) v.first("showSharedMember")).isEmpty());
    }

    private Recorder<TaskPictureContract.View> pictures(long task) {
        Recorder<TaskPictureContract.View> v = view(TaskPictureContract.View.class);
        TaskPicturePresenter presenter = new TaskPicturePresenter();
        presenter.init(context, v.view);
        presenter.taskPicture(lifeful, task, 1);
        return v;
    }

    @Test
    public void uploadedPictureJoinsTheTasksPictures() throws IOException {
        // Counts task 102's pictures before the upload, so the later check does not depend on the
        // seed's count.
        int before = ((List<?>) pictures(102).first("showTaskPicture")).size();
        File picture = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file starts with the JPEG start-of-image bytes 0xFF 0xD8, followed by three
            // filler bytes, so it is not a full image.
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        Recorder<PictureUploadContract.View> v = view(PictureUploadContract.View.class);
        PictureUploadPresenter presenter = new PictureUploadPresenter();
        presenter.init(context, v.view);
        presenter.upload("file[]", picture.getPath(), new long[]{102}, 1, 0, 31.2873, 121.1689, "1766000000");
        // showPicture must list exactly one uploaded picture for the upload of task 102.
        assertEquals(1, ((List<?>) v.first("showPicture")).size());

        // A fresh load must count exactly one more picture than before the upload.
        assertEquals(before + 1, ((List<?>) pictures(102).first("showTaskPicture")).size());
    }

    private Recorder<TaskContract.View> search(String q) {
        Recorder<TaskContract.View> v = view(TaskContract.View.class);
        TaskPresenter presenter = new TaskPresenter();
        presenter.init(context, v.view);
        // Only the query differs between the two searches, and every other argument stays fixed.
        presenter.task(lifeful, true, false, q, 0, null, null);
        return v;
    }

    @Test
    public void searchFindsATaskByItsGoods() {
        Object[] page = search("五金").await("showTask");
        // The matching tasks are the fourth argument of showTask.
        assertEquals(1, ((List<?>) page[3]).size());
    }

    @Test
    public void searchWithoutMatchIsAnEmptyList() {
        // A query with no match must end in emptyTask. await fails early if an error call comes
        // first.
        search("没有这种货").await("emptyTask");
    }

    @Test
    public void homeFigures() {
        Recorder<TaskHomeContract.View> v = view(TaskHomeContract.View.class);
        TaskHomePresenter presenter = new TaskHomePresenter();
        presenter.init(context, v.view);
        presenter.taskHome(lifeful);
        assertNotNull(v.first("showTaskHome"));
    }

    @Test
    public void countsOfTheHomePage() {
        Recorder<TaskCountContract.View> v = view(TaskCountContract.View.class);
        TaskCountPresenter presenter = new TaskCountPresenter();
        presenter.init(context, v.view);
        // taskCount takes no Lifeful, unlike the other loads here.
        presenter.taskCount();
        TaskCount count = (TaskCount) v.first("showTaskCount");
        // seed: open tasks 101, 102, 104 are tracked, 101 has fences; no footprint running
        assertEquals(3, count.getTrack());
        assertEquals(1, count.getFence());
        assertEquals(0, count.getFootprint().getStatus());
    }
}

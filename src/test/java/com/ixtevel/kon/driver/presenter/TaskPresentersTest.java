package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.ImageDeleteContract;
import com.ixtevel.kon.driver.contract.TaskDoEventContract;
import com.ixtevel.kon.driver.contract.TaskEventContract;
import com.ixtevel.kon.driver.contract.TaskRefuseContract;
import com.ixtevel.kon.driver.contract.TaskSharedMemberContract;
import com.ixtevel.kon.driver.contract.TaskStatusContract;
import com.ixtevel.kon.driver.model.entity.TaskShareInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** One task's status, events, refusal, pictures and shares, against the server stand-in's seed. */
public class TaskPresentersTest extends ServerTestCase {

    private Recorder<TaskStatusContract.View> status(long task) {
        Recorder<TaskStatusContract.View> v = view(TaskStatusContract.View.class);
        TaskStatusPresenter presenter = new TaskStatusPresenter();
        presenter.init(context, v.view);
        presenter.status(lifeful, task);
        return v;
    }

    private Recorder<TaskEventContract.View> events(long task) {
        Recorder<TaskEventContract.View> v = view(TaskEventContract.View.class);
        TaskEventPresenter presenter = new TaskEventPresenter();
        presenter.init(context, v.view);
        presenter.taskEvent(lifeful, task, true);
        return v;
    }

    @Test
    public void statusOfATask() {
        assertEquals(10, status(101).first("showTaskStatus"));
    }

    @Test
    public void unknownTaskReachesTheViewAsTheServersError() {
        String error = (String) status(99999).first("errorTaskStatus");
        assertTrue(error, error.contains("\"error_code\""));
    }

    @Test
    public void eventsShowWithTheCountDoneAndTheFirstOpenOne() {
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
        presenter.doEvent(lifeful, 102, 4, 4, -1, null, 31.2873, 121.1689);
        v.await("showDoEvent");

        assertArrayEquals(new Object[]{4, 4}, events(102).await("showEventOrder"));
    }

    @Test
    public void refusedTaskHandsBackItsListPosition() {
        Recorder<TaskRefuseContract.View> v = view(TaskRefuseContract.View.class);
        TaskRefusePresenter presenter = new TaskRefusePresenter();
        presenter.init(context, v.view);
        presenter.refuse(lifeful, 3, 101);
        assertEquals(3, v.first("showTaskRefuse"));
    }

    @Test
    public void deletedPictureIsAccepted() {
        Recorder<ImageDeleteContract.View> v = view(ImageDeleteContract.View.class);
        ImageDeletePresenter presenter = new ImageDeletePresenter();
        presenter.init(context, v.view);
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

        presenter.remove(lifeful, 102, member.getSid(), 0);
        v.await("showMemberRemove");
        v.calls.clear();
        presenter.sharedMember(lifeful, 102);
        assertTrue(((List<?>) v.first("showSharedMember")).isEmpty());
    }
}

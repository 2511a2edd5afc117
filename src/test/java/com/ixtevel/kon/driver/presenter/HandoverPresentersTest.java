/*
 * Exercises the handover presenters: single pickup and delivery, reading a scanned code, and batch
 * pickup with its checks and chunking. Each test binds a presenter to a Recorder's view and awaits
 * the named callback before the next step, then confirms the effect through status, which asks the
 * task status presenter for the task's current code.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.HandoverBatchContract;
import com.ixtevel.kon.driver.contract.HandoverContract;
import com.ixtevel.kon.driver.contract.TaskRealHandoverContract;
import com.ixtevel.kon.driver.contract.TaskStatusContract;
import com.ixtevel.kon.driver.model.entity.RealHandoverTask;
import com.ixtevel.kon.driver.model.entity.TaskBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Picking up and delivering tasks, one by one, in a batch and by a scanned code (seed: 101 and 104 wait for pickup, 102 is on the way, 103 is delivered). */
public class HandoverPresentersTest extends ServerTestCase {

    /**
     * Returns the first reported status; the tests expect 20 after pickup and 40 after delivery.
     */
    private Object status(long task) {
        Recorder<TaskStatusContract.View> v = view(TaskStatusContract.View.class);
        TaskStatusPresenter presenter = new TaskStatusPresenter();
        presenter.init(context, v.view);
        presenter.status(lifeful, task);
        return v.first("showTaskStatus");
    }

    @Test
    public void pickupThenDeliveryWithTheTasksCode() {
        Recorder<HandoverContract.View> v = view(HandoverContract.View.class);
        HandoverPresenter presenter = new HandoverPresenter();
        presenter.init(context, v.view);
        // The same code, HC101, serves both steps; the fourth argument picks pickup (1) or
        // delivery (2), and each step is awaited before its status is read.
        presenter.handover(lifeful, 101, 101, 1, "HC101");
        v.await("showPickupHandover");
        assertEquals(20, status(101));
        presenter.handover(lifeful, 101, 101, 2, "HC101");
        v.await("showDeliveryHandover");
        assertEquals(40, status(101));
    }

    @Test
    public void scannedCodeTellsWhichHandoverIsDue() {
        Recorder<TaskRealHandoverContract.View> v = view(TaskRealHandoverContract.View.class);
        TaskRealHandoverPresenter presenter = new TaskRealHandoverPresenter();
        presenter.init(context, v.view);
        // Task 102 is already on the way, so its scanned code must come back as a delivery, type
        // 2.
        presenter.taskReal(lifeful, 102, "HC102", -1, -1);
        RealHandoverTask task = (RealHandoverTask) v.first("showRealHandover");
        assertEquals(102, task.getId());
        assertEquals(2, task.getType());
    }

    /**
     * Builds bare tasks holding only the original task id and start mode; mode 1 marks a task that
     * needs a scan, which batches refuse.
     */
    private static List<TaskBase> tasks(int startmode, long... ids) {
        List<TaskBase> list = new ArrayList<>();
        for (long id : ids) {
            TaskBase task = new TaskBase();
            task.setOrigtaskid(id);
            task.setStartmode(startmode);
            list.add(task);
        }
        return list;
    }

    @Test
    public void batchTakesOnlyTasksWithoutScanAndPicksThemUp() {
        Recorder<HandoverBatchContract.View> v = view(HandoverBatchContract.View.class);
        HandoverBatchPresenter presenter = new HandoverBatchPresenter();
        presenter.init(context, v.view);
        // A selection made only of scan task 102 is forbidden outright with the refusal text.
        presenter.handoverCheck(lifeful, tasks(1, 102), 2, 1);
        assertEquals("所选任务中有需要扫码交接的任务，不能批量交接", v.first("forbidHandoverBatch"));

        // Adding 102 to 101 and 104 is allowed: the pickup result {2, 2} matches just the two
        // tasks without scan, and both then reach status 20.
        List<TaskBase> selected = tasks(0, 101, 104);
        selected.addAll(tasks(1, 102));
        presenter.handoverCheck(lifeful, selected, 2, 1);
        assertArrayEquals(new Object[]{1, 1}, v.await("allowHandoverBatch"));
        presenter.handoverBatch(lifeful, 0, 31.2873, 121.1689);
        assertArrayEquals(new Object[]{2, 2}, v.await("showHandoverPickupBatch"));
        assertEquals(20, status(101));
        assertEquals(20, status(104));
    }

    @Test
    public void batchOfMoreThanTenGoesInChunksAndCountsEachOutcome() {
        Recorder<HandoverBatchContract.View> v = view(HandoverBatchContract.View.class);
        HandoverBatchPresenter presenter = new HandoverBatchPresenter();
        presenter.init(context, v.view);
        // Eleven entries, ten copies of delivered task 103 with task 101 last, so the second chunk
        // holds 101 alone; the expected {1, 10, 4} reads as one success, ten failures and the 4
        // given to handoverCheck.
        long[] ids = new long[11];
        Arrays.fill(ids, 103);
        ids[10] = 101;
        presenter.handoverCheck(lifeful, tasks(0, ids), 4, 1);
        v.await("allowHandoverBatch");
        presenter.handoverBatch(lifeful, 0, 31.2873, 121.1689);
        // the first ten (delivered task 103) are refused, the eleventh goes through
        assertArrayEquals(new Object[]{1, 10, 4}, v.await("showErrorHandoverPickupBatch"));
        assertEquals(20, status(101));
    }
}

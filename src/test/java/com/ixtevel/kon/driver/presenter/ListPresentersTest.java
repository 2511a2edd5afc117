/*
 * Checks paged and listed presenters for page numbers, load-more, empty pages and a network
 * failure. Paged presenters answer through a callback whose recorded arguments the tests index: 0
 * holds the page number and 3 the list, and for task history 4 is a flag expected false on a
 * refresh and true on a load-more. A recorder keeps every call, so tests calling the same
 * presenter twice clear it in between so that await sees only the newer answer.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.BiddingContract;
import com.ixtevel.kon.driver.contract.CalendarContract;
import com.ixtevel.kon.driver.contract.MsgSystemContract;
import com.ixtevel.kon.driver.contract.OneKeyTrackContract;
import com.ixtevel.kon.driver.contract.TaskEventsContract;
import com.ixtevel.kon.driver.contract.TaskHistoryContract;
import com.ixtevel.kon.driver.contract.TaskSharedContract;
import com.ixtevel.kon.driver.contract.TaskSharedSearchContract;
import com.ixtevel.kon.driver.model.entity.BiddingBase;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Paged and listed answers: pages, load-more, an empty page, against the server stand-in's seed. */
public class ListPresentersTest extends ServerTestCase {

    /**
     * Returns the presenter rather than the recorder so a test can call it again and read its page
     * afterwards.
     */
    private TaskHistoryPresenter history(Recorder<TaskHistoryContract.View> v) {
        TaskHistoryPresenter presenter = new TaskHistoryPresenter();
        presenter.init(context, v.view);
        return presenter;
    }

    @Test
    public void historyLoadMoreAsksTheNextPageAndAppends() {
        Recorder<TaskHistoryContract.View> v = view(TaskHistoryContract.View.class);
        TaskHistoryPresenter presenter = history(v);
        // true asks for a refresh from page 1; the later call with false asks for the next page,
        // expected to be 2.
        presenter.history(lifeful, true, false);
        Object[] first = v.await("showTaskHistory");
        assertEquals(1, first[0]);
        assertFalse(((List<?>) first[3]).isEmpty());
        assertEquals(false, first[4]);

        // Without clearing, await would return the page-1 call again instead of the load-more.
        v.calls.clear();
        presenter.history(lifeful, false, false);
        Object[] more = v.await("showTaskHistory");
        assertEquals(2, more[0]);
        assertEquals(true, more[4]);
    }

    @Test
    public void historyOfADriverWithoutTasksIsEmpty() {
        // Signed in as driver 5, who has no tasks, the first page ends in the empty callback
        // instead of a list.
        signIn("token-driver-5");
        Recorder<TaskHistoryContract.View> v = view(TaskHistoryContract.View.class);
        history(v).history(lifeful, true, false);
        v.await("emptyTaskHistory");
    }

    @Test
    public void offlineLoadMoreKeepsThePage() {
        Recorder<TaskHistoryContract.View> v = view(TaskHistoryContract.View.class);
        TaskHistoryPresenter presenter = history(v);
        presenter.history(lifeful, true, false);
        v.await("showTaskHistory");
        // After a successful page 1 the network is cut, so the load-more fails with the footer
        // error and the presenter's page stays at 1 rather than advancing to 2.
        offline();
        presenter.history(lifeful, false, false);
        v.await("errorNetworkTaskHistoryFooter");
        assertEquals(1, presenter.getPage());
    }

    @Test
    public void tasksWithEventsFirstPage() {
        Recorder<TaskEventsContract.View> v = view(TaskEventsContract.View.class);
        TaskEventsPresenter presenter = new TaskEventsPresenter();
        presenter.init(context, v.view);
        // Page 1 of the events list with a 0 filter and null bounds must hold entries.
        presenter.taskEvents(lifeful, true, false, 0, null, null);
        Object[] page = v.await("showTaskEvents");
        assertEquals(1, page[0]);
        assertFalse(((List<?>) page[3]).isEmpty());
    }

    @Test
    public void revokedShareLeavesTheSharedList() {
        Recorder<TaskSharedContract.View> v = view(TaskSharedContract.View.class);
        TaskSharedPresenter presenter = new TaskSharedPresenter();
        presenter.init(context, v.view);
        presenter.taskShared(lifeful, true, false, 0, null, null, null, null, 0, 0);
        // The shared list size is taken before revoking task 102 and must drop by one on the next
        // refresh.
        int before = ((List<?>) v.await("showTaskShared")[3]).size();

        presenter.revoke(lifeful, 102, 0);
        v.await("showRevokeShared");
        v.calls.clear();
        presenter.taskShared(lifeful, true, false, 0, null, null, null, null, 0, 0);
        assertEquals(before - 1, ((List<?>) v.await("showTaskShared")[3]).size());
    }

    @Test
    public void systemMessages() {
        Recorder<MsgSystemContract.View> v = view(MsgSystemContract.View.class);
        MsgSystemPresenter presenter = new MsgSystemPresenter();
        presenter.init(context, v.view);
        presenter.systemMsg(lifeful, 1, 10);
        assertFalse(((List<?>) v.first("showMsgSystem")).isEmpty());
    }

    @Test
    public void calendarOfAMonth() {
        Recorder<CalendarContract.View> v = view(CalendarContract.View.class);
        CalendarPresenter presenter = new CalendarPresenter();
        presenter.init(context, v.view);
        // Only the kind of answer is checked, so an empty month also passes.
        presenter.calendar(lifeful, "2026-12");
        assertTrue(v.first("showCalendar") instanceof List);
    }

    @Test
    public void biddingsFirstPage() {
        Recorder<BiddingContract.View> v = view(BiddingContract.View.class);
        BiddingPresenter presenter = new BiddingPresenter();
        presenter.init(context, v.view);
        // Page 1 of size 10 with null filters and descending order must return some biddings.
        presenter.bidding(lifeful, 1, 10, null, 0, 0, null, null, "desc");
        assertFalse(((BiddingBase) v.first("showBidding")).getData().isEmpty());
    }

    @Test
    public void sharedSearchPastTheLastPageIsEmpty() {
        Recorder<TaskSharedSearchContract.View> v = view(TaskSharedSearchContract.View.class);
        TaskSharedSearchPresenter presenter = new TaskSharedSearchPresenter();
        presenter.init(context, v.view);
        // Page 99 of size 10 lies past the last page, so the empty callback is expected.
        presenter.taskShared(lifeful, 99, 10, 0, null, null, null, null, 0, 0);
        v.await("emptyTaskShared");
    }

    @Test
    public void footprintSharedWithTheDriver() {
        Recorder<OneKeyTrackContract.View> v = view(OneKeyTrackContract.View.class);
        OneKeyTrackPresenter presenter = new OneKeyTrackPresenter();
        presenter.init(context, v.view);
        // The arguments 2 and 1401 are passed as given; only that a list comes back is checked.
        presenter.track(lifeful, 2, 1401);
        assertTrue(v.first("showOneKeyTrack") instanceof List);
    }
}

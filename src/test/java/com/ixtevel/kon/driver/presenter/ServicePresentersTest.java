/*
 * Covers presenters that act on shared server state: the footprint is started and stopped, task
 * 101 is shared and its members listed, a bidding offer is taken and the open biddings recounted,
 * and the weather, enterprise, footprint-target and running-footprint lookups are run. Where a
 * write is checked, a second presenter with its own Recorder reads the result back. Each such
 * assertion therefore reflects what the server kept, not only the write's callback. The last test
 * signs in as a second seeded driver and also checks the plate number saved to preferences.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.BiddingAttendContract;
import com.ixtevel.kon.driver.contract.BiddingCountContract;
import com.ixtevel.kon.driver.contract.EnterpriseContract;
import com.ixtevel.kon.driver.contract.OneKeyContract;
import com.ixtevel.kon.driver.contract.OneKeyOnOffContract;
import com.ixtevel.kon.driver.contract.OneKeyTargetContract;
import com.ixtevel.kon.driver.contract.TaskShareContract;
import com.ixtevel.kon.driver.contract.TaskSharedMemberContract;
import com.ixtevel.kon.driver.contract.WeatherContract;
import com.ixtevel.kon.driver.model.entity.CityWeather;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.utils.PrefUtil;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Footprint on/off, sharing a task, bidding and weather, against the server stand-in's seed. */
public class ServicePresentersTest extends ServerTestCase {

    @Test
    public void footprintStartsAndStops() {
        Recorder<OneKeyOnOffContract.View> v = view(OneKeyOnOffContract.View.class);
        OneKeyOnOffPresenter presenter = new OneKeyOnOffPresenter();
        presenter.init(context, v.view);
        presenter.start(lifeful, 0, "沪A12345");
        v.await("showOneKeyOn");
        // stop is issued only after showOneKeyOn has arrived, so it acts on the footprint this
        // start opened.
        presenter.stop(lifeful);
        v.await("showOneKeyOff");
    }

    @Test
    public void sharedTaskListsTheNewMember() {
        Recorder<TaskShareContract.View> v = view(TaskShareContract.View.class);
        TaskSharePresenter presenter = new TaskSharePresenter();
        presenter.init(context, v.view);
        // Shares one task with one phone number, and the trailing null is passed as given. The
        // listing that follows must then hold exactly one member.
        presenter.share(lifeful, Collections.singletonList(101L), Collections.singletonList("13800000003"), null);
        v.await("showTaskShare");

        Recorder<TaskSharedMemberContract.View> members = view(TaskSharedMemberContract.View.class);
        TaskSharedMemberPresenter list = new TaskSharedMemberPresenter();
        list.init(context, members.view);
        list.sharedMember(lifeful, 101);
        assertEquals(1, ((List<?>) members.first("showSharedMember")).size());
    }

    /**
     * Reads the open-bidding count, which showBiddingCount hands over as a String, hence the
     * string comparisons.
     */
    private String openBiddings() {
        Recorder<BiddingCountContract.View> v = view(BiddingCountContract.View.class);
        BiddingCountPresenter presenter = new BiddingCountPresenter();
        presenter.init(context, v.view);
        presenter.biddingCount(lifeful);
        return (String) v.first("showBiddingCount");
    }

    @Test
    public void biddingOfferIsTakenAndLeavesTheOpenCount() {
        // The seed has two open biddings, and taking offer 1001 must leave one.
        assertEquals("2", openBiddings());
        Recorder<BiddingAttendContract.View> v = view(BiddingAttendContract.View.class);
        BiddingAttendPresenter presenter = new BiddingAttendPresenter();
        presenter.init(context, v.view);
        // The plate and coordinates go along with the offer, but only the change in the open count
        // is asserted.
        presenter.start(lifeful, 1001, 8000, "沪A12345", 31.2873, 121.1689);
        v.await("showBiddingAttend");
        assertEquals("1", openBiddings());
    }

    @Test
    public void weatherOfACity() {
        Recorder<WeatherContract.View> v = view(WeatherContract.View.class);
        WeatherPresenter presenter = new WeatherPresenter();
        presenter.init(context, v.view);
        presenter.weather(lifeful, "上海市");
        // Checks only that the city has some weather data, not what it says.
        assertFalse(((CityWeather) v.first("showWeather")).getData().isEmpty());
    }

    @Test
    public void enterprisesOfAPlate() {
        Recorder<EnterpriseContract.View> v = view(EnterpriseContract.View.class);
        EnterprisePresenter presenter = new EnterprisePresenter();
        presenter.init(context, v.view);
        presenter.start(lifeful, "沪A12345");
        // Exactly one enterprise is expected for this plate.
        assertEquals(1, ((List<?>) v.first("showEnterprise")).size());
    }

    @Test
    public void footprintTargetIsAdded() {
        Recorder<OneKeyTargetContract.View> v = view(OneKeyTargetContract.View.class);
        OneKeyTargetPresenter presenter = new OneKeyTargetPresenter();
        presenter.init(context, v.view);
        // Both leading arguments are null and only the phone number is given.
        presenter.add(lifeful, null, null, "13800000003");
        v.await("showOneKeyAdd");
    }

    @Test
    public void runningFootprintKeepsItsPlate() {
        // Replaces the token stored by the setup, so this presenter talks to the server as the
        // second driver.
        signIn("token-driver-2");
        Recorder<OneKeyContract.View> v = view(OneKeyContract.View.class);
        OneKeyPresenter presenter = new OneKeyPresenter();
        presenter.init(context, v.view);
        presenter.oneKey(lifeful);
        assertEquals(1, ((OneKeyBase) v.first("showOneKey")).getStatus());
        // Besides the view callback, the presenter must save the running footprint's plate to
        // preferences.
        assertEquals("浙A66881", PrefUtil.getPlateNumber(context));
    }
}

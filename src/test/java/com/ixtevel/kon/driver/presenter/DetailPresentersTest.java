/*
 * Fetches one seeded record per presenter and checks one field, or only that the callback arrived
 * with something. Each test binds a presenter to a Recorder's view, makes a single request and
 * reads the first call of its named callback. Two checks go past the view: the profile must also
 * be kept in preferences through PrefJsonUtil, and the goods presenter, which has no view, is
 * judged only by the tables it fills in DBManager.
 */
package com.ixtevel.kon.driver.presenter;

import com.ixtevel.kon.driver.contract.BiddingDetailContract;
import com.ixtevel.kon.driver.contract.DriverDetailContract;
import com.ixtevel.kon.driver.contract.EnterpriseDetailContract;
import com.ixtevel.kon.driver.contract.GoodsDetailContract;
import com.ixtevel.kon.driver.contract.GroupMemberContract;
import com.ixtevel.kon.driver.contract.ProfileContract;
import com.ixtevel.kon.driver.contract.TaskDetailContract;
import com.ixtevel.kon.driver.contract.TaskTrackContract;
import com.ixtevel.kon.driver.contract.VersionContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.model.entity.TaskDetail;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** One record each: task, driver, goods, enterprise, bidding, group, profile, track, version. */
public class DetailPresentersTest extends ServerTestCase {

    @Test
    public void taskDetail() {
        Recorder<TaskDetailContract.View> v = view(TaskDetailContract.View.class);
        TaskDetailPresenter presenter = new TaskDetailPresenter();
        presenter.init(context, v.view);
        // Task 101 is asked for with a second argument of 0, and its seeded name must come back.
        presenter.taskDetail(lifeful, 101, 0);
        assertEquals("五金配件", ((TaskDetail) v.first("showTaskDetail")).getName());
    }

    @Test
    public void driverOfATask() {
        Recorder<DriverDetailContract.View> v = view(DriverDetailContract.View.class);
        DriverDetailPresenter presenter = new DriverDetailPresenter();
        presenter.init(context, v.view);
        // The driver is looked up by task 101, not by a driver id; any non-null answer passes.
        presenter.driverDetail(lifeful, 101);
        assertNotNull(v.first("showDriverDetail"));
    }

    @Test
    public void goodsDetail() {
        Recorder<GoodsDetailContract.View> v = view(GoodsDetailContract.View.class);
        GoodsDetailPresenter presenter = new GoodsDetailPresenter();
        presenter.init(context, v.view);
        // Goods 5101 only needs to arrive; no field is checked.
        presenter.goodsDetail(lifeful, 5101);
        assertNotNull(v.first("showGoodsDetail"));
    }

    @Test
    public void enterpriseDetail() {
        Recorder<EnterpriseDetailContract.View> v = view(EnterpriseDetailContract.View.class);
        EnterpriseDetailPresenter presenter = new EnterpriseDetailPresenter();
        // Unlike the others, this presenter is bound with initView and asked with
        // getEnterpriseDetail.
        presenter.initView(context, v.view);
        presenter.getEnterpriseDetail(lifeful, 801);
        assertEquals("顺达物流有限公司", ((Enterprise) v.first("showEnterpriseDetail")).getName());
    }

    @Test
    public void biddingDetail() {
        Recorder<BiddingDetailContract.View> v = view(BiddingDetailContract.View.class);
        BiddingDetailPresenter presenter = new BiddingDetailPresenter();
        presenter.init(context, v.view);
        // The bidding is loaded by start with bidding 1001 rather than by a separate fetch method.
        presenter.start(lifeful, 1001);
        assertNotNull(v.first("showBiddingDetail"));
    }

    @Test
    public void membersOfAGroup() {
        Recorder<GroupMemberContract.View> v = view(GroupMemberContract.View.class);
        GroupMemberPresenter presenter = new GroupMemberPresenter();
        presenter.init(context, v.view);
        presenter.groupMember(lifeful, 701);
        // Seeded group 701 must list two members.
        assertEquals(2, ((List<?>) v.first("showGroupMember")).size());
    }

    @Test
    public void profileIsShownAndKept() {
        Recorder<ProfileContract.View> v = view(ProfileContract.View.class);
        ProfilePresenter presenter = new ProfilePresenter();
        presenter.init(context, v.view);
        presenter.profile(lifeful);
        assertEquals("老张", ((UserProfile) v.first("showProfile")).getNickname());
        // Reading the same nickname back from preferences shows the profile was kept, not only
        // shown.
        assertEquals("老张", PrefJsonUtil.getProfile(context).getNickname());
    }

    @Test
    public void trackOfATask() {
        Recorder<TaskTrackContract.View> v = view(TaskTrackContract.View.class);
        TaskTrackPresenter presenter = new TaskTrackPresenter();
        presenter.init(context, v.view);
        // Task 102 is asked for with false as the second argument; only a non-null track is
        // required.
        presenter.taskTrack(lifeful, 102, false);
        assertNotNull(v.first("showTaskTrack"));
    }

    @Test
    public void newerVersionIsOffered() {
        Recorder<VersionContract.View> v = view(VersionContract.View.class);
        VersionPresenter presenter = new VersionPresenter();
        presenter.init(context, v.view);
        presenter.versionCheck(lifeful);
        // The offered version must carry code 210.
        assertEquals(210, ((Version) v.first("showVersion")).getVer_code());
    }

    @Test
    public void goodsNamesAreStoredForTheTaskPages() {
        // GoodsPresenter takes no view, so the test polls the store until all four tables hold the
        // expected entries, looked up by ids 2, 2, 1 and 5.
        GoodsPresenter presenter = new GoodsPresenter();
        presenter.init(context);
        presenter.goods();
        until("goods tables not stored", () -> "易碎品".equals(DBManager.getGoodsType(2)) && "托盘".equals(DBManager.getPackageType(2))
                && DBManager.getPackageMaterials(1) != null && "冷藏".equals(DBManager.getGoodsProtections(5)));
    }
}

package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmokeT10Test {
    void run(Class<? extends Activity> c, Intent i) throws Exception {
        StubServer.reset();
        Token token = new Token();
        token.setAccess_token("token-driver-1");
        token.setUid(1);
        PrefJsonUtil.setToken(RuntimeEnvironment.getApplication(), token);
        i.setClass(RuntimeEnvironment.getApplication(), c);
        try {
            Robolectric.buildActivity(c, i).setup();
            for (int k = 0; k < 100; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
            System.out.println("SMOKE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + c.getSimpleName());
            t.printStackTrace(System.out);
        }
    }
    @Test public void all() throws Exception {
        run(BiddingActivity.class, new Intent().putExtra("bidding_status", 1));
        run(BiddingSearchActivity.class, new Intent());
        run(BiddingSearchResultActivity.class, new Intent().putExtra("type", 0).putExtra("bidding_info", "钢材"));
        run(BiddingDetailActivity.class, new Intent().putExtra("id", 801L).putExtra("bidding_id", 1001L).putExtra("bidding_no", "RFQ20261217001"));
        run(PlateNumberActivity.class, new Intent());
        run(OneKeyActivity.class, new Intent());
        run(OneKeyTrackActivity.class, new Intent().putExtra("id", 2L).putExtra("share_id", 1401L));
        run(LocationActivity.class, new Intent());
        run(AddressMapActivity.class, new Intent().putExtra("type", 10).putExtra("city", "上海市").putExtra("address", "上海市嘉定区安亭镇墨玉路88号"));
    }
}

/*
 * Drives the screens reached from settings, personal and home under Robolectric against the stub
 * server, each test reset to its seed and signed in as driver 1 before it runs. Most tests start a
 * screen with Screens.start, click a view and follow the intent the screen sent with Screens.next,
 * then wait for texts the server's answers put on screen. The open helper chains these steps:
 * click, run the main looper so posted work runs, then start the newest app screen from its
 * intent. Other tests build the caller's intent with its extras by hand, or check stored settings
 * and the token after a click.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.model.entity.Enterprise;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens the settings, personal and home screens open, each from its caller's intent. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Each test begins from the server's seed data with a month-long token for driver 1, so
     * screens that call the server are signed in.
     */
    @Before
    public void signedIn() {
        StubServer.reset();
        Screens.signIn();
    }

    /**
     * Screens.next skips intents with no component and fails when none names an app screen, so
     * open fails if the click starts nothing.
     */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        Screens.idle();
        return Screens.next(from);
    }

    @Test
    public void aboutOpensHelpPagesAndTheContactNumber() throws IOException {
        Activity about = open(Screens.start(SettingActivity.class), R.id.tv_about);
        Activity help = open(about, R.id.tv_help);
        // The help screen is checked by the address its web view loaded; the about page further
        // down is checked by the title the server serves for it.
        String url = shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/www/static/app/android/help_zjb_catalog.html"));
        // Runs what the previous screen posted on the main looper before the about screen takes
        // its next click.
        Screens.idle();
        assertEquals("关于我们", Screens.pageTitle(open(about, R.id.tv_about)));
        Screens.idle();
        Activity contact = open(about, R.id.tv_contact);
        assertTrue(contact instanceof AppContactActivity);
        Screens.awaitText(contact, "客服电话（点击拨打）");
    }

    @Test
    public void voiceAndLockScreenSwitchesKeepTheirSettings() {
        SettingActivity settings = Screens.start(SettingActivity.class);
        // The stored flags are read before clicking, so the test holds whichever way the
        // preferences start; each click must flip its own flag.
        boolean voice = PrefUtil.getVoice(settings), lock = PrefUtil.getLockScreen(settings);
        settings.findViewById(R.id.sc_voice).performClick();
        settings.findViewById(R.id.sc_lock).performClick();
        assertEquals(!voice, PrefUtil.getVoice(settings));
        assertEquals(!lock, PrefUtil.getLockScreen(settings));
    }

    @Test
    public void qrcodeShowsTheSignedInDriver() {
        Screens.start(MainActivity.class);
        Screens.awaitText(Screens.start(QrcodeActivity.class), "老张");
    }

    @Test
    public void enterprisesOfThePlateArePickedAndGivenBack() {
        Intent intent = new Intent(Screens.app(), EnterprisesSelectActivity.class).putExtra("plate_number", "沪A12345");
        EnterprisesSelectActivity select = Screens.start(EnterprisesSelectActivity.class, intent);
        Screens.awaitText(select, "顺达物流有限公司");
        // The OK button stays disabled until a row is picked.
        assertFalse("nothing picked yet", select.findViewById(R.id.btn_ok).isEnabled());
        RecyclerView list = (RecyclerView) select.findViewById(R.id.select_view);
        // The list has no size in the test window, so it is measured unconstrained and laid out to
        // a 1000 by 1000 box by hand, which gives it a first row view to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        select.findViewById(R.id.btn_ok).performClick();
        // The picked enterprises come back in the result intent under the "parcelable" extra.
        ArrayList<Enterprise> picked = shadowOf(select).getResultIntent().getParcelableArrayListExtra("parcelable");
        assertEquals("顺达物流有限公司", picked.get(0).getName());
    }

    @Test
    public void enterpriseScreensShowTheEnterprise() {
        // The bundle holds what the caller passes: id 801 plus the name, number and type the info
        // screen shows; the name line is matched with its full-width space label.
        Bundle info = new Bundle();
        info.putLong("id", 801);
        info.putString("name", "顺达物流有限公司");
        info.putString("eno", "E801");
        info.putString("type", "物流公司");
        Activity screen = Screens.start(EnterpriseInfoActivity.class, new Intent(Screens.app(), EnterpriseInfoActivity.class).putExtras(info));
        Screens.awaitText(screen, "名　称：顺达物流有限公司");

        // The pay screen gets only the id, put as a long.
        screen = Screens.start(EnterprisePayActivity.class, new Intent(Screens.app(), EnterprisePayActivity.class).putExtra("id", 801L));
        Screens.awaitText(screen, "企业收款码");
    }

    @Test
    public void avatarAndWechatEntryOpen() {
        // The avatar points at an image on the local server's port 18086; the test checks only
        // that the screen does not finish on start.
        Intent avatar = new Intent(Screens.app(), ImageAvatarReviewActivity.class).putExtra("url", "http://127.0.0.1:18086/www/img/avatar1.png");
        assertFalse(Screens.start(ImageAvatarReviewActivity.class, avatar).isFinishing());
        Screens.start(WXEntryActivity.class);
    }

    @Test
    public void signedInElsewhereLogsOutToSignIn() {
        // The dialog is started as the kick-out notice, with source 0 and the message in msg_2.
        Intent kickout = new Intent(Screens.app(), DialogActivity.class).putExtra("source", 0).putExtra("msg_2", "已通过其它设备登录");
        DialogActivity dialog = Screens.start(DialogActivity.class, kickout);
        Screens.awaitText(dialog, "已通过其它设备登录");
        assertTrue(open(dialog, R.id.close) instanceof LoginActivity);
        // Closing the notice must also leave no stored token.
        assertNull(PrefJsonUtil.getToken(dialog));
    }

    @Test
    public void navigationLeadsToSignIn() {
        assertTrue(open(Screens.start(NavigationActivity.class), R.id.go) instanceof LoginActivity);
    }
}

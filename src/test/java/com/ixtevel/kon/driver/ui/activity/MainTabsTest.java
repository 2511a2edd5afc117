/*
 * Robolectric tests that reset the StubServer, sign in, start MainActivity and check each
 * bottom-navigation tab: the home tab's counts, shortcuts, help rows and photo-type dialog, then
 * the calendar, messages and personal tabs. Before each test the JVM's default time zone is moved
 * so the local clock reads noon, and it is put back after each test. Every assertion reads values
 * from the seeded server data, so the order reset, sign-in, start must hold.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.utils.NumberUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four tabs, each filled from the stand-in for seed driver 1. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private MainActivity main;
    private TimeZone zone;

    @Before
    public void signedIn() {
        // the seed's deliveries (2.5 h and 29 h ago) miss yesterday from 02:30 to 05:00: the tabs read the day at noon
        zone = TimeZone.getDefault();
        // The current hour on the UTC clock, 0 to 23, which the offset below cancels out.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Picks an offset from -12 to +11 so that UTC hour plus offset is 12. At 03 UTC, (12 - 3 +
        // 36) % 24 - 12 = 9, giving GMT+9. At 20 UTC it gives GMT-8.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (12 - utcHour + 36) % 24 - 12)));
        // Reset before sign-in so each test sees only the seed data and nothing an earlier test
        // sent.
        StubServer.reset();
        Screens.signIn();
        main = Screens.start(MainActivity.class);
    }

    @After
    public void zoneBack() {
        // Without this, later test classes in the same JVM would keep the noon-shifted zone.
        TimeZone.setDefault(zone);
    }

    /**
     * Selects a tab through the bottom navigation, not the pager. The assertion then proves the
     * navigation moved the ViewPager.
     */
    private void tab(int position) {
        AHBottomNavigation navigation = (AHBottomNavigation) main.findViewById(R.id.bottom_navigation);
        navigation.setCurrentItem(position);
        Screens.idle();
        assertEquals(position, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void homeShowsTheTaskCountsAndBiddingsItsShortcutsOpenTheirScreens() throws IOException {
        Screens.awaitText(main, "2条询价");
        Screens.awaitText(main, "待提货");

        // the home tab's requests and answers, counted as this month's one row
        main.findViewById(R.id.tv_data_usage).performClick();
        Screens.idle();
        Activity usage = Screens.next(main);
        // Read under the shifted default zone, so the year and month are those at local noon, the
        // same as the screen uses.
        Calendar now = Calendar.getInstance();
        Screens.awaitText(usage, now.get(Calendar.YEAR) + "年");
        // Calendar.MONTH counts from 0, so 1 is added to match the screen's month label.
        Screens.awaitText(usage, (now.get(Calendar.MONTH) + 1) + "月");
        StickyListHeadersListView months = (StickyListHeadersListView) usage.findViewById(R.id.list_view);
        // One row for the single month with recorded traffic.
        assertEquals(1, months.getAdapter().getCount());
        // The home tab's requests must already have been counted, at over 1000, by the time the
        // screen opened.
        assertTrue(DBManager.getDataUsage(0, 0) > 1000);
        main.findViewById(R.id.tv_more_help).performClick();
        Screens.idle();
        Activity help = Screens.next(main);
        // The shadow WebView records the last loaded URL, so this checks that the help page comes
        // from the local StubServer on port 18086.
        assertEquals("http://127.0.0.1:18086/www/static/app/android/help_zjb_catalog.html",
                shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("帮助", Screens.pageTitle(help));
    }

    /**
     * Taps a help row, runs pending work, and returns the title of the screen that row started.
     */
    private String helpPage(int row) throws IOException {
        main.findViewById(row).performClick();
        Screens.idle();
        return Screens.pageTitle(Screens.next(main));
    }

    @Test
    public void homeHelpRowsOpenTheirPages() throws IOException {
        assertEquals("操作指南", helpPage(R.id.ll_operation_guide));
        assertEquals("扫码交接", helpPage(R.id.ll_scan));
        assertEquals("竞价", helpPage(R.id.ll_bidding));
        assertEquals("一键定位", helpPage(R.id.ll_one_key));
    }

    @Test
    public void homePhotoTypeDialogClosesOnBackRightAfterItOpens() {
        main.findViewById(R.id.tv_upload_photo).performClick();
        Screens.idle();
        // Robolectric keeps the most recently shown dialog, which is the one the click opened.
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        // back before the icons' animators exist: the exit spin still runs and closes the dialog
        types.onBackPressed();
        // Advances the main looper's clock by two seconds so the exit animation can run to its end
        // and dismiss the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(types.isShowing());
    }

    @Test
    public void calendarShowsTheDaysPickupsAndDeliveries() {
        tab(1);
        Screens.awaitText(main, "提2");
        Screens.awaitText(main, "送1");
    }

    @Test
    public void messagesShowTheConversations() {
        tab(2);
        Screens.awaitText(main, "好的，到了给我打电话。");
    }

    @Test
    public void personalShowsTheProfile() {
        tab(3);
        Screens.awaitText(main, "老张");
        final TextView contacts = (TextView) main.findViewById(R.id.tv_contact_count);
        final TextView rank = (TextView) main.findViewById(R.id.tv_rank);
        // The regex "0?" matches only "" or "0", so the wait ends once a real contact count and a
        // percentage have both loaded.
        Screens.await("contact count and rank", () -> !contacts.getText().toString().matches("0?") && rank.getText().toString().endsWith("%"));
        // yesterday's kilometres against 500 a day, in percent (216 km give 43.2%)
        long km = Long.parseLong(((TextView) main.findViewById(R.id.tv_kilo)).getText().toString().replace("公里", ""));
        // km / 500 * 100 reduces to km / 5, and it goes through the same formatting helper as the
        // screen's text, so the suffixed strings must match exactly.
        assertEquals(NumberUtil.subZeroAndDot(String.valueOf(km / 5f)) + "%", rank.getText().toString());
    }
}

/*
 * Runs the driver's main screen: four tabs (home, schedule, messages, profile) whose pages sit in
 * a view pager driven by a bottom navigation bar. onCreate sets up the profile and version
 * presenters, and initView uses them to check the profile and app version, prompts about GPS,
 * starts the notification service, syncs contacts and builds the tabs and pages. Tab taps,
 * onNewIntent and the conversation-update broadcast all act on the same bottom bar, and
 * currentPosition records the selected tab. ConversationService and the broadcast receiver are
 * live only between onStart and onStop.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.app.KonApplication;
import com.ixtevel.kon.driver.contract.VersionContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.presenter.ProfilePresenter;
import com.ixtevel.kon.driver.presenter.VersionPresenter;
import com.ixtevel.kon.driver.service.ConversationService;
import com.ixtevel.kon.driver.service.NotificationService;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseFragmentAdapter;
import com.ixtevel.kon.driver.ui.fragment.CalendarFragment;
import com.ixtevel.kon.driver.ui.fragment.HomeFragment;
import com.ixtevel.kon.driver.ui.fragment.MessageFragment;
import com.ixtevel.kon.driver.ui.fragment.PersonalFragment;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.GPSUtil;
import com.ixtevel.kon.driver.utils.ServiceUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements VersionContract.View {

    private Context context;
    private Activity activity;
    private ProfilePresenter presenter;
    private VersionPresenter versionPresenter;
    /**
     * Index of the current tab; it starts at 0, matching the home tab, and the tab listener
     * compares against it to tell a reselection from a switch.
     */
    private int currentPosition;
    private UpdateReceiver receiver;
    private IntentFilter filter;
    private HomeFragment homeFragment;
    private CalendarFragment calendarFragment;
    private PersonalFragment personalFragment;

    @Bind(R.id.view_pager)
    AHBottomNavigationViewPager viewPager;
    @Bind(R.id.bottom_navigation)
    AHBottomNavigation bottomNavigation;

    /**
     * Bar items are added in the same order as the fragments list, so a bar position is also the
     * pager page index.
     */
    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new ProfilePresenter();
        presenter.init(context);

        versionPresenter = new VersionPresenter();
        versionPresenter.initView(context, this);
    }

    @Override
    public void initView() {
        GPSUtil.toggleOpenOrCloseGPS(context);
        GPSUtil.openGpsDialog(activity);
        // The profile and version checks report back through callbacks; the version result arrives
        // in showVersion or showNoVersion.
        presenter.profileDirect(this);
        versionPresenter.versionCheck(this);

        ServiceUtil.start(context, NotificationService.class);

        ContactPresenter contactPresenter = new ContactPresenter();
        contactPresenter.init(context);
        contactPresenter.contactDirect();

        // The receiver and filter are only created here, while onStart registers them, so initView
        // must have run before onStart or registerReceiver gets nulls.
        receiver = new UpdateReceiver();
        filter = new IntentFilter();
        filter.addAction("com.ixtevel.kon.driver.update.conversation");

        homeFragment = HomeFragment.newInstance();
        calendarFragment = CalendarFragment.newInstance();
        MessageFragment messageFragment = MessageFragment.newInstance();
        personalFragment = PersonalFragment.newInstance();

        AHBottomNavigationItem home_bottom =
                new AHBottomNavigationItem(R.string.navigation_tab_homepage, R.drawable.home_toolbar, R.color.white);
        AHBottomNavigationItem calendar_bottom =
                new AHBottomNavigationItem(R.string.navigation_tab_schedule, R.drawable.calendar_toolbar, R.color.white);
        AHBottomNavigationItem message_bottom =
                new AHBottomNavigationItem(R.string.navigation_tab_message, R.drawable.message_toolbar, R.color.white);
        AHBottomNavigationItem profile_bottom =
                new AHBottomNavigationItem(R.string.navigation_tab_profile, R.drawable.people_toolbar, R.color.white);
        bottomNavigationItems.add(home_bottom);
        bottomNavigationItems.add(calendar_bottom);
        bottomNavigationItems.add(message_bottom);
        bottomNavigationItems.add(profile_bottom);
        bottomNavigation.addItems(bottomNavigationItems);

        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        //set default background color
        bottomNavigation.setDefaultBackgroundColor(Color.parseColor("#FEFEFE"));
        bottomNavigation.setAccentColor(Color.parseColor("#1E8CF0"));
        bottomNavigation.setInactiveColor(Color.parseColor("#949494"));
        // Badge background and badge text share one color, so the string set by UpdateReceiver is
        // not readable on the badge.
        bottomNavigation.setNotificationBackgroundColor(Color.parseColor("#FE5652"));
        bottomNavigation.setNotificationTextColor(Color.parseColor("#FE5652"));
        //disable color change
        bottomNavigation.setColored(false);
        bottomNavigation.setUseElevation(false);
        bottomNavigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                // Tapping the schedule tab while it is already shown makes the calendar return to
                // the current month instead of changing pages. Reselecting any other tab falls
                // through and sets the pager to the page it already shows.
                if (position == currentPosition && position == 1) {
                    calendarFragment.backToCurrentMonth();
                } else {
                    // Analytics are sent only when the tab really changes, for example a switch
                    // from tab 0 to tab 3 sends the user path once.
                    if (position != currentPosition) {
                        currentPosition = position;
                        sendGoogleAnalytics();
                    }
                    // Passing false switches pages without the scroll animation.
                    viewPager.setCurrentItem(position, false);
                }
                return true;
            }
        });

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(calendarFragment);
        fragments.add(messageFragment);
        fragments.add(personalFragment);

        // A limit of 4 is more than the three pages that sit off screen, so no tab's fragment is
        // torn down when the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new BaseFragmentAdapter(this.getSupportFragmentManager(), fragments));
    }

    /**
     * Maps currentPosition to a screen path for KonApplication.sendScreenName. A position outside
     * 0 to 3 leaves name null, and that null is passed on unchanged.
     */
    private void sendGoogleAnalytics() {
        String name = null;
        switch (currentPosition) {
            case 0:
                name = "/in/androidD/home";
                break;
            case 1:
                name = "/in/androidD/daily";
                break;
            case 2:
                name = "/in/androidD/message";
                break;
            case 3:
                name = "/in/androidD/user";
                break;
        }
        ((KonApplication) getApplication()).sendScreenName(name);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A type extra of 1 selects the home tab. Any other value, including a missing extra (read
        // as 0), selects the position extra, which defaults to 2 (messages). It then restarts
        // ConversationService and, when a nonzero id extra is present, opens ChatActivity with the
        // same extras. For example, type 0 with id 42 shows the messages tab and opens the chat.
        int type = intent.getIntExtra("type", 0);
        if (type == 1) {
            bottomNavigation.setCurrentItem(0);
        } else {
            int position = intent.getIntExtra("position", 2);
            bottomNavigation.setCurrentItem(position);

            // Stopping before starting restarts the service instead of leaving an already running
            // instance untouched.
            ServiceUtil.stop(context, ConversationService.class);
            ServiceUtil.start(context, ConversationService.class);

            long msg_id = intent.getLongExtra("id", 0);
            if (msg_id != 0) {
                StartActivityUtil.start(this, ChatActivity.class, intent.getExtras());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Starts the service and registers the receiver, paired with the stop and unregister in
        // onStop, so badge updates arrive only while the activity is started.
        ServiceUtil.start(context, ConversationService.class);
        registerReceiver(receiver, filter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        ServiceUtil.stop(context, ConversationService.class);
        unregisterReceiver(receiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so it
        // stays alive with its tab state.
        moveTaskToBack(true);
    }

    @Override
    public void showVersion(Version data) {
        // The dialog title is formatted with the new version number, and the description and
        // download url come from the same Version.
        DialogUtil.updatingVersion(context, activity,
                getString(R.string.dialog_version_update, data.getVersion()),
                data.getVer_desc(), data.getUrl());
    }

    @Override
    public void showNoVersion() {
        // When the check finds no new version, DialogUtil.mockLocation is shown in place of the
        // update dialog.
        DialogUtil.mockLocation(context, activity);
    }

    /**
     * Loading and failure of the version check produce no UI here.
     */
    @Override
    public void loadingVersion() {

    }

    @Override
    public void networkErrorVersion() {

    }

    @Override
    public void errorVersion(String error) {

    }

    /**
     * Refreshes the messages tab badge when the conversation-update broadcast arrives, reading the
     * unread count from the local database.
     */
    class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast with no action is ignored, since switching on a null string would throw.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "com.ixtevel.kon.driver.update.conversation":
                    int count = DBManager.getUnreadConversationTopCount(UserUtil.getUserId(context));
                    // The badge goes on tab 2 (messages). Any unread count above zero, for example
                    // 3, sets the fixed text "0", and a count of 0 sets an empty string, which
                    // clears the badge.
                    bottomNavigation.setNotification(count > 0 ? "0" : "", 2);
                    break;
            }
        }
    }
}

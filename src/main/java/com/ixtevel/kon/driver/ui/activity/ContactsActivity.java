/*
 * Hosts a three-tab contacts screen (contacts, friends, groups) over a NoScrollViewPager and acts
 * as the view side of ContactPresenter. onCreate binds views and hands itself to
 * presenter.initView. initView, which the contract requires, builds the fragments, picks the
 * starting tab from the "source" extra and asks the presenter for contactInit. The position field
 * records the current tab, and tab clicks, the toolbar scroll-to-top, menu actions and presenter
 * callbacks all branch on it. Presenter callbacks show or dismiss the loading dialog and refresh a
 * contact list.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.ContactContract;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseFragmentAdapter;
import com.ixtevel.kon.driver.ui.fragment.ContactsFragment;
import com.ixtevel.kon.driver.ui.fragment.GroupFragment;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.NoScrollViewPager;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity implements ContactContract.View {

    private Activity activity;
    /**
     * Application context, used for colours and toasts; activity holds the Activity for the dialog
     * and for navigation.
     */
    private Context context;
    /**
     * Selected tab: 0 is contacts, 1 is friends, 2 is groups. Every branch below reads this field
     * instead of asking the pager, so it must be updated together with the pager's current item.
     */
    private int position;
    private ContactsFragment contactsFragment;
    private ContactsFragment friendsFragment;
    /**
     * Created eagerly, unlike the two contact fragments, which exist only after initView runs.
     */
    private GroupFragment groupFragment = new GroupFragment();
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_contacts)
    TextView tvContacts;
    @Bind(R.id.tv_friends)
    TextView tvFriends;
    @Bind(R.id.tv_groups)
    TextView tvGroups;
    @Bind(R.id.iv_arrow_contacts)
    ImageView ivArrowContacts;
    @Bind(R.id.iv_arrow_friends)
    ImageView ivArrowFriends;
    @Bind(R.id.iv_arrow_groups)
    ImageView ivArrowGroups;
    @Bind(R.id.view_pager)
    NoScrollViewPager viewPager;
    //MVP
    private ContactPresenter presenter;
    //Loading dialog
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new ContactPresenter();
        // The dialog and fragments are created only in initView, so any callback that uses them
        // depends on initView having run.
        presenter.initView(context, this);
    }


    @Override
    public void initView() {
        setToolbar(toolbar, R.string.title_contact);
        // A missing extra gives tab 0. A value other than 0, 1 or 2 matches no case below, so no
        // tab styling is applied.
        position = getIntent().getIntExtra("source", 0);
        dialog = new LoadingDialog(activity);
        List<Fragment> fragments = new ArrayList<>();
        // Both list tabs use ContactsFragment and differ only in the argument to newInstance,
        // which matches their tab index.
        contactsFragment = ContactsFragment.newInstance(0);
        friendsFragment = ContactsFragment.newInstance(1);
        fragments.add(contactsFragment);
        fragments.add(friendsFragment);
        fragments.add(groupFragment);
        // A limit of 3 keeps all three pages alive, so the fragment fields stay attached while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // Each case moves the pager without animation, colours the chosen label black and the
        // others secondary, and shows only the chosen arrow; onClick repeats the same pattern.
        switch (position) {
            case 0:
                viewPager.setCurrentItem(0, false);
                tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                ivArrowContacts.setVisibility(View.VISIBLE);
                ivArrowFriends.setVisibility(View.INVISIBLE);
                ivArrowGroups.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewPager.setCurrentItem(1, false);
                tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                ivArrowContacts.setVisibility(View.INVISIBLE);
                ivArrowFriends.setVisibility(View.VISIBLE);
                ivArrowGroups.setVisibility(View.INVISIBLE);
                break;
            case 2:
                viewPager.setCurrentItem(2, false);
                tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                ivArrowContacts.setVisibility(View.INVISIBLE);
                ivArrowFriends.setVisibility(View.INVISIBLE);
                ivArrowGroups.setVisibility(View.VISIBLE);
                break;
        }
        // Called once the fragments exist; showContactInit, below, dereferences both contact
        // fragments.
        presenter.contactInit(this);
    }

    @OnClick({R.id.toolbar, R.id.rl_contacts, R.id.rl_friends, R.id.rl_groups})
    void onClick(View v) {
        // One handler serves the toolbar and the three tab rows, told apart by view id.
        switch (v.getId()) {
            case R.id.toolbar:
                //滑动到顶部
                switch (position) {
                    case 0:
                        contactsFragment.scrollToTop();
                        break;
                    case 1:
                        friendsFragment.scrollToTop();
                        break;
                    case 2:
                        groupFragment.scrollToTop();
                        break;
                }
                break;
            case R.id.rl_contacts:
                // The guard makes a tap on the already-selected tab do nothing. Switching logs the
                // tag, updates position, moves the pager and refreshes that tab's contact list.
                if (position != 0) {
                    setGoogleTag("/in/androidD/contact/contact");
                    position = 0;
                    viewPager.setCurrentItem(position, false);
                    contactsFragment.refresh();
                    tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                    tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    ivArrowContacts.setVisibility(View.VISIBLE);
                    ivArrowFriends.setVisibility(View.INVISIBLE);
                    ivArrowGroups.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_friends:
                if (1 != position) {
                    setGoogleTag("/in/androidD/contact/friend");
                    position = 1;
                    viewPager.setCurrentItem(position, false);
                    friendsFragment.refresh();
                    tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                    tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    ivArrowContacts.setVisibility(View.INVISIBLE);
                    ivArrowFriends.setVisibility(View.VISIBLE);
                    ivArrowGroups.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.rl_groups:
                // The groups tab switches without a refresh call, unlike the two contact tabs.
                if (2 != position) {
                    setGoogleTag("/in/androidD/contact/group");
                    position = 2;
                    viewPager.setCurrentItem(position, false);
                    tvContacts.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    tvFriends.setTextColor(ContextCompat.getColor(context, R.color.font_second_color));
                    tvGroups.setTextColor(ContextCompat.getColor(context, R.color.font_black));
                    ivArrowContacts.setVisibility(View.INVISIBLE);
                    ivArrowFriends.setVisibility(View.INVISIBLE);
                    ivArrowGroups.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Toolbar菜单
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        //加载menu文件到布局
        getMenuInflater().inflate(R.menu.menu_contact, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds nothing to the default behaviour.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * 监听菜单
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //点击添加
            case R.id.add_contact:
                // Both contact tabs open the add-contact screen. The groups tab opens
                // ContactsSelectActivity for a result under ReqCode.SELECT_CONTACT, which
                // onActivityResult handles.
                switch (position) {
                    case 0:
                    case 1:
                        StartActivityUtil.start(activity, ContactAddActivity.class);
                        break;
                    case 2:
                        StartActivityUtil.start(activity, ContactsSelectActivity.class, ReqCode.SELECT_CONTACT);
                        break;
                }
                break;
            //点击刷新
            case R.id.refresh_contact:
                // On a contact tab, refresh asks this activity's presenter for contacts, whose
                // outcome arrives through showContact or one of the error methods. On the groups
                // tab it uses the group fragment's own presenter instead.
                switch (position) {
                    case 0:
                    case 1:
                        presenter.contact(this);
                        break;
                    case 2:
                        groupFragment.presenter.group(this);
                        break;
                }
                break;
        }
        // Every item, including the two handled above, also goes to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled; any other result code also skips the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ReqCode.SELECT_CONTACT:
                    // This activity started the request, so the group fragment receives the result
                    // only through this explicit forward.
                    groupFragment.onActivityResult(requestCode, resultCode, data);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showContactInit() {
        // Loads both contact tabs, not only the visible one.
        contactsFragment.getContacts();
        friendsFragment.getContacts();
    }

    /**
     * 通讯录更新成功
     */
    @Override
    public void showContact() {
        // Any position other than 0, including the groups tab, refreshes the friends list.
        dialog.dismiss();
        if (position == 0) {
            contactsFragment.refresh();
        } else {
            friendsFragment.refresh();
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void networkErrorContact() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    /**
     * 通讯录等待栏
     */
    @Override
    public void loadingContact() {
        // Shown here and dismissed by showContact, networkErrorContact and errorContact.
        dialog.show();
    }

    /**
     * 服务器错误
     */
    @Override
    public void errorContact(String error) {
        dialog.dismiss();
        // The raw error string is passed to ErrorHandleUtil.formatError together with the
        // activity.
        ErrorHandleUtil.formatError(activity, error);
    }
}

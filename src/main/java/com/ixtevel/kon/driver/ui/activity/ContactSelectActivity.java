/*
 * Shows the current user's locally stored contacts in a list with sticky headers and a letter side
 * bar, and handles a tap in one of two modes chosen by the "get_contact" intent extra. onCreate
 * binds views and runs initView, which wires the adapter, layout manager and listeners before
 * initContacts loads the list from DBManager. The list field is the adapter's backing data, so
 * every position from a tap or from getPositionForSection indexes that same list. In picker mode a
 * tap returns the contact as a result; otherwise it opens either a contact info screen or
 * MainActivity.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Letter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.ui.adapter.BaseRecyclerAdapter;
import com.ixtevel.kon.driver.ui.adapter.ContactSelectAdapter;
import com.ixtevel.kon.driver.utils.GetContactLetterUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener,
        BaseRecyclerAdapter.OnItemClickListener {

    private Activity activity;
    private ContactSelectAdapter adapter;
    /**
     * Shared with the adapter, so it is mutated in place and followed by notifyDataSetChanged
     * rather than replaced.
     */
    private List<Contact> list = new ArrayList<>();
    private long userId;
    private LinearLayoutManager layout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.side_bar)
    SideBar sideBar;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    @Bind(R.id.loading_view)
    LoadingView loadingView;

    //获取通讯录标志位
    private boolean getContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        activity = this;
        Context context = getApplicationContext();
        setToolbar(toolbar, R.string.title_select_contact);
        setGoogleTag("/in/androidD/contact/contactRadio");
        // Defaults to false, so callers that omit the extra get the open-contact branch of
        // onItemClick rather than picker mode.
        getContact = getIntent().getBooleanExtra("get_contact", false);
        adapter = new ContactSelectAdapter(context, activity, list);
        layout = new LinearLayoutManager(context);
        // The decoration draws its headers from the same adapter, so headers and rows come from
        // one data set.
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layout);
        recyclerView.setAdapter(adapter);
        // The side bar echoes the touched letter into tvLetter and reports it through
        // onTouchingLetterChanged, which is registered two lines below.
        sideBar.setTextView(tvLetter);
        userId = UserUtil.getUserId(context);
        sideBar.setOnTouchingLetterChangedListener(this);
        adapter.setOnItemClickListener(this);
        // Runs last because it needs userId, the adapter and the side bar to be set up first.
        initContacts();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int postion) {

    }

    @Override
    public void onItemClick(int postion) {
        // Picker mode returns id, mobile and avatar url as an OK result, then closes through
        // onBackPressed so the caller's onActivityResult receives them.
        if (getContact) {
            Intent intent = new Intent();
            intent.putExtra("id", list.get(postion).getContact_id());
            intent.putExtra("mobile", list.get(postion).getMobile());
            intent.putExtra("url", list.get(postion).getAvatar_url());
            setResult(Activity.RESULT_OK, intent);
            onBackPressed();
        } else {
            // When DBManager.getConversationTop returns null for this user and contact, the
            // contact info screen opens with the contact id passed as user_id.
            if (DBManager.getConversationTop(userId, list.get(postion).getContact_id()) == null) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", list.get(postion).getContact_id());
                StartActivityUtil.start(activity, ContactInfoActivity.class, bundle);
            } else {
                // Otherwise MainActivity is brought forward with id, name and url. CLEAR_TOP plus
                // SINGLE_TOP reuse an existing MainActivity in the task, delivering the extras to
                // onNewIntent instead of stacking a new instance. This screen then closes.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(postion).getContact_id());
                bundle.putString("name", list.get(postion).getName());
                bundle.putString("url", list.get(postion).getAvatar_url());
                intent.putExtras(bundle);
                intent.setClass(activity, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                onBackPressed();
            }
        }
    }

    private void initContacts() {
        // Clearing first keeps a reload from duplicating entries.
        list.clear();
        list.addAll(DBManager.getContact(userId));
        // For a non-empty result, the side-bar letters are built from the real contacts before a
        // placeholder Contact with letter "footer" is appended, so the placeholder is not in the
        // list the letters are built from.
        if (list.size() > 0) {
            loadingView.setGone();
            initSideBar();
            Contact contact = new Contact();
            contact.setLetter("footer");
            list.add(contact);
        } else {
            // For an empty result, the loading view switches to its no-data state and no footer
            // entry is added.
            loadingView.noData(13, false);
        }
        adapter.notifyDataSetChanged();
    }

    private void initSideBar() {
        if (list.size() > 0) {
            List<Letter> letters = GetContactLetterUtil.getContactsLetter(list);
            sideBar.setVisibility(View.VISIBLE);
            sideBar.setLetters(letters);
            sideBar.invalidate();
        }
    }


    /**
     * 根据字母位置返回item位置(右侧sideBar)
     */
    public int getPositionForSection(char section) {
        // Linear scan that returns the first index whose letter starts with section. Example:
        // letters A, A, B with section 'B' gives 2, and no match gives -1. Each entry's letter
        // must be non-null and non-empty, or getLetter().charAt(0) throws.
        for (int i = 0; i < list.size(); i++) {
            char firstChar = list.get(i).getLetter().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    @OnClick(R.id.toolbar)
    public void onViewClicked() {
        // A toolbar tap scrolls the list back to its first row with no offset.
        layout.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 字母寻找
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched label is used. A result of -1 means no entry
        // starts with that letter, so the list stays where it is.
        int p = getPositionForSection(s.charAt(0));
        if (p >= 0) {
            layout.scrollToPositionWithOffset(p, 0);
        }
    }

}

/*
 * Lets the user pick several contacts from the local database and returns them to the caller as a
 * parcelable list. The full list is grouped by letter and drawn with sticky headers and a letter
 * side bar that jumps to each section. Picked contacts go into selectedList, which both adapters
 * share. Rows are toggled from the main list and removed from a horizontal strip. Every change to
 * the selection goes through resetOk, which updates the OK button's count and enabled state.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.ixtevel.kon.driver.ui.adapter.ContactsSelectAdapter;
import com.ixtevel.kon.driver.ui.adapter.ContactsSelectedAdapter;
import com.ixtevel.kon.driver.utils.GetContactLetterUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.LoadingView;
import com.ixtevel.kon.driver.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

public class ContactsSelectActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, BaseRecyclerAdapter.OnItemClickListener {
    private Context context;
    private ContactsSelectAdapter selectAdapter;
    private ContactsSelectedAdapter selectedAdapter;
    private LinearLayoutManager layout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.select_view)
    RecyclerView selectView;
    @Bind(R.id.selected_view)
    RecyclerView selectedView;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.rl_footer)
    RelativeLayout rlFooter;
    @Bind(R.id.loading_view)
    LoadingView loadingView;
    @Bind(R.id.tv_letter)
    TextView tvLetter;
    @Bind(R.id.side_bar)
    SideBar sideBar;

    private List<Contact> list = new ArrayList<>();
    private List<Contact> selectedList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_select);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/contact/contactCheck");
        context = getApplicationContext();

        setToolbar(toolbar, R.string.title_select_contact);

        // Contacts for the current user are loaded once in onCreate; there is no later reload
        // here.
        list.addAll(DBManager.getContact(UserUtil.getUserId(context)));

        if (list.isEmpty()) {
            // With no contacts, none of the adapters, the layout manager or the side bar listener
            // are set up, so layout stays null.
            loadingView.noData(13, false);
            sideBar.setVisibility(View.GONE);
        } else {
            loadingView.setGone();
            sideBar.setVisibility(View.VISIBLE);

            // Letters are built before the footer placeholder is appended, so the placeholder does
            // not get a side bar entry.
            initSideBar(list);

            // trailing placeholder item rendered as the list footer
            Contact contact = new Contact();
            contact.setLetter("footer");
            list.add(contact);

            selectAdapter = new ContactsSelectAdapter(this, context, list);
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(selectAdapter);
            selectView.addItemDecoration(decoration);
            // The same selectedList instance goes to both adapters, so they always show the same
            // selection.
            selectAdapter.setSelectedList(selectedList);
            layout = new LinearLayoutManager(this);
            selectView.setLayoutManager(layout);
            selectView.setAdapter(selectAdapter);
            selectAdapter.setOnItemClickListener(this);
            sideBar.setTextView(tvLetter);
            sideBar.setOnTouchingLetterChangedListener(this);

            // The button starts disabled and only becomes usable through resetOk once something is
            // picked.
            btnOk.setEnabled(false);
            btnOk.setText(R.string.dialog_ok);
            rlFooter.setVisibility(View.VISIBLE);

            selectedAdapter = new ContactsSelectedAdapter(this, selectedList);
            selectedView.setItemAnimator(new DefaultItemAnimator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            selectedView.setLayoutManager(layoutManager);
            selectedView.setAdapter(selectedAdapter);
            selectedAdapter.setOnItemClickListener(this);
        }
    }

    private List<Letter> initSideBar(List<Contact> list) {
        List<Letter> letters = GetContactLetterUtil.getContactsLetter(list);

        if (letters != null && letters.size() > 0) {
            sideBar.setLetters(letters);
            sideBar.setVisibility(View.VISIBLE);
            sideBar.invalidate();
        }
        return letters;
    }

    /**
     * 根据首字母获取该首字母在列表中第一次出现的位置
     *
     * @param c 首字母
     * @return 首字母在列表中的位置，没有则返回-1
     */
    public int getPositionForSection(char c) {
        // Linear scan that returns the first row whose letter starts with c. It relies on the list
        // being grouped so that this row heads its section.
        for (int i = 0; i < list.size(); i++) {
            char firstChar = list.get(i).getLetter().charAt(0);
            if (firstChar == c) {
                return i;
            }
        }
        return -1;
    }


    private void resetOk() {
        if (selectedList.isEmpty()) {
            btnOk.setText(R.string.dialog_ok);
            btnOk.setEnabled(false);
        } else {
            // Shows the selection size in the button text. For example, 3 picked contacts format
            // ok_count with 3.
            btnOk.setText(context.getString(R.string.ok_count, selectedList.size()));
            btnOk.setEnabled(true);
        }
    }

    @OnClick({R.id.toolbar, R.id.btn_ok})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                // layout is only created when the list is not empty, so tapping the toolbar of an
                // empty screen does nothing.
                if (layout != null) {
                    layout.scrollToPositionWithOffset(0, 0);
                }
                break;
            case R.id.btn_ok:
                if (selectedList.isEmpty()) {
                    ToastUtil.showShortToast(context, R.string.toast_select_contact);
                } else {
                    Intent intent = new Intent();
                    // The raw ArrayList cast satisfies putParcelableArrayListExtra; it works
                    // because selectedList is built as an ArrayList and holds Contact parcelables.
                    intent.putParcelableArrayListExtra("parcelable", (ArrayList) selectedList);
                    setResult(RESULT_OK, intent);
                    // Going back finishes the screen, so the caller receives RESULT_OK with the
                    // picked contacts.
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Only the first character of the touched letter is used; a result of -1 means no section,
        // and the list does not move.
        int position = getPositionForSection(s.charAt(0));
        if (position >= 0) {
            layout.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes selectedList, so this handler serves taps in the selected strip.
        // The main list is fully redrawn so the removed contact's check mark clears.
        selectedList.remove(position);
        selectAdapter.notifyDataSetChanged();
        selectedAdapter.notifyItemRemoved(position);
        resetOk();
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        ImageView ivCheck = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        // contains and indexOf compare contacts with equals, so a contact counts as selected only
        // if it matches an entry already in selectedList.
        if (selectedList.contains(list.get(position))) {
            ivCheck.setImageResource(R.drawable.ic_contact_default);
            int index = selectedList.indexOf(list.get(position));
            selectedList.remove(index);
            selectedAdapter.notifyItemRemoved(index);
        } else {
            ivCheck.setImageResource(R.drawable.ic_contact_check);
            selectedList.add(list.get(position));
            // New picks are appended, so the inserted index is the old size. For example, with 2
            // already picked the third goes in at index 2.
            selectedAdapter.notifyItemInserted(selectedList.size() - 1);
        }
        resetOk();
    }
}

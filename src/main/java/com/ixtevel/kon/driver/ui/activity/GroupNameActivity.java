/*
 * Screen where the user types a name for a new contact group and saves it. Saving sends the name
 * to a create presenter; when that reports the new group's id, the contacts passed in the starting
 * intent are added to the group through a second presenter, and success closes the screen with
 * RESULT_OK. One loading dialog spans both requests: either loading callback shows it, and only
 * the add success or an error callback dismisses it. The modify and remove callbacks of the
 * member-action contract do nothing here.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.GroupCreateContract;
import com.ixtevel.kon.driver.contract.GroupMemberActionContract;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.presenter.GroupCreatePresenter;
import com.ixtevel.kon.driver.presenter.GroupMemberActionPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupNameActivity extends BaseActivity implements GroupCreateContract.View, GroupMemberActionContract.View {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_group)
    ImageView ivGroup;
    @Bind(R.id.et_group)
    EditText etGroup;

    private Activity activity;
    private Context context;
    private GroupCreatePresenter createPresenter;
    private GroupMemberActionPresenter actionPresenter;
    /**
     * Built from the activity rather than the application context, because an Android dialog needs
     * an activity window to attach to.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_name);
        ButterKnife.bind(this);

        activity = this;
        context = getApplicationContext();
        createPresenter = new GroupCreatePresenter();
        createPresenter.init(context, this);
        actionPresenter = new GroupMemberActionPresenter();
        actionPresenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/contact/inputGroupName");
        setToolbar(toolbar, R.drawable.ic_close_1, R.string.title_group_name);
        tvMenu.setText(R.string.menu_save);
        dialog = new LoadingDialog(activity);
        etGroup.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Icon and save state follow the text. For example, typing "a" switches to
                // contact_group_2 and enables save, and deleting back to empty restores
                // contact_group_1 and disables save.
                ivGroup.setImageResource(s.length() > 0 ? R.drawable.contact_group_2 : R.drawable.contact_group_1);
                tvMenu.setEnabled(!TextUtils.isEmpty(etGroup.getText()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher only fires on edits, so the save item's starting state is set here; with an
        // empty field it starts disabled.
        tvMenu.setEnabled(!TextUtils.isEmpty(etGroup.getText()));
    }

    @OnClick(R.id.tv_menu)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                // Sends the text as typed, without trimming; the menu is disabled while the field
                // is empty.
                createPresenter.create(this, etGroup.getText().toString());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the screen closes; showAdd also leaves through here, so a
        // successful save gets the same teardown.
        InputMethodUtil.hideInputMethod(activity);
        super.onBackPressed();
        ActivityTransitionUtil.finishActivityFromTop(this);
    }

    @Override
    public void showGroupCreate(long result) {
        // Without this extra there is no one to add, so the created group finishes the screen
        // as showAdd does.
        List<Contact> list = getIntent().getParcelableArrayListExtra("parcelable");
        if (list != null) {
            // Null entries are skipped, so the id list can be shorter than the extra; a non-null
            // but empty extra still calls add, with no ids.
            List<Long> ids = new ArrayList<Long>();
            for (Contact contact : list) {
                if (contact != null) {
                    ids.add(contact.getContact_id());
                }
            }
            // result is used as the new group's id, and the loading dialog stays open until
            // showAdd, errorAdd or networkError ends this second request.
            actionPresenter.add(this, result, ids);
        } else {
            showAdd();
        }
    }

    @Override
    public void networkErrorGroupCreate() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorGroupCreate(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingGroupCreate() {
        dialog.show();
    }

    @Override
    public void showAdd() {
        dialog.dismiss();
        // RESULT_OK carries no data; the caller only learns that the group was created and its
        // members were added.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void errorAdd(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void loadingAdd() {
        dialog.show();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showModify() {
        // ignore, existing for UI class
    }

    @Override
    public void errorModify(String error) {
        // ignore, existing for UI class
    }

    @Override
    public void loadingModify() {
        // ignore, existing for UI class
    }

    @Override
    public void showRemove() {
        // ignore, existing for UI class
    }

    @Override
    public void errorRemove(String error) {
        // ignore, existing for UI class
    }

    @Override
    public void loadingRemove() {
        // ignore, existing for UI class
    }
}

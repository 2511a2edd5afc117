/*
 * Screen for writing and sending an invite message to one mobile number, which arrives in the
 * intent extra "mobile". initView fills the message with the user's display name followed by the
 * invite string, and keeps the send menu enabled only while the message is not empty. Sending
 * hides the keyboard and passes the number and the message to the invite presenter. Its success
 * goes on to contactIncrement, and every outcome of that call sets RESULT_OK and closes the
 * screen, so the calling screen clears its input.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ContactContract;
import com.ixtevel.kon.driver.contract.ContactInviteContract;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.presenter.ContactInvitePresenter;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class ContactInviteActivity extends BaseActivity implements ContactInviteContract.View, ContactContract.View {

    private Activity activity;
    private Context context;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tv_menu) TextView tvMenu;
    @Bind(R.id.et_memo) EditText etMemo;

    /**
     * Read from the intent in initView and sent unchanged with every invite from this screen.
     */
    private String mobile;
    /**
     * Gathers the prefilled text: the display name first, then the invite string.
     */
    private StringBuilder memo = new StringBuilder();

    private ContactPresenter contactPresenter;
    private ContactInvitePresenter presenter;
    private LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_contact);
        ButterKnife.bind(this);

        activity = this;
        context = getApplicationContext();

        contactPresenter = new ContactPresenter();
        contactPresenter.init(context, this);

        presenter = new ContactInvitePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/contact/inputInvite");
        dialog = new LoadingDialog(activity);

        mobile = getIntent().getStringExtra("mobile");
        Profile userProfile = PrefJsonUtil.getProfile(context);
        // Name fallback: the real name if it is not empty, otherwise the nickname if that is not
        // empty, otherwise the stored mobile number.
        if (userProfile.getReal_name().length() > 0)
            memo.append(userProfile.getReal_name());
        else if (userProfile.getNickname().length() > 0)
            memo.append(userProfile.getNickname());
        else
            memo.append(userProfile.getMobile());

        setToolbar(toolbar, R.drawable.ic_close_1, R.string.title_contact_invite);
        tvMenu.setText(R.string.menu_send);
        memo.append(getString(R.string.menu_contact_invite));
        etMemo.setText(memo.toString());
        // Puts the cursor after the prefilled text so the user types at the end.
        etMemo.setSelection(memo.length());

        etMemo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvMenu.setEnabled(! TextUtils.isEmpty(etMemo.getText()));
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // setText ran before the watcher was added, so the starting state of the menu has to be
        // set here by hand.
        tvMenu.setEnabled(! TextUtils.isEmpty(etMemo.getText()));
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        // The keyboard is hidden before the invite starts, so the loading dialog is not covered.
        InputMethodUtil.hideInputMethod(activity, etMemo);
        presenter.invite(this, mobile, etMemo.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit transition is applied after the default back handling has finished the
        // activity.
        ActivityTransitionUtil.finishActivityFromTop(this);
    }

    @Override
    public void showInvite() {
        // The invite has succeeded, so the contact is recorded next, and this screen closes only
        // after that call reports back.
        contactPresenter.contactIncrement(this);
    }

    @Override
    public void loadingInvite() {
        dialog.show();
    }

    @Override
    public void networkErrorInvite() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorInvite(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void showAdd() {

    }

    @Override
    public void loadingAdd() {

    }

    @Override
    public void networkErrorAdd() {

    }

    @Override
    public void errorAdd(String error) {

    }

    @Override
    public void showContactInit() {

    }

    @Override
    public void showContact() {
        dialog.dismiss();

        Intent intent=new Intent();
        intent.setAction("com.ixtevel.kon.driver.contact.add");
        sendBroadcast(intent);

        ToastUtil.showShortToast(context, R.string.toast_contact_invite_success);
        // The result is set before onBackPressed finishes the screen, so ContactAddActivity
        // receives RESULT_OK for INVITE_CONTACT and clears the number.
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @Override
    public void networkErrorContact() {
        dialog.dismiss();
        // The invite had already succeeded, so a failure of contactIncrement still shows the
        // success toast and returns RESULT_OK.
        ToastUtil.showShortToast(context, R.string.toast_invite_success);
        setResult(Activity.RESULT_OK);
        onBackPressed();
    }

    @Override
    public void loadingContact() {
        dialog.show();
    }

    @Override
    public void errorContact(String error) {
        dialog.dismiss();
        // Handled like the network error: success toast, RESULT_OK and closing the screen.
        ToastUtil.showShortToast(context, R.string.toast_invite_success);
        setResult(Activity.RESULT_OK);
        onBackPressed();

    }
}

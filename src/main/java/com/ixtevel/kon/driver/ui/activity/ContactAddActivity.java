/*
 * Screen for adding a contact by mobile number, either typed or picked from the phone's contacts.
 * onCreate binds the views and sets up two presenters that report back to this activity: one sends
 * invites, the other records the contact. A typed number is handed to ContactInviteActivity, while
 * picked contacts are invited directly through onActivityResult. A successful invite calls
 * contactIncrement, and that call's callbacks dismiss the shared loading dialog and show the
 * toast. Every callback uses the dialog that initView creates, so initView must run before any
 * presenter reports back.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.ContactContract;
import com.ixtevel.kon.driver.contract.ContactInviteContract;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.presenter.ContactInvitePresenter;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.util.List;

public class ContactAddActivity extends BaseActivity implements ContactInviteContract.View, ContactContract.View {

    /**
     * The activity is used where a window is needed (the dialog, starting screens, error
     * handling), and the application context is used for presenters and toasts.
     */
    private Activity activity;
    private Context context;

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.et_mobile) EditText etMobile;
    @Bind(R.id.iv_mobile) ImageView ivMobile;
    @Bind(R.id.btn_invite) Button btnInvite;

    private ContactPresenter contactPresenter;
    private ContactInvitePresenter presenter;
    private LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        // Binding comes before the presenters are created so that the fields already hold views
        // when a presenter starts calling back.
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
        setGoogleTag("/in/androidD/contact/add");
        setToolbar(toolbar, R.string.menu_add_contact);

        dialog = new LoadingDialog(activity);

        // Starts disabled because the watcher only runs on text changes, and an empty field is
        // never a valid number.
        btnInvite.setEnabled(false);
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon depends only on whether the field has text, not on whether the number
                // is valid: with a single digit typed, the filled icon shows but the button stays
                // disabled unless NumberUtil accepts that digit.
                ivMobile.setImageResource(s.length() > 0 ? R.drawable.car_phone_1 : R.drawable.car_phone);
                btnInvite.setEnabled(NumberUtil.isMobileNumber(s.toString()));
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick({R.id.btn_invite, R.id.tv_mobile})
    void onClick(View v) {
        // Both ids are routed here by the binder, so the view id picks the action.
        switch (v.getId()) {

            case R.id.btn_invite: {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", etMobile.getText().toString());
                // The number as typed goes to the invite screen under "mobile", and INVITE_CONTACT
                // brings its result back to onActivityResult.
                StartActivityUtil.startFromBottom(activity, ContactInviteActivity.class, bundle, ReqCode.INVITE_CONTACT);
                break;
            }

            case R.id.tv_mobile: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_add_contact", true);
                // SELECT_MOBILE makes the picker's result come back to the contact-list branch of
                // onActivityResult.
                StartActivityUtil.start(activity, MobileContactsActivity.class, bundle, ReqCode.SELECT_MOBILE);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are dropped without reaching the super call.
        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case ReqCode.SELECT_MOBILE: {
                    if (data != null) {
                        // The picker returns the chosen contacts as a parcelable list under the
                        // key "parcelable".
                        List<Contact> contacts = data.getParcelableArrayListExtra("parcelable");
                        if (contacts != null) {
                            // Each usable mobile is followed by "|,", so contacts with 111 and 222
                            // give "111|,222|,". Null contacts and contacts with empty mobiles are
                            // skipped, and if every one is skipped an empty string is still passed
                            // to invite.
                            StringBuilder mobile = new StringBuilder("");
                            for (Contact contact : contacts) {
                                if(contact != null && !TextUtils.isEmpty(contact.getMobile()))
                                    mobile.append(contact.getMobile()).append("|").append(",");
                            }

                            // No memo text is sent with a batch invite.
                            presenter.invite(this, mobile.toString(), null);
                            break;
                        }
                    }
                    // Reached when there is no data or no list, so the super call is skipped in
                    // that case.
                    return;
                }

                case ReqCode.INVITE_CONTACT: {
                    // The invite screen reported success, so the number is cleared and the button
                    // disabled for the next entry.
                    etMobile.setText("");
                    btnInvite.setEnabled(false);
                    break;
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showInvite() {
        // A successful invite goes on to contactIncrement, whose own callbacks close the dialog
        // and report to the user.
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

    /**
     * This screen does not react to the add and init callbacks of ContactContract.View, so they do
     * nothing.
     */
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
        // The action is broadcast so that other components listening for it learn that a contact
        // was added.
        intent.setAction("com.ixtevel.kon.driver.contact.add");
        sendBroadcast(intent);

        ToastUtil.showShortToast(context, R.string.toast_invite_success);
    }

    @Override
    public void networkErrorContact() {
        dialog.dismiss();
        // By the time contactIncrement runs the invite has already succeeded, so its failure still
        // shows the invite-success toast.
        ToastUtil.showShortToast(context, R.string.toast_invite_success);
    }

    @Override
    public void loadingContact() {
        dialog.show();
    }

    @Override
    public void errorContact(String error) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_invite_success);
    }
}

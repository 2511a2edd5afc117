/*
 * Lets the driver type a mobile number and returns it to the caller. Either the menu tap or the
 * keyboard's done action checks the number, sends a contact invite for it, hides the keyboard,
 * sets RESULT_OK with the number in the "mobile" extra and closes the screen. While typing, the
 * phone icon highlights for any text, a contact icon loads only for a valid number, and the menu
 * is enabled whenever the field is not empty.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.presenter.ContactInvitePresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;

public class MobileAddActivity extends BaseActivity implements TextView.OnEditorActionListener, TextWatcher {

    private Context context;
    private Activity activity;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.et_phone)
    EditText etMobile;
    @Bind(R.id.iv_phone)
    ImageView icMobile;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mobile);
        ButterKnife.bind(this);

        // This private initView is called directly from onCreate, after binding, since it needs
        // the bound views.
        initView();
    }

    private void initView() {
        setGoogleTag("/in/androidD/contact/inputCellphoneNumber");
        // context and activity are set here, before the listeners that read them are attached.
        context = getApplicationContext();
        activity = this;

        setToolbar(toolbar, R.drawable.ic_close_1, R.string.title_mobile_input);
        tvMenu.setText(R.string.menu_complete);

        etMobile.setOnEditorActionListener(this);
        etMobile.addTextChangedListener(this);
        // Sets the starting state of the menu; with an empty field it starts disabled until text
        // is typed.
        tvMenu.setEnabled(!TextUtils.isEmpty(etMobile.getText()));
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        // An enabled menu only means the field is not empty, so a tap with text such as "123"
        // still fails validation and shows a toast.
        if (!NumberUtil.isMobileNumber(etMobile.getText().toString())) {
            ToastUtil.showShortToast(context, R.string.toast_mobile_error);
        } else {
            ContactInvitePresenter inviteContact = new ContactInvitePresenter();
            inviteContact.init(context);
            inviteContact.invite(etMobile.getText().toString(), null);

            InputMethodUtil.hideInputMethod(context, etMobile);
            Intent intent = new Intent();
            intent.putExtra("mobile", etMobile.getText().toString());
            // The result is set before onBackPressed, whose super call finishes the activity, so
            // the caller receives the number.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        InputMethodUtil.hideInputMethod(activity);
        super.onBackPressed();
        // Runs the exit transition after the base back handling has finished the activity.
        ActivityTransitionUtil.finishActivityFromTop(this);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returns true only when done was pressed and the number was valid; false on an invalid
        // number or any other action leaves the event to the default handling.
        boolean isSuccess = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                if (!NumberUtil.isMobileNumber(etMobile.getText().toString())) {
                    ToastUtil.showShortToast(context, R.string.toast_mobile_error);
                } else {
                    ContactInvitePresenter inviteContact = new ContactInvitePresenter();
                    inviteContact.init(context);
                    inviteContact.invite(etMobile.getText().toString(), null);

                    InputMethodUtil.hideInputMethod(context, etMobile);
                    Intent intent = new Intent();
                    intent.putExtra("mobile", etMobile.getText().toString());
                    setResult(RESULT_OK, intent);
                    onBackPressed();

                    isSuccess = true;
                }
                break;
        }
        return isSuccess;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // The phone icon switches to its highlighted form as soon as any text is present.
        icMobile.setImageResource(charSequence.length() > 0 ? R.drawable.ic_contact_phone_highlight : R.drawable.ic_contact_phone);
        if (NumberUtil.isMobileNumber(charSequence.toString())) {
            // Only a valid number triggers the contact icon load, and anything else hides the
            // icon, so partial input never shows a stale one.
            GlideUtil.loadInputContactIcon(activity, ivIcon, charSequence.toString());
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        // Reads the field itself rather than charSequence, keeping the same rule used at startup.
        tvMenu.setEnabled(!TextUtils.isEmpty(etMobile.getText()));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

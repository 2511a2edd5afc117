/*
 * Lets the user edit their real name and nickname and save them through a presenter. initView
 * loads the cached profile from preferences, fills the fields and enables saving only when the
 * text differs from that cached copy. When the presenter reports success, the cached profile is
 * updated, or created if none existed. A broadcast then tells other parts of the app, and the
 * screen closes. Every result callback closes the loading dialog first.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.UserModifyContract;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.presenter.UserModifyPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class MyProfileActivity extends BaseActivity implements UserModifyContract.View {
    private Context context;
    private Activity activity;
    private UserModifyPresenter presenter;
    /**
     * The cached copy loaded in initView; it is both the reference for detecting changes and the
     * object updated after a save.
     */
    private Profile profile;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_real_name)
    ImageView ivRealName;
    @Bind(R.id.et_real_name)
    EditText etRealName;
    @Bind(R.id.iv_nickname)
    ImageView ivNickname;
    @Bind(R.id.et_nickname)
    EditText etNickname;

    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new UserModifyPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/user/infoEdit");
        setToolbar(toolbar, R.drawable.ic_close_1, "修改个人信息");
        tvMenu.setText(R.string.menu_save);

        dialog = new LoadingDialog(activity);

        // Must be loaded before the watchers are attached, since they compare against it and will
        // fire when the fields are filled below.
        profile = PrefJsonUtil.getProfile(context);

        etRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivRealName.setImageResource(s.length() > 0 ? R.drawable.car_personal_1
                        : R.drawable.car_personal);
                // Saving is enabled when no profile is cached or either field differs from it;
                // with cached "Li"/"Lee", editing the nickname to "Leo" enables it, and changing
                // it back disables it.
                tvMenu.setEnabled(profile == null
                        || !etRealName.getText().toString().equals(profile.getReal_name())
                        || !etNickname.getText().toString().equals(profile.getNickname()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNickname.setImageResource(s.length() > 0 ? R.drawable.people_nickname
                        : R.drawable.people_nickname_1);
                tvMenu.setEnabled(profile == null
                        || !etRealName.getText().toString().equals(profile.getReal_name())
                        || !etNickname.getText().toString().equals(profile.getNickname()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (profile != null) {
            etRealName.setText(profile.getReal_name());
            // Places the cursor after the filled text so typing appends to the existing value.
            etRealName.setSelection(profile.getReal_name().length());
            etNickname.setText(profile.getNickname());
            etNickname.setSelection(profile.getNickname().length());
        }

        // Called again after filling the fields, so an unchanged cached profile starts with saving
        // disabled and a missing profile starts with it enabled.
        tvMenu.setEnabled(profile == null
                || !etRealName.getText().toString().equals(profile.getReal_name())
                || !etNickname.getText().toString().equals(profile.getNickname()));
    }

    @Override
    public void showModify(String data) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "修改成功");

        // Updating the cached object in place also moves the change baseline to the values just
        // saved.
        if (profile != null) {
            profile.setNickname(etNickname.getText().toString());
            profile.setReal_name(etRealName.getText().toString());
            PrefJsonUtil.setProfile(context, profile);
        } else {
            // With no cached profile a new one is built from the two fields, with empty strings
            // and status 0 for the values this screen does not edit.
            Profile bean = new Profile();
            bean.setReal_name(etRealName.getText().toString());
            bean.setNickname(etNickname.getText().toString());
            bean.setMobile("");
            bean.setStatus(0);
            bean.setThumb("");
            bean.setMiddle("");
            bean.setLarge("");
            PrefJsonUtil.setProfile(context, bean);
        }

        // Any receiver registered for this action can reload the profile; it is sent only after
        // the preferences are updated, so receivers read the new values.
        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.user.update.profile");
        activity.sendBroadcast(intent);
        onBackPressed();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showMsg(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void loadingModify() {
        dialog.show();
    }

    @Override
    public void errorModify(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        presenter.modify(this,
                etRealName.getText().toString(),
                etNickname.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityTransitionUtil.finishActivityFromTop(this);
    }
}

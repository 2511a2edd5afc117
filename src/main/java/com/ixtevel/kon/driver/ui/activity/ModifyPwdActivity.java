/*
 * Lets the user change their account password by typing the old and new values and pressing the
 * menu action. onCreate binds the views and hands the screen to a presenter, and initView sets up
 * the toolbar, loading dialog and input watchers. The presenter's request result comes back
 * through the View callbacks, which always close the loading dialog first. On success the saved
 * password is refreshed and the screen closes.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.ModifyPwdContract;
import com.ixtevel.kon.driver.presenter.ModifyPwdPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class ModifyPwdActivity extends BaseActivity implements ModifyPwdContract.View {
    /**
     * Holds the application context, used for toasts and stored preferences; activity holds this
     * screen, used where a window is needed, such as the dialog and error display.
     */
    private Context context;
    private Activity activity;
    private ModifyPwdPresenter presenter;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.iv_old)
    ImageView ivOld;
    @Bind(R.id.et_old)
    EditText etOld;
    @Bind(R.id.iv_new)
    ImageView ivNew;
    @Bind(R.id.et_new)
    EditText etNew;

    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        // Binding must come before initView runs, because initView reads every bound field.
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        presenter = new ModifyPwdPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/user/changePassword");
        setToolbar(toolbar, R.drawable.ic_menu_close, "修改密码");
        tvMenu.setText(R.string.menu_commit);

        dialog = new LoadingDialog(activity);

        etOld.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivOld.setImageResource(s.length() > 0 ? R.drawable.account_old_1
                        : R.drawable.account_old);
                tvMenu.setEnabled(!TextUtils.isEmpty(etOld.getText())
                        && !TextUtils.isEmpty(etNew.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivNew.setImageResource(s.length() > 0 ? R.drawable.account_new_1
                        : R.drawable.account_new);
                tvMenu.setEnabled(!TextUtils.isEmpty(etOld.getText())
                        && !TextUtils.isEmpty(etNew.getText()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watchers fire only on later edits, so the initial enabled state is set here once,
        // disabled while both fields start empty.
        tvMenu.setEnabled(!TextUtils.isEmpty(etOld.getText())
                && !TextUtils.isEmpty(etNew.getText()));
    }

    @Override
    public void showPwd() {
        dialog.dismiss();
        // The stored password is replaced only when a non-empty one was saved before, so a user
        // with nothing saved does not get a password written.
        if (PrefUtil.getPassword(context).length() > 0) {
            PrefUtil.setPassword(context, etNew.getText().toString());
        }
        ToastUtil.showShortToast(context, "修改密码成功。");
        // Leaves the screen through the overridden back handler, so success uses the same exit
        // transition as a manual close.
        onBackPressed();
    }

    @Override
    public void loadingPwd() {
        dialog.show();
    }

    @Override
    public void showMsg(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkErrorPwd() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorPwd(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @OnClick(R.id.tv_menu)
    void onClick() {
        presenter.modifyPwd(this,
                etOld.getText().toString(),
                etNew.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the closing transition applies on top of the
        // usual finish.
        ActivityTransitionUtil.finishActivityFromTop(this);
    }
}

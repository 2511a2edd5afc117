/*
 * Runs the login screen: on start it forwards a user with a long-lived saved token to
 * MainActivity, refreshes a token close to expiry, or sets up the form for password login and for
 * one-key login through AuthnHelper. Password login goes through LoginPresenter, while
 * AuthnHelper's token callback feeds LoginUmcPresenter. Both presenters report back through the
 * show, loading and error methods, which open or close the shared LoadingDialog. The isReg flag,
 * set by whichever button asked for a token, decides what a callback without a token does.
 * Keyboard show and hide events slide the scroll view with a short animation.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.KeyboardChangeListener;
import com.ixtevel.kon.driver.contract.LoginContract;
import com.ixtevel.kon.driver.contract.LoginUmcContract;
import com.ixtevel.kon.driver.contract.VersionContract;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.presenter.LoginPresenter;
import com.ixtevel.kon.driver.presenter.LoginUmcPresenter;
import com.ixtevel.kon.driver.presenter.TokenRefreshPresenter;
import com.ixtevel.kon.driver.presenter.VersionPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DensityUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.DisplayUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements KeyboardChangeListener.KeyBoardListener, LoginContract.View, LoginUmcContract.View, VersionContract.View, TokenListener {

    @Bind(R.id.iv_mark)
    ImageView ivMark;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.ck_pwd)
    CheckBox ckPwd;
    @Bind(R.id.btn_sign)
    Button btnSign;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Created only in the form branch of initView, like listener below; each login result or error
     * callback dismisses it.
     */
    private LoadingDialog dialog;
    private KeyboardChangeListener listener;
    /**
     * Latest keyboard state. Running animators read this field on every frame instead of a
     * captured copy, so a newer keyboard event changes how an older animation lays out the view.
     */
    private boolean isShow;
    private Activity activity;
    private Context context;
    private AuthnHelper helper;
    private LoginPresenter presenter;
    private VersionPresenter versionPresenter;
    private LoginUmcPresenter umcPresenter;
    /**
     * Set to true by tv_reg and to false by btn_one_key just before a token request. Only the
     * no-token branch of onGetTokenComplete reads it.
     */
    private boolean isReg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the layout's views exist when the fields are
        // filled.
        ButterKnife.bind(this);
        context = getApplicationContext();
        activity = this;
        versionPresenter = new VersionPresenter();
        versionPresenter.init(context, this);

        // 统一登录获取token
        umcPresenter = new LoginUmcPresenter();
        umcPresenter.init(context, this);

        // 普通登录
        presenter = new LoginPresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        helper = AuthnHelper.getInstance(context);
        Token token = PrefJsonUtil.getToken(context);
        if(token != null && token.getAccess_token() != null){
            // Expiry is compared in seconds. With the clock at 1,000,000 s the cutoff is
            // 1,086,400, so an expiry of 1,100,000 skips the form, while 1,050,000 (under a day
            // left) takes the refresh path.
            if(token.getExpires() > System.currentTimeMillis() / 1000 + 24 * 3600){
                StartActivityUtil.start(activity, MainActivity.class);
                finish();
            } else {
                // The form is not set up on this path, so listener and dialog stay null.
                TokenRefreshPresenter presenter = new TokenRefreshPresenter();
                presenter.init(activity);
                presenter.refreshToken();
            }
        } else {
            // Google Analytics tag 登录界面
            setGoogleTag("/in/androidD/login");

            String mobile = getIntent().getStringExtra("mobile");
            // This runs before the profile check, so a saved profile's mobile replaces the number
            // passed in the intent.
            if (!TextUtils.isEmpty(mobile)) etName.setText(mobile);

            // Hide app version name.
            tvVersionName.setVisibility(View.GONE);
            Profile profile = PrefJsonUtil.getProfile(context);
            if (profile != null) {
                etName.setText(profile.getMobile());
                // The checkbox reflects whether a password was stored. showLogin stores an empty
                // string when the box is unchecked, which reads back here as no saved password.
                etPwd.setText(TextUtils.isEmpty(PrefUtil.getPassword(context)) ? "" : PrefUtil.getPassword(context));
                ckPwd.setChecked(!TextUtils.isEmpty(PrefUtil.getPassword(context)));
            }
            // Sets the initial state. The two watchers below keep the rule that sign-in needs both
            // fields non-empty, each testing its own new text together with the other field's
            // current text.
            btnSign.setEnabled(!TextUtils.isEmpty(etName.getText()) && !TextUtils.isEmpty(etPwd.getText()));

            // Create softInputPanel listener.
            listener = new KeyboardChangeListener(this);
            listener.setKeyBoardListener(this);
            dialog = new LoadingDialog(this);

            // 判断app版本
            versionPresenter.versionCheck(this);

            etName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    btnSign.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPwd.getText()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            etPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    btnSign.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etName.getText()));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // 统一登录的用户预取号
            if (PrefUtil.getLoginType(context) == 1) {
                // Prefetch for users whose saved login type is 1. isReg is still false here, so a
                // reply without a token shows nothing.
                helper.getTokenExp(ConfigUtil.getUmcId(), ConfigUtil.getUmcKey(), "42", this);
            }
        }
    }

    @Override
    public void onGetTokenComplete(final JSONObject jsonObject) {
        Log.e("onGetTokenComplete", "has token: " + jsonObject.has("token"));
        // Posting to the main looper makes the presenter call and the dialog run on the UI thread,
        // whichever thread delivered the result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (jsonObject.has("token")) {
                    String token = jsonObject.optString("token");
                    // optString yields an empty string if openId is missing, and that value is
                    // still passed on to loginUmc.
                    String id = jsonObject.optString("openId");
                    //登录
                    umcPresenter.loginUmc(LoginActivity.this, id, token, ConfigUtil.getUmcId());

                } else {
                    // 注册时提示注册
                    if (isReg) {
                        // Reached only when a token request from tv_reg came back without a token.
                        // Confirming the dialog closes it and opens RegisterActivity.
                        new CenterAlertDialog.Builder(activity)
                                .setTitle(R.string.dialog_reg_title)
                                .setFirstMessage(R.string.dialog_reg_msg)
                                .setFirstSize(16)
                                .setFirstGravity(Gravity.CENTER_HORIZONTAL)
                                .setOnlyCancelButton(R.string.dialog_ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                                StartActivityUtil.start(activity, RegisterActivity.class);
                                            }
                                        })
                                .create().show();
                    }
                }
            }
        });
    }

    @Override
    public void showLogin(Token token) {
        dialog.dismiss();
        // 保存密码
        PrefUtil.setPassword(context, ckPwd.isChecked() ? etPwd.getText().toString() : "");

        // Direct login according to conditions.
        if (!TextUtils.isEmpty(UserUtil.getToken(context))) {
            StartActivityUtil.startNoAnimation(activity, MainActivity.class);
            activity.finish();
        }
    }

    @Override
    public void loadingLogin() {
        dialog.show();
    }

    @Override
    public void showLoginUmc(Token token) {
        dialog.dismiss();
        // Direct login according to conditions.
        if (!TextUtils.isEmpty(UserUtil.getToken(context))) {
            // Finishing removes the login screen, so Back from MainActivity does not return here.
            StartActivityUtil.startNoAnimation(activity, MainActivity.class);
            finish();
        }
    }

    @Override
    public void loadingLoginUmc() {
        dialog.show();
    }

    @Override
    public void networkError() {
        // Shared by both login presenters, so any network failure closes the dialog before the
        // toast appears.
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorLoginUmc(String errorMsg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, errorMsg);
    }

    @Override
    public void errorLogin(String errorMsg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, errorMsg);
    }

    /**
     * Single handler for the four views wired by the view binder, told apart by view id.
     */
    @OnClick({R.id.btn_sign, R.id.tv_reg, R.id.tv_forget_pwd, R.id.btn_one_key})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                presenter.login(this, etName.getText().toString(), etPwd.getText().toString());
                break;

            case R.id.tv_reg:
                isReg = true;
                helper.getTokenExp(ConfigUtil.getUmcId(), ConfigUtil.getUmcKey(), "42", this);
                break;

            case R.id.tv_forget_pwd:
                Intent intent = new Intent(activity, ResetPwdActivity.class);
                // Request code 20 is matched in onActivityResult to read the mobile number the
                // reset screen returns.
                startActivityForResult(intent, 20);
                // 开启activity动画
                ActivityTransitionUtil.startActivityTransition(activity);
                break;

            case R.id.btn_one_key:
                isReg = false;
                helper.getTokenExp(ConfigUtil.getUmcId(), ConfigUtil.getUmcKey(), "42", this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity itself hides the soft keyboard before normal
        // handling.
        InputMethodUtil.hideInputMethod(activity);
        return super.onTouchEvent(event);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        // Animations in keyboard are up or down.
        final int screenHeight = DisplayUtil.getHeight(activity);
        // The slide distance is the mark image's height less 50dp. For example, a 200px image with
        // 50dp equal to 150px gives a distance of 50px.
        final int height = ivMark.getMeasuredHeight() - DensityUtil.dip2px(context, 50);
        final int width = ivMark.getMeasuredWidth();
        this.isShow = isShow;
        // Hide bottom bar
        if (this.isShow) {
            llBottom.setVisibility(View.INVISIBLE);
        }
        // Animates from the distance down to 0 over 300 ms. With a distance of 50, opening the
        // keyboard moves the top from 0 to -50, and closing it moves the top from -50 back to 0.
        // In both cases the bottom moves from screenHeight-50 to screenHeight.
        ValueAnimator animator = ValueAnimator.ofInt(height, 0);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                if (LoginActivity.this.isShow) {
                    scrollView.layout(0, value - height, width, screenHeight - value);
                } else {
                    scrollView.layout(0, -value, width, screenHeight - value);
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The bottom bar is hidden as soon as the keyboard opens, but it comes back only
                // when a hide animation ends with the keyboard still closed.
                if (!LoginActivity.this.isShow) llBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without data are dropped here. A mobile number is read
        // only for the reset-password request.
        if (data == null || resultCode != RESULT_OK) return;
        // Obtain reset password return mobile.
        if (requestCode == 20)
            etName.setText(data.getStringExtra("mobile"));
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listener is null when initView took a token path, so the check avoids calling destroy on
        // nothing.
        if (listener != null) listener.destroy();
    }

    // 应用内点击手机返回键，转至后台
    @Override
    public void onBackPressed() {
        // The task moves to the background instead of finishing, so the login screen is kept as it
        // was.
        moveTaskToBack(true);
    }

    @Override
    public void showVersion(Version version) {
        // Puts the new version number into the update title and passes the description and
        // download URL to the update dialog.
        DialogUtil.updatingVersion(context, activity, getString(R.string.dialog_version_update,
                version.getVersion()), version.getVer_desc(), version.getUrl());
    }

    @Override
    public void showNoVersion() {
        DialogUtil.mockLocation(context, activity);
    }

    /**
     * Version loading and failures show nothing, so the login form stays usable without a version
     * answer.
     */
    @Override
    public void loadingVersion() {

    }

    @Override
    public void networkErrorVersion() {

    }

    @Override
    public void errorVersion(String errorMsg) {

    }
}

/*
 * Runs the forgot-password screen: the user enters a mobile number, requests a verification code,
 * types the code and a new password, and submits. Text watchers enable the code button only for a
 * valid number and the submit button only when checkInput passes. onClick sends code and reset
 * requests to the RegisterPresenter, which answers through the view callbacks. Those callbacks
 * drive the loading dialog, the 60-second resend countdown and the result, and on success the
 * screen returns RESULT_OK with the entered number and closes.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.LoginContract;
import com.ixtevel.kon.driver.contract.RegisterContract;
import com.ixtevel.kon.driver.model.entity.RegCode;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.presenter.RegisterPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

/**
 * 忘記密碼重设页面.
 */
public class ResetPwdActivity extends BaseActivity implements RegisterContract.View, LoginContract.View {

    /**
     * 图标
     */
    @Bind(R.id.iv_mobile)
    ImageView ivMobile; //手机号码图标
    @Bind(R.id.iv_code)
    ImageView ivCode; //验证码图标
    @Bind(R.id.iv_pwd)
    ImageView ivPwd; //密码图标
    @Bind(R.id.iv_mark)
    ImageView ivMark;
    /**
     * 输入框
     */
    @Bind(R.id.et_mobile)
    EditText etMobile; // 手机号码
    @Bind(R.id.et_code)
    EditText etCode; // 验证码
    @Bind(R.id.et_pwd)
    EditText etPwd; // 新密码
    /**
     * 文字
     */
    @Bind(R.id.btn_code)
    TextView btnCode; // 获取验证码
    @Bind(R.id.tv_agreement)
    TextView tvAgreement; // 用户协议
    /**
     * 按钮
     */
    @Bind(R.id.btn_reg)
    Button btnReg; // 提交
    @Bind(R.id.iv_show_pwd)
    ImageView ivShowPwd; //显示密码
    /**
     * 布局
     */
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * 变量
     */
    private LoadingDialog dialog;
    private int count = 0; // 用户获取验证码的次数
    private String preMobile = ""; // 上一个获取验证码的手机号码
    /**
     * Application context used for toasts, the network check, preferences and the presenter;
     * dialogs and navigation use activity instead, since they need a window.
     */
    private Context context;
    private Activity activity;
    private RegisterPresenter presenter;
    private boolean showPwd = false; // 显示密码
    /**
     * Resend countdown; it is replaced on each successful code request and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration layout is reused; initView hides the agreement text and relabels the
        // password hint and submit button for a reset.
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new RegisterPresenter();
        // The presenter receives this activity as its callback target and reports back through the
        // loading, show and error methods below.
        presenter.init(context, this);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to btnCode after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/forgetPass");
        etPwd.setHint("新密码");
        tvAgreement.setVisibility(View.GONE);
        btnReg.setText(R.string.submit_ok);
        // Both buttons start disabled; only the text watchers below can enable them, once the
        // fields hold valid input.
        btnReg.setEnabled(false);
        btnCode.setEnabled(false);
        dialog = new LoadingDialog(activity);
        ivMark.setImageResource(R.drawable.foget_head);
        // Touching the background hides the keyboard; returning false leaves the touch unconsumed,
        // so normal handling continues.
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                InputMethodUtil.hideInputMethod(activity);
                return false;
            }
        });
        /**
         * 手机号码输入框
         */
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivMobile.setImageResource((s.length() > 0) ? R.drawable.login_phone_1 : R.drawable.login_phone);
                // A number NumberUtil accepts enables the code button, and deleting one digit
                // disables it again. A change during a running countdown also enables it, until
                // the next tick disables it within a second.
                btnCode.setEnabled(NumberUtil.isMobileNumber(s.toString()));
                // Each watcher recomputes the submit state from all three fields, because a change
                // to any one of them can flip checkInput.
                btnReg.setEnabled(checkInput());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 验证码输入框
         */
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivCode.setImageResource((s.length() > 0) ? R.drawable.login_code_1 : R.drawable.login_code);
                btnReg.setEnabled(checkInput());
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        /**
         * 密码输入框
         */
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivPwd.setImageResource((s.length() > 0) ? R.drawable.reg_password_1 : R.drawable.reg_password2);
                btnReg.setEnabled(checkInput());
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void loadingLogin() {
    }

    @Override
    public void showLogin(Token token) {
        dialog.dismiss();
        // Stamps the current time on the token before storing it, then opens
        // ProfileCompleteActivity.
        token.setLogin_time(System.currentTimeMillis());
        PrefJsonUtil.setToken(context, token);
        StartActivityUtil.start(activity, ProfileCompleteActivity.class);
    }

    @Override
    public void showMsg(String data) {
        ToastUtil.showShortToast(context, data);
    }

    @Override
    public void loadingCode() {
        // The button stays disabled while the request is in flight; showCode or errorCode decides
        // what it shows next.
        btnCode.setText("获取验证码");
        btnCode.setEnabled(false);
    }

    @Override
    public void loadingReg() {

    }

    @Override
    public void loadingReset() {
        // Shown only here, and dismissed in showReset or errorReset.
        dialog.show();
    }

    @Override
    public void showCode(RegCode data) {
        // Cancelling the old timer first keeps two countdowns from writing to the same button.
        if (timer != null) {
            timer.cancel();
        }
        // Runs 60 000 ms in 1 000 ms steps; the label uses integer division, so 45 300 ms left
        // shows 45秒.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText(millisUntilFinished / 1000 + "秒");
                btnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
            }
        };
        timer.start();
    }

    @Override
    public void showReg(String data) {

    }

    @Override
    public void showReset(String data) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, "新密码设置成功，请重新登录！");
        Intent intent = new Intent();
        // The caller receives RESULT_OK with the number under the key mobile; onBackPressed then
        // closes this screen.
        intent.putExtra("mobile", etMobile.getText().toString());
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorCode(String data) {
        btnCode.setText("获取验证码");
        // A failed code request restores the button at once, with no countdown, so the user can
        // retry.
        btnCode.setEnabled(true);
        ErrorHandleUtil.formatError(context, data);
    }

    @Override
    public void errorReg(String data) {

    }

    @Override
    public void errorReset(String data) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, data);
    }

    @Override
    public void errorLogin(String data) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, data);
    }

    @OnClick({R.id.iv_back, R.id.btn_code, R.id.iv_show_pwd, R.id.btn_reg})
    void onClick(View view) {
        // All four bound views arrive here and are told apart by id.
        switch (view.getId()) {
            case R.id.iv_back:
                InputMethodUtil.hideInputMethod(this);
                onBackPressed();
                break;
            /**
             * 点击获取验证码的按钮
             */
            case R.id.btn_code:
                if (NetWorkUtil.isNetworkAvailable(context)) {
                    // Example: on the first tap, count goes from 0 to 1. The number differs from
                    // the empty preMobile, so count is set to 1, the number is stored and a code
                    // is requested directly. A second tap for the same number makes count 2 and
                    // opens the choice dialog. Tapping after typing another number resets count to
                    // 1. count rises whether or not the request succeeds.
                    count++;
                    if (!preMobile.equals(etMobile.getText() + "")) {
                        count = 1;
                        preMobile = etMobile.getText() + "";
                    }
                    if (count == 1) {
                        // The first request for a number skips the dialog and sends the same
                        // arguments as the message button.
                        presenter.code(this, 1, 0, etMobile.getText().toString());
                    } else {
                        // This local variable hides the loading-dialog field within this block.
                        BottomSingleChoiceDialog dialog = new BottomSingleChoiceDialog.Builder(activity)
                                .setTitle(R.string.dialog_title_code)
                                .setPositiveOneButton(R.string.dialog_msg_message, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The number is read when the button is tapped, not when
                                        // the dialog opened.
                                        dialog.dismiss();
                                        //短信验证码
                                        presenter.code(ResetPwdActivity.this, 1, 0, etMobile.getText().toString());
                                    }
                                })
                                .setPositiveTwoButton(R.string.dialog_msg_voice, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        //语音验证码
                                        presenter.code(ResetPwdActivity.this, 1, 1, etMobile.getText().toString());
                                    }
                                })
                                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create();
                        dialog.show();
                    }
                } else {
                    // Without a network, neither count nor preMobile changes.
                    ToastUtil.showShortToast(activity, "网络不可用,请检测网络连接情况！");
                }
                break;
            case R.id.iv_show_pwd:
                // showPwd tracks which transformation is active, so each tap flips between masked
                // and plain text.
                if (showPwd) { // 如果显示密码
                    showPwd = false;
                    ivShowPwd.setImageResource(R.drawable.login_invisible);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else { // 如果隐藏密码
                    showPwd = true;
                    ivShowPwd.setImageResource(R.drawable.login_visible);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
               /* 显示的密码设置之后，光标会位于开头，这里设置光标到最后 */
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            /**
             * 重置密码
             */
            case R.id.btn_reg:
                // Arguments go in the order mobile, new password, code. The button is enabled only
                // while checkInput passes, so the number is valid and the other two are non-empty.
                presenter.reset(this, etMobile.getText().toString(), etPwd.getText().toString(), etCode.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 检测输入是否合法.
     *
     * @return 合法，返回true；非法，返回false
     */
    private boolean checkInput() {
        // Example: a valid number with code 1234 and an empty password returns false. Code format
        // and password length are not checked here, only that both are non-empty.
        String mobile = etMobile.getText().toString();
        String code = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        return NumberUtil.isMobileNumber(mobile) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pwd);
    }

}

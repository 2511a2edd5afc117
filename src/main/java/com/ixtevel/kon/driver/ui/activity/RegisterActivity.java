/*
 * Runs a sign-up screen where the user enters a mobile number, requests a verification code, types
 * the code and a password, and registers. The same credentials are then used to log in, and a
 * profile completion screen opens. Text watchers keep the code and register buttons enabled only
 * while their inputs are valid, and a 60-second countdown locks the code button after each
 * successful code request. A RegisterPresenter handles code and registration requests, and a
 * LoginPresenter created on registration success handles the login. Both report back through this
 * activity's view callbacks, and one loading dialog stays open from registration through login.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ixtevel.kon.driver.activity.AgreementActivity;
import com.ixtevel.kon.driver.contract.LoginContract;
import com.ixtevel.kon.driver.contract.RegisterContract;
import com.ixtevel.kon.driver.model.entity.RegCode;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.presenter.LoginPresenter;
import com.ixtevel.kon.driver.presenter.RegisterPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.InputMethodUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

public class RegisterActivity extends BaseActivity implements RegisterContract.View, LoginContract.View {

    @Bind(R.id.iv_mobile)
    ImageView ivMobile;
    @Bind(R.id.et_mobile)
    EditText etMobile;
    @Bind(R.id.btn_code)
    TextView btnCode;
    @Bind(R.id.iv_code)
    ImageView ivCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_show_pwd)
    ImageView ivShowPwd;
    @Bind(R.id.btn_reg)
    Button btnReg;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    private LoadingDialog dialog;
    private Activity activity;
    private Context context;
    private RegisterPresenter presenter;
    /**
     * count is the number of code taps for the number held in preMobile. preMobile starts empty,
     * so the first tap always resets count to 1.
     */
    private int count = 0;
    private String preMobile = "";
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        activity = this;
        context = getApplicationContext();
        presenter = new RegisterPresenter();
        presenter.init(context, this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its ticks stop writing to this screen's views once it is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/regist");
        btnCode.setEnabled(false);
        btnReg.setEnabled(false);
        dialog = new LoadingDialog(activity);
        rlRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideInputMethod(activity);
                // Returning false leaves the touch unconsumed, so normal handling still receives
                // it after the keyboard is hidden.
                return false;
            }
        });
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivMobile.setImageResource(s.length() > 0 ? R.drawable.login_phone_1 : R.drawable.login_phone);
                // The code button follows mobile validity alone, while the register button also
                // needs a code and a password, via checkInput.
                btnCode.setEnabled(NumberUtil.isMobileNumber(s.toString()));
                btnReg.setEnabled(checkInput());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ivCode.setImageResource(s.length() > 0 ? R.drawable.login_code_1 : R.drawable.login_code);
                btnReg.setEnabled(checkInput());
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
                ivPwd.setImageResource(s.length() > 0 ? R.drawable.reg_password_1 : R.drawable.reg_password2);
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
        token.setLogin_time(System.currentTimeMillis());
        PrefJsonUtil.setToken(context, token);
        StartActivityUtil.start(activity, ProfileCompleteActivity.class);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    private boolean showPwd = false;

    @OnClick({R.id.iv_back, R.id.btn_code, R.id.iv_show_pwd, R.id.btn_reg, R.id.tv_agreement})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                InputMethodUtil.hideInputMethod(this);
                onBackPressed();
                break;
            case R.id.btn_code:
                // Repeated requests for the same number offer a choice between SMS and voice code
                count++;
                // Worked case: the first tap for number A takes count from 0 to 1, and A differs
                // from preMobile, so count stays 1 and the code is requested directly. A second
                // tap on A makes count 2 and shows the choice dialog, and editing the number
                // resets count to 1 on the next tap. getText() + "" turns the Editable into a
                // String for the comparison.
                if (!preMobile.equals(etMobile.getText() + "")) {
                    count = 1;
                    preMobile = etMobile.getText() + "";
                }
                if (count == 1) {
                    presenter.code(this, 0, 0, etMobile.getText().toString());
                } else {
                    // The two choices differ only in the third argument passed to code, 0 or 1;
                    // cancel sends no request.
                    new BottomSingleChoiceDialog.Builder(activity)
                            .setTitle(R.string.dialog_title_code)
                            .setPositiveOneButton(R.string.dialog_msg_message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.code(RegisterActivity.this, 0, 0, etMobile.getText().toString());
                                }
                            })
                            .setPositiveTwoButton(R.string.dialog_msg_voice, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    presenter.code(RegisterActivity.this, 0, 1, etMobile.getText().toString());
                                }
                            })
                            .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                }

                break;
            case R.id.iv_show_pwd:
                if (showPwd) {
                    showPwd = false;
                    ivShowPwd.setImageResource(R.drawable.login_invisible);
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    showPwd = true;
                    ivShowPwd.setImageResource(R.drawable.login_visible);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Moves the cursor back to the end of the password after the transformation method
                // is swapped.
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.btn_reg:
                // The button is enabled only after checkInput passed, so the mobile is valid and
                // the code and password are non-empty when this runs.
                presenter.reg(this, etMobile.getText().toString(), etPwd.getText().toString(), etCode.getText().toString());
                break;
            case R.id.tv_agreement:
                StartActivityUtil.start(activity, AgreementActivity.class);
                break;
        }
    }

    @Override
    public void loadingCode() {
        // While a code request is in flight, the button shows its idle label but stays disabled
        // until showCode or errorCode.
        btnCode.setText("获取验证码");
        btnCode.setEnabled(false);
    }

    @Override
    public void loadingReg() {
        dialog.show();
    }

    @Override
    public void loadingReset() {

    }

    @Override
    public void showCode(RegCode code) {
        // Any earlier countdown is cancelled first so two timers never alternate writes to the
        // button label.
        if (timer != null) {
            timer.cancel();
        }
        // Counts 60 seconds in 1-second steps, showing whole seconds left on each tick; for
        // example, 42,700 ms remaining shows 42 followed by the suffix. Each tick also re-disables
        // the button, which the mobile watcher may have enabled.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnCode.setText(millisUntilFinished / 1000 + "秒");
                btnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the idle label and re-enables the button for another request.
                btnCode.setText("获取验证码");
                btnCode.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void showReg(String data) {
        // Registration success logs in at once with the mobile and password still in the fields. A
        // local LoginPresenter, separate from the presenter field, reports back through this
        // activity's LoginContract.View methods. The dialog from loadingReg stays open until
        // showLogin or errorLogin.
        ToastUtil.showShortToast(context, "注册成功，即将为你自动登录！");
        LoginPresenter presenter = new LoginPresenter();
        presenter.initView(context, this);
        presenter.login(this, etMobile.getText().toString(), etPwd.getText().toString());
    }

    @Override
    public void showReset(String data) {

    }

    @Override
    public void networkError() {
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void errorCode(String error) {
        // A failed code request re-enables the button with its idle label so the user can retry at
        // once.
        btnCode.setText("获取验证码");
        btnCode.setEnabled(true);
        ErrorHandleUtil.formatError(context, error);
    }

    @Override
    public void errorReg(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, error);
    }

    @Override
    public void errorReset(String error) {

    }

    @Override
    public void errorLogin(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(context, error);
    }

    /**
     * True only when the mobile passes NumberUtil.isMobileNumber and both code and password are
     * non-empty. For example, a valid number with a code but an empty password leaves registration
     * disabled.
     */
    private boolean checkInput() {
        String mobile = etMobile.getText().toString();
        String cc = etCode.getText().toString();
        String pwd = etPwd.getText().toString();
        return NumberUtil.isMobileNumber(mobile) && !TextUtils.isEmpty(cc) && !TextUtils.isEmpty(pwd);
    }

}

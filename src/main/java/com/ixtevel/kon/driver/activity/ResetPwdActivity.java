/*
 * Runs a forgot-password screen on the registration layout: a valid 11-character phone number
 * enables the code button, which requests a verification code and starts a one-second countdown.
 * The countdown runs on a background thread that posts to a main-thread Handler, and the two share
 * the volatile isRun flag and the countdown field. Submitting checks the inputs, posts the reset,
 * and on success posts a login from the same fields. A successful login stores the token, service
 * status and login type, then opens MainActivity. All three requests share the params map, which
 * each step trims and refills and init() rebuilds after login.
 */
package com.ixtevel.kon.driver.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.entity.LoginType;
import com.ixtevel.kon.driver.entity.RegCode;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ClientIdUtil;
import com.ixtevel.kon.driver.utils.sp.LoginTypeUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BaseActivity {

    private static final String TAG = "/56kon/driver/account_login"; // Google分析相关信息
    private TextView titleBar;
    private ImageButton backButton;

    private ImageView icMobile;
    private ImageView icCheckcode;
    private ImageView icPwd;
    private EditText mobileNumber;
    private EditText checkCode;
    private EditText password;
    private LinearLayout agreementLayout;

    private Button checkcodeButton;
    private Button registerButton;

    private Context context;
    /**
     * Set by the code button and cleared by the Handler at zero or by onDestroy; volatile so the
     * background loop sees a false written on the main thread and stops.
     */
    private volatile boolean isRun;
    /**
     * Seconds left on the code button; the Handler lowers it by one per tick and sets it back to
     * 60 when a countdown ends.
     */
    private int countdown = 60;

    /**
     * One map carries the client credentials plus the keys of whichever request is being sent;
     * each step removes the keys it must not send before adding its own.
     */
    private Map<String, String> params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);

        // The application context is used for network checks, Volley and stored preferences;
        // dialogs and most toasts use ResetPwdActivity.this instead.
        context = getApplicationContext();

        // Views must be looked up before the listeners below touch them, and init() must run
        // before any click reads params.
        initView();
        init();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    icMobile.setImageResource(R.drawable.ic_mobile_blue);
                } else {
                    icMobile.setImageResource(R.drawable.ic_mobile);
                }

                // The button is enabled only when the text is exactly 11 characters and
                // isCellPhone accepts it; 10 or 12 characters, or 11 that fail the check, disable
                // it.
                if (s.length() == 11) {
                    if (NumberUtil.isCellPhone(s.toString())) {
                        checkcodeButton.setEnabled(true);
                        checkcodeButton.setBackgroundResource(R.drawable.button_style_blue);
                    } else {
                        checkcodeButton.setEnabled(false);
                        checkcodeButton.setBackgroundResource(R.drawable.button_blue_light);
                    }
                } else {
                    checkcodeButton.setEnabled(false);
                    checkcodeButton.setBackgroundResource(R.drawable.button_blue_light);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    icCheckcode.setImageResource(R.drawable.ic_user_blue);
                } else {
                    icCheckcode.setImageResource(R.drawable.ic_user);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    icPwd.setImageResource(R.drawable.ic_pwd_blue);
                } else {
                    icPwd.setImageResource(R.drawable.ic_pwd);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        checkcodeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("HandlerLeak")
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShortToast(ResetPwdActivity.this, "网络不可用,请检测网络连接情况！");
                } else {
                    /* 获取验证码 **/
                    if (isRun) {
                        return;
                    }
                    isRun = true;

                    // Made on the main thread inside the click, so it binds to the main looper and
                    // every button change runs on the UI thread although the messages come from
                    // the worker thread.
                    Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Trace: the first tick arrives with countdown 60 and changes nothing,
                            // the next shows "59秒后重新获取", and so on down to "1秒"; the button is
                            // only disabled from that second tick on.
                            if (countdown > 0 && countdown < 60) {
                                checkcodeButton.setText(countdown + "秒后重新获取");
                                checkcodeButton.setEnabled(false);
                                checkcodeButton.setBackgroundResource(R.drawable.button_blue_light);

                                checkcodeButton.setTextSize(12);
                            }

                            // At zero the button is restored and isRun is cleared, which also ends
                            // the worker loop after its current sleep.
                            if (countdown == 0) {
                                isRun = false;
                                checkcodeButton.setText("获取验证码");
                                checkcodeButton.setEnabled(true);
                                checkcodeButton.setBackgroundResource(R.drawable.button_style_blue);

                                checkcodeButton.setTextSize(14);
                                // Set to 61 so the decrement just below leaves 60 ready for the
                                // next countdown.
                                countdown = 61;
                            }
                            countdown--;
                        }
                    };

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends one message per second for as long as isRun stays true.
                            while (isRun) {
                                try {
                                    Thread.sleep(1000);
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    handler.sendMessage(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();

                    final Gson gson = new Gson();

                    // Drops reset keys left from an earlier failed reset, so the code request
                    // carries only the credentials, mobile and findpass.
                    if (params.containsKey("pass")) {
                        params.remove("pass");
                    }
                    if (params.containsKey("activate_code")) {
                        params.remove("activate_code");
                    }

                    params.put("mobile", mobileNumber.getText().toString());
                    // findpass is only sent with this code request; the reset handler removes it
                    // again.
                    params.put("findpass", "true");

                    // The request is sent while the countdown runs on its own; a failed request
                    // does not stop or shorten the countdown.
                    VolleyHttpClient.getInstance(context).getJson(ApiUrl.USER_REG_CODE, params, null,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // A body with an error code goes to the shared formatter; any
                                    // other body is parsed as RegCode, and a parse failure shows
                                    // the connection-error toast.
                                    if (CheckErrorCode.isErrorCode(response)) {
                                        GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, response);
                                    } else {
                                        try {
                                            RegCode regCode = gson.fromJson(response, RegCode.class);
                                            // Only when ENVIRONMENT_NUMBER is 1 is the returned
                                            // result written straight into the code field.
                                            if (StaticParams.ENVIRONMENT_NUMBER == 1) {
                                                checkCode.setText(regCode
                                                        .getResult());
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.showShortToast(ResetPwdActivity.this, "服务器连接异常！");
                                        }
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, error);
                        }
                    });
                }
            }
        });

        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 根据手机号是否有效切换获取验证码按钮的可用状态
                if (s.length() == 11) {
                    if (NumberUtil.isCellPhone(s.toString())) {
                        checkcodeButton.setEnabled(true);
                        checkcodeButton.setBackgroundResource(R.drawable.button_style_blue);
                    } else {
                        checkcodeButton.setEnabled(false);
                        checkcodeButton.setBackgroundResource(R.drawable.button_blue_light);
                    }
                } else {
                    checkcodeButton.setEnabled(false);
                    checkcodeButton.setBackgroundResource(R.drawable.button_blue_light);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /** 重置密码 **/
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.isNetworkAvailable(context)) {
                    ToastUtil.showShortToast(ResetPwdActivity.this, "网络不可用,请检测网络连接情况！");
                } else {
                    String mobile = mobileNumber.getText().toString();
                    String code = checkCode.getText().toString();
                    String pwd = password.getText().toString();

                    // Checks run in order and only the first failure shows a toast. The phone
                    // number is checked only for length here, not with isCellPhone. Example:
                    // "1380013800" has 10 characters and gets the wrong-number toast.
                    if (mobile.length() == 0) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "手机号码不能为空！");
                    } else if (mobile.length() != 11) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "请输入正确的手机号码！");
                    } else if (code.length() == 0) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "验证码不能为空！");
                    } else if (code.length() != 6) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "请输入正确的验证码！");
                    } else if (pwd.length() == 0) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "密码不能为空！");
                    } else if (!(pwd.length() >= 6 && pwd.length() <= 10)) {
                        ToastUtil.showShortToast(ResetPwdActivity.this, "请输入6-10位的密码！");
                    } else {
                        // findpass belongs only to the code request. The mobile is put again
                        // from the input, as init() rebuilds the map after a failed login.
                        if (params.containsKey("findpass")) {
                            params.remove("findpass");
                        }

                        params.put("mobile", mobile);
                        params.put("pass", password.getText().toString());
                        params.put("activate_code", checkCode.getText().toString());

                        // The loading dialog is passed to the Volley post, so it covers the wait
                        // for the reset.
                        VolleyHttpClient.getInstance(context).post(ApiUrl.USER_RESET_PASSWORD, params, AlertDialogUtil
                                .loading(ResetPwdActivity.this, "请稍候..."), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (CheckErrorCode.isErrorCode(response)) {
                                    GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, response);
                                    return;
                                }
                                // 密码重置成功，自动登录
                                ToastUtil.showShortToast(context, "密码重置成功，即将为你自动登录！");

                                // Removing pass and activate_code turns the map into the login
                                // request; client_id, client_secret and mobile stay in it next to
                                // the new keys.
                                if (params.containsKey("pass")) {
                                    params.remove("pass");
                                }
                                if (params.containsKey("activate_code")) {
                                    params.remove("activate_code");
                                }

                                params.put("username", mobileNumber.getText().toString());
                                params.put("password", password.getText().toString());
                                // getui_cid is added only when a client id has been stored;
                                // otherwise the login is sent without it.
                                if (ClientIdUtil.readClientId(context) != null) {
                                    params.put("getui_cid", ClientIdUtil.readClientId(context).getClientId());
                                }
                                params.put("device_brand", Build.BRAND);

                                final Gson gson = new Gson();

                                VolleyHttpClient.getInstance(ResetPwdActivity.this).post(ApiUrl.USER_LOGIN, params,
                                        AlertDialogUtil.loading(ResetPwdActivity.this, "登录中..."),
                                        new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                try {
                                                    if (CheckErrorCode.isErrorCode(response)) {
                                                        GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, response);
                                                        return;
                                                    }
                                                    // The login time is stamped in milliseconds on the
                                                    // parsed token before it is stored.
                                                    AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                                                    accessToken.setLogin_time(System.currentTimeMillis());
                                                    AccessTokenUtil.writeAccessToken(context, accessToken);

                                                    // 默认该用户账号终端状态为空闲
                                                    ServiceStatus serviceStatus = new ServiceStatus();
                                                    serviceStatus.setServiceStatus(0);
                                                    ServiceStatusUtil.writeServiceStatus(context, serviceStatus);
                                                    // 保存用户登录方式：账号密码登录
                                                    LoginType loginType = new LoginType();
                                                    loginType.setLoginType(1);
                                                    LoginTypeUtil.writeLoginType(context, loginType);

                                                    // The screen is finished first; MainActivity starts
                                                    // only if the stored token has an access token, so
                                                    // with none the user just leaves this screen.
                                                    finish();
                                                    if (AccessTokenUtil.readAccessToken(context).getAccess_token() !=
                                                            null) {
                                                        StartActivityUtil.start(ResetPwdActivity.this, MainActivity
                                                                .class);
                                                    }
                                                } catch (Exception e) {
                                                    ToastUtil.showShortToast(ResetPwdActivity.this, "服务器连接异常！");
                                                } finally {
                                                    // The shared map is cleared after login, whether it
                                                    // succeeds or fails, and built again by init() so the
                                                    // screen can still use it.
                                                    if (params != null) {
                                                        params.clear();
                                                        params = null;
                                                    }
                                                    init();
                                                }
                                            }
                                        }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, error);
                                        // The network-error path resets the map as the finally
                                        // block does, so a later submit starts from fresh
                                        // credentials.
                                        if (params != null) {
                                            params.clear();
                                            params = null;
                                        }
                                        init();
                                    }
                                });
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The reset error also passes the three input fields and 0 to the
                                // formatter, unlike the other error handlers here.
                                GsonUtil.formatJsonVolleyError(ResetPwdActivity.this, error, mobileNumber, checkCode,
                                        password, 0);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A new map is built, not the old one cleared, because the login handlers set params to null
     * before calling this. onCreate calls it first, so the map exists before any click.
     */
    private void init() {
        params = new HashMap<>();
        params.put("client_id", ConfigUtil.configID());
        params.put("client_secret", ConfigUtil.configSecret());
    }

    private void initView() {
        titleBar = (TextView) findViewById(R.id.actionbar_content);
        titleBar.setText("忘记密码");
        backButton = (ImageButton) findViewById(R.id.back_button);

        checkcodeButton = (Button) findViewById(R.id.get_checkcode);
        // The button stays disabled until the phone watcher sees a valid 11-character number.
        checkcodeButton.setEnabled(false);

        icMobile = (ImageView) findViewById(R.id.ic_mobile);
        icCheckcode = (ImageView) findViewById(R.id.ic_checkcode);
        icPwd = (ImageView) findViewById(R.id.ic_pwd);

        mobileNumber = (EditText) findViewById(R.id.mobile_number);
        mobileNumber.setHint("手机号");
        checkCode = (EditText) findViewById(R.id.check_code);
        checkCode.setHint("验证码");
        password = (EditText) findViewById(R.id.password);
        password.setHint("新密码");
        agreementLayout = (LinearLayout) findViewById(R.id.agreement_layout);
        // The shared registration layout is relabelled for password reset: the agreement row is
        // hidden and the hints, title and submit text are replaced.
        agreementLayout.setVisibility(View.GONE);
        registerButton = (Button) findViewById(R.id.register);
        registerButton.setText("确定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the shared StaticParams.isAction flag each time the screen comes to the front.
        StaticParams.isAction = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics run only when ENVIRONMENT_NUMBER is 0, started here with TAG and stopped in
        // onStop, so start and stop stay paired.
        if (StaticParams.ENVIRONMENT_NUMBER == 0)
            startGoogleAnalyze(TAG);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0)
            stopGoogleAnalyze();
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag lets the countdown thread leave its loop after its current sleep; a
        // message already queued can still reach the Handler.
        isRun = false;
        super.onDestroy();
    }
}

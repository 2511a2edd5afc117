/*
 * Runs the driver registration screen: the user enters a mobile number, requests a verification
 * code, types the code and a password, and is then registered and logged in automatically. One
 * shared request map, created by init() with the client credentials, is reused for all three
 * requests. The code request strips registration keys and adds the mobile, registration adds
 * password, code and mobile, and the login step swaps those for username, password and device
 * fields before the map is emptied and rebuilt. After a code is issued, a background thread ticks
 * once a second into a main-thread Handler that runs a countdown on the code button, and onDestroy
 * detaches and interrupts that thread. A successful login stores the token, a service status and a
 * login type, closes this screen and opens MainActivity when a token was stored.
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

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity {
    private ImageButton backButton; //返回按钮
    /**
     * Enabled when the mobile field holds 11 characters accepted by NumberUtil.isCellPhone, or
     * when a mobile is passed in; disabled while a code request is pending and during the
     * countdown.
     */
    private Button checkCodeButton; //获取验证码
    private ImageView icMobile; //手机号码图标
    private ImageView icCheckCode; //验证码图标
    private ImageView icPwd; //密码图标
    private EditText mobileNumber; //输入手机号码
    private EditText checkCode; //输入验证码
    private EditText password; //输入密码
    private TextView agreement; //同意协议
    private Button registerButton; //注册、登录按钮
    /**
     * Countdown counter, read and changed only in the Handler on the main thread; it starts at 60,
     * and after the tick that sees 0 it is set to 61 and decremented, so it is back at 60 for the
     * next request.
     */
    private int i = 60; //倒计时秒数
    /**
     * Set true when a code is requested and false by the Handler when the count reaches 0;
     * volatile because the countdown thread reads it in its loop condition.
     */
    private volatile boolean isRun; //标记用来停止倒计时线程
    /**
     * The one countdown thread allowed to post ticks; a thread keeps looping only while it is
     * still the value of this field, so replacing or nulling the field makes the old thread stop
     * at its next check.
     */
    private volatile Thread countdownThread;
    /**
     * Application context, used for the network check, the Volley client and stored preferences;
     * toasts and dialogs tied to the screen use the activity instead.
     */
    private Context context; //上下文
    /**
     * Shared by the code, register and login requests; each step adds and removes keys in place,
     * so a step sends whatever an earlier step left unless it removes it first.
     */
    private Map<String, String> params; //请求参数
    /**
     * Screen path passed to startGoogleAnalyze in onStart.
     */
    private static final String TAG = "/56kon/manager/user_register";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_activity);

        context = getApplicationContext();

        // Must run before the listeners below are attached, since they use the view fields it
        // fills.
        initView();

        // Creates params; it must run before any click handler reads or writes the map.
        init();

        // 如果传入了手机号码则显示出来
        if (getIntent().getExtras() != null) {
            // A passed-in mobile is shown and the code button enabled directly, because the mobile
            // TextWatcher is attached further down and does not run for this setText; the
            // isCellPhone check is not applied to this value.
            String mobile = getIntent().getExtras().getString("mobile");
            if (mobile != null) {
                icMobile.setImageResource(R.drawable.ic_mobile_blue);
                mobileNumber.setText(mobile);
                checkCodeButton.setEnabled(true);
                checkCodeButton.setBackgroundResource(R.drawable.blue_bg);
            }
        }

        // 返回键监听
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // 同意协议
        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(RegisterActivity.this, AgreementActivity.class);
            }
        });

        // 获取验证码
        checkCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("HandlerLeak")
            public void onClick(View v) {
                // Without a network only a toast is shown and the button keeps its current state.
                if (NetWorkUtil.isNetworkAvailable(context) == false) {
                    ToastUtil.showShortToast(RegisterActivity.this, "网络不可用,请检测网络连接情况！");
                } else {
                    checkCodeButton.setText("获取验证码"); // 重新获取验证码
                    // Disabling here stops a second tap from sending another code request while
                    // this one is pending.
                    checkCodeButton.setEnabled(false);
                    checkCodeButton.setBackgroundResource(R.drawable.button_blue_light);
                    checkCodeButton.setTextColor(getResources().getColor(R.color.no_white));
                    checkCodeButton.setTextSize(14);
                    // Raised before the request, so the thread started on a successful reply
                    // enters its loop.
                    isRun = true;
                    // Created on the main thread inside this click, so handleMessage runs there
                    // and may change the button. Trace: the first tick sees i = 60, changes
                    // nothing and makes it 59; each later tick shows i, so the label runs from 59
                    // down to 1; the tick that sees 0 clears isRun, re-enables the button and sets
                    // i to 61, which the final i-- turns back into 60.
                    final Handler handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            if (i > 0 && i < 60) {
                                checkCodeButton.setText(i + "秒后重新获取");
                                checkCodeButton.setEnabled(false);
                                checkCodeButton.setBackgroundResource(R.drawable.button_blue_light);
                                checkCodeButton.setTextSize(12);
                                checkCodeButton.setTextColor(getResources().getColor(R.color.white));
                            }
                            if (i == 0) {
                                isRun = false;
                                checkCodeButton.setText("获取验证码");
                                checkCodeButton.setEnabled(true);
                                checkCodeButton.setBackgroundResource(R.drawable.blue_bg);
                                checkCodeButton.setTextSize(14);
                                checkCodeButton.setTextColor(getResources().getColor(R.color.white));
                                i = 61;
                            }
                            i--;
                        }
                    };

                    final Gson gson = new Gson();
                    // 请求获取注册验证码接口
                    if (params.containsKey("pass")) {
                        params.remove("pass");
                    }
                    if (params.containsKey("activate_code")) {
                        params.remove("activate_code");
                    }
                    // The register request puts the mobile again from the input before sending.
                    params.put("mobile", mobileNumber.getText().toString());
                    // Sent through getJson with the shared params and a null third argument, where
                    // the register and login calls pass a loading dialog.
                    VolleyHttpClient.getInstance(context).getJson(ApiUrl.USER_REG_CODE, params, null, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // A response flagged by CheckErrorCode is shown through GsonUtil; only
                            // other responses are parsed as RegCode and start the countdown.
                            if (CheckErrorCode.isErrorCode(response)) {
                                GsonUtil.formatJsonVolleyError(RegisterActivity.this, response);
                            } else {
                                try {
                                    RegCode regCode = gson.fromJson(response, RegCode.class);
                                    // With ENVIRONMENT_NUMBER 1 the returned code is copied into
                                    // the code field, so it need not be typed.
                                    if (StaticParams.ENVIRONMENT_NUMBER == 1) {
                                        // 测试环境显示验证码到验证码输入框
                                        checkCode.setText(regCode.getResult());
                                    }
                                    // 开启倒计时线程，每秒通知一次
                                    Thread oldThread = countdownThread;
                                    // The old thread is read before the field is replaced and
                                    // interrupted after: once the field names the new thread, the
                                    // old one fails its loop check after its interrupted sleep, so
                                    // only the newest thread keeps sending ticks.
                                    countdownThread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The loop ends when the Handler clears isRun at 0, or
                                            // when this thread is no longer countdownThread
                                            // because it was replaced or nulled in onDestroy.
                                            while (isRun && countdownThread == Thread.currentThread()) {
                                                try {
                                                    Thread.sleep(1000);
                                                    // Checked again after the sleep, so a thread
                                                    // replaced or detached during its one-second wait
                                                    // posts no further tick.
                                                    if (countdownThread == Thread.currentThread()) {
                                                        Message msg = Message.obtain();
                                                        msg.what = 1;
                                                        handler.sendMessage(msg);
                                                    }
                                                } catch (Exception e) {
                                                    // An interrupt during sleep lands here; the loop
                                                    // then re-checks its condition, which is false for a
                                                    // replaced or detached thread.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                    if (oldThread != null) {
                                        oldThread.interrupt();
                                    }
                                    countdownThread.start();
                                } catch (Exception e) {
                                    // If parsing the reply as RegCode or starting the thread
                                    // throws, the button returns to its enabled idle look so the
                                    // user can ask again.
                                    checkCodeButton.setText("获取验证码"); // 重新获取验证码
                                    checkCodeButton.setEnabled(true);
                                    checkCodeButton.setBackgroundResource(R.drawable.blue_bg);
                                    checkCodeButton.setTextSize(14);
                                    checkCodeButton.setTextColor(getResources().getColor(R.color.white));
                                    ToastUtil.showShortToast(RegisterActivity.this, "服务器连接异常！");
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or HTTP failure the error is shown and the button is
                            // restored; no countdown thread is started.
                            GsonUtil.formatJsonVolleyError(RegisterActivity.this, error);
                            checkCodeButton.setText("获取验证码"); // 重新获取验证码
                            checkCodeButton.setEnabled(true);
                            checkCodeButton.setBackgroundResource(R.drawable.blue_bg);
                            checkCodeButton.setTextColor(getResources().getColor(R.color.white));
                            checkCodeButton.setTextSize(14);
                        }
                    });
                }
            }
        });

        // 输入手机号码监听
        mobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon turns blue for any non-empty input and back when the field is emptied.
                if (s.length() > 0) {
                    icMobile.setImageResource(R.drawable.ic_user_blue);
                } else {
                    icMobile.setImageResource(R.drawable.ic_user);
                }
                // The code button is enabled only at exactly 11 characters that
                // NumberUtil.isCellPhone accepts; for example 10 digits, or 11 characters it
                // rejects, leave the button disabled.
                if (s.length() == 11) {
                    if (NumberUtil.isCellPhone(s.toString())) {
                        checkCodeButton.setEnabled(true);
                        checkCodeButton.setBackgroundResource(R.drawable.blue_bg);
                        checkCodeButton.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        checkCodeButton.setEnabled(false);
                        checkCodeButton.setBackgroundResource(R.drawable.button_blue_light);
                        checkCodeButton.setTextColor(getResources().getColor(R.color.no_white));
                    }
                } else {
                    checkCodeButton.setEnabled(false);
                    checkCodeButton.setBackgroundResource(R.drawable.button_blue_light);
                    checkCodeButton.setTextColor(getResources().getColor(R.color.no_white));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 验证码输入框监听
        checkCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same icon rule as the mobile field: blue when non-empty.
                if (s.length() > 0) {
                    icCheckCode.setImageResource(R.drawable.ic_tag_blue);
                } else {
                    icCheckCode.setImageResource(R.drawable.ic_tag);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 密码输入框监听
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same icon rule for the password field.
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

        // 注册、登录按钮
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWorkUtil.isNetworkAvailable(context) == false) {
                    ToastUtil.showShortToast(RegisterActivity.this, "网络不可用,请检测网络连接情况！");
                } else {
                    String mobile = mobileNumber.getText().toString();
                    String checkcode = checkCode.getText().toString();
                    String pwd = password.getText().toString();
                    // Checks run in this order and only the first failure is shown; for example
                    // mobile "12345" stops at the length check before the code is examined. The
                    // code must be exactly 6 characters and the password 6 to 10, so 5 or 11 fail.
                    // Only lengths are checked here; isCellPhone is not applied again.
                    if (mobile.length() == 0) {
                        ToastUtil.showShortToast(RegisterActivity.this, "手机号码不能为空！");
                    } else if (mobile.length() != 11) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请输入正确的手机号码！");
                    } else if (checkcode.length() == 0) {
                        ToastUtil.showShortToast(RegisterActivity.this, "验证码不能为空！");
                    } else if (checkcode.length() != 6) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请输入正确的验证码！");
                    } else if (pwd.length() == 0) {
                        ToastUtil.showShortToast(RegisterActivity.this, "密码不能为空！");
                    } else if (pwd.length() < 6 || pwd.length() > 10) {
                        ToastUtil.showShortToast(RegisterActivity.this, "请输入6-10位的密码！");
                    } else {
                        // 请求注册接口
                        params.put("pass", password.getText().toString());
                        // These keys overwrite any left from an earlier failed attempt with the
                        // values typed now.
                        params.put("activate_code", checkCode.getText().toString());
                        params.put("mobile", mobile);
                        // Along with pass and activate_code, the request carries client_id and
                        // client_secret from init() and the mobile from the input.
                        VolleyHttpClient.getInstance(context).post(ApiUrl.USER_REG, params, AlertDialogUtil.loading(RegisterActivity.this, "请稍候..."), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // Any response not flagged by CheckErrorCode counts as a
                                // registration, isReg is set, and the same map is reused to log
                                // in: the registration-only keys are removed and the login keys
                                // added.
                                if (CheckErrorCode.isErrorCode(response)) {
                                    GsonUtil.formatJsonVolleyError(RegisterActivity.this, response);
                                } else {
                                    // 自动登录账号
                                    StaticParams.isReg = true;
                                    ToastUtil.showShortToast(context, "注册成功，即将为你自动登录！");
                                    // 请求登录接口
                                    if (params.containsKey("pass")) {
                                        params.remove("pass");
                                    }
                                    if (params.containsKey("activate_code")) {
                                        params.remove("activate_code");
                                    }
                                    // username and password are read again from the fields, which
                                    // still hold the values that passed validation.
                                    params.put("username", mobileNumber.getText().toString());
                                    params.put("password", password.getText().toString());
                                    // getui_cid is added only when a stored client id exists;
                                    // readClientId is called once to test and again to get the
                                    // value.
                                    if (ClientIdUtil.readClientId(context) != null) {
                                        params.put("getui_cid", ClientIdUtil.readClientId(context).getClientId());
                                    }
                                    // Build.BRAND is the brand of the device, sent under
                                    // device_brand.
                                    params.put("device_brand", Build.BRAND);
                                    // Login uses the activity as the Volley context and shows its
                                    // own loading dialog.
                                    final Gson gson = new Gson();
                                    VolleyHttpClient.getInstance(RegisterActivity.this).post(ApiUrl.USER_LOGIN, params, AlertDialogUtil.loading(RegisterActivity.this, "登录中..."), new Response.Listener<String>() {
                                        @Override
                                        public void onResponse(String response) {
                                            try {
                                                // The login response is checked with CheckErrorCode
                                                // first. Any other JSON that Gson can parse is
                                                // stored as the token, and a parse failure falls to
                                                // the catch below.
                                                if (CheckErrorCode.isErrorCode(response)) {
                                                    GsonUtil.formatJsonVolleyError(RegisterActivity.this, response);
                                                    return;
                                                }
                                                // login_time is set from the device clock before
                                                // storing, so the stored token records when this
                                                // login took place.
                                                AccessToken accessToken = gson.fromJson(response, AccessToken.class);
                                                accessToken.setLogin_time(System.currentTimeMillis());
                                                AccessTokenUtil.writeAccessToken(context, accessToken);
                                                // The service status is stored as 0 and the login
                                                // type as 1 with every successful login from this
                                                // screen.
                                                ServiceStatus serviceStatus = new ServiceStatus();
                                                serviceStatus.setServiceStatus(0);
                                                ServiceStatusUtil.writeServiceStatus(context, serviceStatus);
                                                LoginType loginType = new LoginType();
                                                loginType.setLoginType(1);
                                                LoginTypeUtil.writeLoginType(context, loginType);
                                                // finish() only marks the activity to close; the
                                                // code below still runs, reads the token back from
                                                // storage and opens MainActivity only if it holds an
                                                // access token.
                                                finish();
                                                AccessToken info = AccessTokenUtil.readAccessToken(context);
                                                if (info.getAccess_token() != null) {
                                                    StartActivityUtil.start(RegisterActivity.this, MainActivity.class);
                                                }
                                            } catch (Exception e) {
                                                // Covers a parse failure and any exception thrown by
                                                // the storage or navigation steps above.
                                                ToastUtil.showShortToast(RegisterActivity.this, "服务器连接异常！");
                                            } finally {
                                                // Runs after success, a parse failure or an
                                                // exception, so the credentials placed in the map
                                                // are cleared and the map is rebuilt by init().
                                                if (params != null) {
                                                    // clear() empties the map object this request was
                                                    // built from, and init() then assigns a new map
                                                    // holding only client_id and client_secret, so the
                                                    // next request starts from the credentials alone.
                                                    params.clear(); //清除参数
                                                    init();
                                                }
                                            }
                                        }
                                    }, new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            GsonUtil.formatJsonVolleyError(RegisterActivity.this, error);
                                            // A failed login resets the map the same way; the
                                            // account is already registered, and the user stays on
                                            // this screen.
                                            if (params != null) {
                                                params.clear(); //清除参数
                                                init();
                                            }
                                        }
                                    });
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The three input fields are passed to GsonUtil with the error.
                                // The map keeps its registration keys, and the next code request
                                // removes pass and activate_code before sending.
                                GsonUtil.formatJsonVolleyError(RegisterActivity.this, error, mobileNumber, checkCode, password, 0);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        // A fresh map on each call; client_id and client_secret from ConfigUtil are the only keys
        // no request step removes.
        params = new HashMap<String, String>();
        params.put("client_id", ConfigUtil.configID());
        params.put("client_secret", ConfigUtil.configSecret());
    }

    /**
     * 初始化界面组件
     */
    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back_button); //返回按钮
        checkCodeButton = (Button) findViewById(R.id.get_checkcode); //获取验证码按钮
        // Starts disabled until a valid number is typed or one is passed in through the intent.
        checkCodeButton.setEnabled(false);
        icMobile = (ImageView) findViewById(R.id.ic_mobile);
        icCheckCode = (ImageView) findViewById(R.id.ic_checkcode);
        icPwd = (ImageView) findViewById(R.id.ic_pwd);
        mobileNumber = (EditText) findViewById(R.id.mobile_number); //输入手机号码
        checkCode = (EditText) findViewById(R.id.check_code); //输入验证码
        password = (EditText) findViewById(R.id.password); //输入密码
        agreement = (TextView) findViewById(R.id.agreement); //同意协议
        registerButton = (Button) findViewById(R.id.register); //注册、登录按钮
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared before the interrupt, so the thread, woken from its sleep, finds it
        // is no longer countdownThread and exits without posting to the Handler of a destroyed
        // screen.
        Thread t = countdownThread;
        countdownThread = null;
        if (t != null) {
            t.interrupt();
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 开启Google Analytics
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 停止Google Analytics
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }
}

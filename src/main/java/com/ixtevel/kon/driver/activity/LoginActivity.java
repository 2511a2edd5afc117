/*
 * Runs the sign-in screen, which has two modes: username/password, or an authorization code,
 * chosen by isUsername. Password sign-in posts a form to USER_LOGIN through VolleyHttpClient and
 * parses the reply into an AccessToken with Gson. It then stores the token, service status 0 and
 * login type 1 in preferences and opens MainActivity. Code sign-in is handed to LoginUtil.login.
 * On creation, a stored token that is still valid for more than a day skips straight to
 * MainActivity, a token expiring sooner is refreshed, and no token triggers a version check.
 * Leaving the app takes two back presses within two seconds.
 */
package com.ixtevel.kon.driver.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.application.ExitApplication;
import com.ixtevel.kon.driver.entity.AccessToken;
import com.ixtevel.kon.driver.entity.LoginType;
import com.ixtevel.kon.driver.entity.ServiceStatus;
import com.ixtevel.kon.driver.utils.AlertDialogUtil;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.LoginUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.RefreshTokenUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.VersionCheckUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.utils.sp.ClientIdUtil;
import com.ixtevel.kon.driver.utils.sp.LoginTypeUtil;
import com.ixtevel.kon.driver.utils.sp.ServiceStatusUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseNoBackActivity {

    // google analyze 统计接口工具类
    private static final String TAG = "/56kon/driver/account_login";
    private EditText userName;
    private EditText passWord;
    private EditText authCode;
    private Button loginButton;
    private TextView loginType;
    private TextView regUser;
    private TextView forgetPwd;
    private RelativeLayout usernameLoginRelativeLayout;
    private RelativeLayout authcodeLoginRelativeLayout;
    private RelativeLayout changeLoginTypeLayout;
    private ImageView icUser;
    private ImageView icPwd;
    private ImageView icCode;
    /**
     * Selects the sign-in mode: true shows the username/password layout, false the
     * authorization-code layout. The mode switch listener flips it, and the login button reads it
     * to choose the request.
     */
    private boolean isUsername = true;
    private EditText apiUrl;
    private Button apiOk;

    // register activity result
    private String mobile;

    private Context context;

    /**
     * Form for the current password request. It is rebuilt on each click and cleared and nulled by
     * both the success and the error callback.
     */
    private Map<String, String> clickParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        // add login activity
        ExitApplication.getInstance().addActivity(this);

        // The application context, not the activity, is used for preferences, toasts, push init
        // and the network check.
        context = getApplicationContext();

        initView();

        // The caller can pass a "mobile" extra to pre-fill the username. The icon is set by hand
        // because the username TextWatcher is only attached further down, so setText here does not
        // recolour it.
        if (getIntent().getExtras() != null) {
            mobile = getIntent().getExtras().getString("mobile");
            if (mobile != null) {
                icUser.setImageResource(R.drawable.ic_user_blue);
                userName.setText(mobile);
            }
        }

        // init getui push service
        PushManager.getInstance().initialize(context);


        // When ENVIRONMENT_NUMBER is 0 the API address override is hidden; any other value shows
        // it.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            apiUrl.setVisibility(View.GONE);
            apiOk.setVisibility(View.GONE);
        }

        apiOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (apiUrl.getText().length() == 0) {
                    ToastUtil.showShortToast(context, "API地址不能为空！");
                } else {
                    // Replaces BASE_URL in the shared StaticParams for the rest of the process.
                    // Any non-empty text is taken as-is.
                    StaticParams.BASE_URL = apiUrl.getText().toString();
                    ToastUtil.showShortToast(context, "API地址设置成功！");
                }
            }
        });

        regUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(LoginActivity.this, RegisterActivity.class);
            }
        });

        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityUtil.start(LoginActivity.this, ResetPwdActivity.class);
            }
        });

        changeLoginTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps which layout is visible and flips isUsername. The label shows the mode a
                // further tap would switch to, not the current one.
                if (isUsername) {
                    authcodeLoginRelativeLayout.setVisibility(View.VISIBLE);
                    usernameLoginRelativeLayout.setVisibility(View.GONE);
                    isUsername = false;
                    loginType.setText("账号登录");
                } else {
                    authcodeLoginRelativeLayout.setVisibility(View.GONE);
                    usernameLoginRelativeLayout.setVisibility(View.VISIBLE);
                    isUsername = true;
                    loginType.setText("授权码登录");
                }
            }
        });

        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each watcher shows the blue icon while its field has text and the plain icon
                // when it is empty.
                if (s.length() > 0) {
                    icUser.setImageResource(R.drawable.ic_user_blue);
                } else {
                    icUser.setImageResource(R.drawable.ic_user);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    icPwd.setImageResource(R.drawable.ic_pwd_blue);
                } else {
                    icPwd.setImageResource(R.drawable.ic_pwd);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        authCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    icCode.setImageResource(R.drawable.ic_code_blue);
                } else {
                    icCode.setImageResource(R.drawable.ic_code);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        loginButton.setOnClickListener(loginOnClickListener);

        // The stored token decides the start path. Only a non-null access token counts, so a
        // record whose token string is null is treated like no login.
        AccessToken tokenInfo = AccessTokenUtil.readAccessToken(context);

        if (tokenInfo != null && tokenInfo.getAccess_token() != null) {
            // getExpires is compared in epoch seconds against now plus 86400. For example, if it
            // expires 100000 s from now it is kept and MainActivity opens; if it expires in 3600
            // s, RefreshTokenUtil runs instead.
            if (tokenInfo.getExpires() > (System.currentTimeMillis() / 1000) + 24 * 3600) {
                finish();
                StartActivityUtil.start(LoginActivity.this, MainActivity.class);
            } else {
                RefreshTokenUtil.refreshToken(this);
            }
        } else {
            // 检查app版本是否更新
            VersionCheckUtil check = new VersionCheckUtil(LoginActivity.this);
            // The version check runs only when there is no usable stored token.
            check.check(true);
        }
    }

    private void initView() {
        icUser = (ImageView) findViewById(R.id.ic_user);
        icPwd = (ImageView) findViewById(R.id.ic_pwd);
        icCode = (ImageView) findViewById(R.id.ic_code);
        userName = (EditText) findViewById(R.id.username);
        passWord = (EditText) findViewById(R.id.password);
        authCode = (EditText) findViewById(R.id.authcode);
        loginButton = (Button) findViewById(R.id.signin);
        loginType = (TextView) findViewById(R.id.login_type);
        regUser = (TextView) findViewById(R.id.reg_user);
        forgetPwd = (TextView) findViewById(R.id.forget_pwd);
        usernameLoginRelativeLayout = (RelativeLayout) findViewById(R.id.usernameLoginRelativeLayout);
        authcodeLoginRelativeLayout = (RelativeLayout) findViewById(R.id.authcodeLoginRelativeLayout);
        changeLoginTypeLayout = (RelativeLayout) findViewById(R.id.change_login_type);

        apiUrl = (EditText) findViewById(R.id.api_url);
        apiOk = (Button) findViewById(R.id.ok_api);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StaticParams.mobile is a one-time handoff from another screen. It is nulled after use so
        // that later resumes do not overwrite what the user typed.
        if (StaticParams.mobile != null) {
            userName.setText(StaticParams.mobile);
            StaticParams.mobile = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics tracking is started here and stopped in onStop, under the same
        // ENVIRONMENT_NUMBER condition so the calls stay paired.
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            startGoogleAnalyze(TAG);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (StaticParams.ENVIRONMENT_NUMBER == 0) {
            stopGoogleAnalyze();
        }
    }

    @Override
    public void onBackPressed() {
        // The first press shows a toast and sets keyTime to 1, and a background thread resets it
        // after 2000 ms. A second press inside that window closes every activity registered with
        // ExitApplication. keyTime is volatile because the reset happens off the UI thread.
        if (keyTime == 0) {
            ToastUtil.showShortToast(this, "再按一次退出应用！");
            keyTime = 1;
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        keyTime = 0;
                    }
                }
            }.start();
        } else {
            ExitApplication.getInstance().exit();
            super.onBackPressed();
        }
    }

    /**
     * *********************************button click event*************************************
     */
    private final View.OnClickListener loginOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked before either mode's fields are validated, so an offline tap
            // never reaches the field checks.
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                ToastUtil.showShortToast(LoginActivity.this, "网络不可用,请检测网络连接情况！");
            } else {
                if (!isUsername) {
                    String authcode = authCode.getText().toString();
                    if (authcode.length() == 0) {
                        ToastUtil.showShortToast(LoginActivity.this, "授权码不能为空！");
                    } else {
                        // An empty code stops with a toast. Otherwise the whole authorization-code
                        // request is delegated, with AUTHCODE_LOGIN as the endpoint.
                        LoginUtil.login(context, LoginActivity.this, ApiUrl.AUTHCODE_LOGIN, authcode);
                    }
                } else {
                    String username = userName.getText().toString(), password = passWord.getText
                            ().toString();
                    // The username is checked before the password, so only the first empty field
                    // is reported.
                    if (username.length() == 0) {
                        ToastUtil.showShortToast(LoginActivity.this, "手机号或昵称不能为空！");
                    } else if (password.length() == 0) {
                        ToastUtil.showShortToast(LoginActivity.this, "密码不能为空！");
                    } else {
                        clickParams = new HashMap<>();
                        clickParams.put("client_id", ConfigUtil.configID());
                        clickParams.put("client_secret", ConfigUtil.configSecret());
                        clickParams.put("username", username);
                        clickParams.put("password", password);
                        // getui_cid is added only when a push client id has been stored; otherwise
                        // the field is left out of the form.
                        if (ClientIdUtil.readClientId(context) != null) {
                            clickParams.put("getui_cid", ClientIdUtil.readClientId(context)
                                    .getClientId());
                        }
                        //设备品牌
                        clickParams.put("device_brand", Build.BRAND);

                        final Gson gson = new Gson();
                        // The loading dialog from AlertDialogUtil goes with the request. The
                        // success callback handles server-side error bodies, and the error
                        // callback handles transport or HTTP failures.
                        VolleyHttpClient.getInstance(LoginActivity.this).post(ApiUrl
                                .USER_LOGIN, clickParams, AlertDialogUtil.loading
                                (LoginActivity.this, "登录中..."), new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // the response carries the access token, so it is not logged
                                Log.d("tokenInfo", "login response received");
                                try {
                                    // A reply can carry an error code instead of a token. Such a
                                    // reply is passed to GsonUtil for display, and nothing is
                                    // stored.
                                    if (CheckErrorCode.isErrorCode(response)) {
                                        GsonUtil.formatJsonVolleyError(LoginActivity.this, response);
                                    } else {

                                        AccessToken tokenInfo = gson.fromJson(response,
                                                AccessToken.class);
                                        // The login time is stored in milliseconds, while expiry
                                        // is read in seconds in onCreate.
                                        tokenInfo.setLogin_time(System.currentTimeMillis());

                                        AccessTokenUtil.writeAccessToken(context, tokenInfo);

                                        // The token is also kept in StaticParams so that other
                                        // code can use it without reading preferences.
                                        StaticParams.access_token = tokenInfo.getAccess_token();

                                        // write serviceStatus
                                        ServiceStatus serviceStatus = new ServiceStatus();
                                        // The password path always records service status 0 and
                                        // login type 1 alongside the token.
                                        serviceStatus.setServiceStatus(0);
                                        ServiceStatusUtil.writeServiceStatus(context,
                                                serviceStatus);

                                        // write loginType
                                        LoginType loginType = new LoginType();
                                        loginType.setLoginType(1);
                                        LoginTypeUtil.writeLoginType(context, loginType);
                                        finish();

                                        // The token is read back from preferences rather than from
                                        // tokenInfo, so MainActivity opens only if a non-null
                                        // access token was stored.
                                        if (AccessTokenUtil.readAccessToken(context)
                                                .getAccess_token() != null) {
                                            StartActivityUtil.start(LoginActivity.this,
                                                    MainActivity.class);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception while parsing or storing, such as a reply that
                                    // does not match AccessToken, ends with this generic toast.
                                    ToastUtil.showShortToast(LoginActivity.this, "服务器连接异常！");
                                } finally {
                                    // Runs whether or not the reply parsed, so the form with the
                                    // password is not kept after the request.
                                    if (clickParams != null) {
                                        clickParams.clear();
                                        clickParams = null;
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The username and password fields and the value 1 are handed to
                                // GsonUtil together with the Volley error; the params map is then
                                // dropped as in the success path.
                                GsonUtil.formatJsonVolleyError(LoginActivity.this, error,
                                        userName, null, passWord, 1);
                                if (clickParams != null) {
                                    clickParams.clear();
                                    clickParams = null;
                                }
                            }
                        });
                    }
                }
            }
        }
    };

    // 1 while waiting for the second back press
    private volatile int keyTime = 0;
}

/*
 * Logs in with a username and password through a LoginLoadModel. On success it records the login
 * type, stamps the token and saves it in preferences, then hands the token to the view. init or
 * initView must run before login.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.LoginContract;
import com.ixtevel.kon.driver.model.LoginLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.impl.LoginModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

public class LoginPresenter implements LoginContract.Presenter {

    private Context context;
    private LoginLoadModel loadModel;
    private LoginContract.View view;

    public void init(Context context, LoginContract.View view) {
        this.context = context;
        this.loadModel = new LoginModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, LoginContract.View view) {
        this.context = context;
        this.loadModel = new LoginModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * When offline, the method ends with the network callback before loading is shown or the model
     * is called.
     */
    @Override
    public void login(Lifeful lifeful, String username, String password) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }

        view.loadingLogin();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Token>() {

            @Override
            public void onSuccess(Token token) {
                // Login type 0 marks this password login, while the UMC login stores 1 in the same
                // preference.
                PrefUtil.setLoginType(context, 0);
                // The token is stamped with the current time in milliseconds and saved before the
                // view is called, so the stored copy already holds that time.
                token.setLogin_time(System.currentTimeMillis());
                PrefJsonUtil.setToken(context, token);
                view.showLogin(token);
            }

            @Override
            public void onError(String error) {
                view.errorLogin(error);
            }
        }, lifeful), username, password);
    }

}

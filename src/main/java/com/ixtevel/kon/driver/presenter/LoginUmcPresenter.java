/*
 * Logs in with a UMC id, UMC token and app id through a LoginUmcLoadModel, then saves the returned
 * token and tells the view. It follows the same steps as the password login. init or initView must
 * run first.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.LoginUmcContract;
import com.ixtevel.kon.driver.model.LoginUmcLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.impl.LoginUmcModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;

public class LoginUmcPresenter implements LoginUmcContract.Presenter {

    private Context context;
    private LoginUmcLoadModel loadModel;
    private LoginUmcContract.View view;

    public void init(Context context, LoginUmcContract.View view) {
        this.context = context;
        this.loadModel = new LoginUmcModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, LoginUmcContract.View view) {
        this.context = context;
        this.loadModel = new LoginUmcModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * The network is checked before loading is shown. The three values go to the model unchanged
     * and are not validated here.
     */
    @Override
    public void loginUmc(Lifeful lifeful, String umcId, String umcToken, String appId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }

        view.loadingLoginUmc();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Token>() {

            @Override
            public void onSuccess(Token token) {
                // Login type 1 records that this session came from the UMC login. The token gets
                // its login time in milliseconds before it is stored and passed to the view.
                PrefUtil.setLoginType(context, 1);
                token.setLogin_time(System.currentTimeMillis());
                PrefJsonUtil.setToken(context, token);
                view.showLoginUmc(token);
            }

            @Override
            public void onError(String error) {
                view.errorLoginUmc(error);
            }
        }, lifeful), umcId, umcToken, appId);
    }

}

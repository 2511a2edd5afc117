/*
 * Logs the user out through a LoadLifefulModel and runs the local logout flow when the server call
 * succeeds. There is no initView here, and init must run before logout.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.LogoutContract;
import com.ixtevel.kon.driver.model.LoadLifefulModel;
import com.ixtevel.kon.driver.model.impl.LogoutModelImpl;
import com.ixtevel.kon.driver.utils.LogoutFlowUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class LogoutPresenter implements LogoutContract.Presenter {
    private Context context;
    private LogoutContract.View view;
    private LoadLifefulModel loadModel;

    public void init(Context context, LogoutContract.View view) {
        this.context = context;
        this.loadModel = new LogoutModelImpl(context);
        this.view = view;
    }

    @Override
    public void logout(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorLogout();
            return;
        }
        view.loadingLogout();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String success) {
                // The local logout flow runs before the view hears of success. On error the flow
                // does not run, and only the error text reaches the view.
                LogoutFlowUtil.logoutFlow(context);
                //退出登录
                view.showLogout(success);
            }

            @Override
            public void onError(String error) {
                view.errorLogout(error);
            }
        }, lifeful));
    }
}

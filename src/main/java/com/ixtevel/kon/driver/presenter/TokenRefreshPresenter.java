package com.ixtevel.kon.driver.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.TokenRefreshContract;
import com.ixtevel.kon.driver.model.TokenRefreshLoadModel;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.model.impl.TokenRefreshModelImpl;
import com.ixtevel.kon.driver.ui.activity.MainActivity;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.LogoutFlowUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;

/**
 * Refreshes the stored token without a view. Each init sets either activity or context, and
 * activity is used wherever it is set.
 */
public class TokenRefreshPresenter implements TokenRefreshContract.Presenter {

    private Context context;
    private Activity activity;
    private TokenRefreshLoadModel loadModel;

    public void init(Context context) {
        this.context = context;
        loadModel = new TokenRefreshModelImpl(context);
    }

    public void init(Activity activity) {
        this.activity = activity;
        loadModel = new TokenRefreshModelImpl(activity);
    }

    @Override
    public void refreshToken() {

        // A missing token or an empty access token skips the request. In that case only the
        // activity path asks the user to log in again.
        final Token token = PrefJsonUtil.getToken(activity == null ? context : activity);
        if (token != null && !TextUtils.isEmpty(token.getAccess_token())) {
            // Offline, nothing happens and no callback fires.
            if (NetWorkUtil.isNetworkAvailable(activity == null ? context : activity)) {
                // The stored login time is copied onto the new token, replacing whatever the
                // response carried.
                final long time = token.getLogin_time();
                loadModel.load(new OnLoadListener<Token>() {
                    @Override
                    public void onSuccess(Token tokenNew) {

                        tokenNew.setLogin_time(time);
                        PrefJsonUtil.setToken(activity == null ? context : activity, tokenNew);

                        // Only the activity path opens MainActivity after a successful refresh.
                        if (activity != null) {
                            StartActivityUtil.startNoAnimation(activity, MainActivity.class);
                        }
                    }

                    @Override
                    public void onError(String error) {

                        // On failure the logout flow runs first. The relogin dialog follows only
                        // while the activity is not finishing, since a dialog cannot be shown on a
                        // finishing activity.
                        LogoutFlowUtil.logoutFlow(activity == null ? context : activity);

                        if (activity != null && !activity.isFinishing()) {
                            DialogUtil.relogin(activity);
                        }

                    }
                });
            }
        } else {
            if (activity != null) {
                DialogUtil.relogin(activity);
            }
        }
    }
}

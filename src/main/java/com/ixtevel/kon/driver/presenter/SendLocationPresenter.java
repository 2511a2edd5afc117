/*
 * Uploads location records stored in the local database, in two modes. start() is a user-facing
 * upload that reports every outcome to the view. send() is a silent upload that returns quietly
 * when the network is down, no token is stored, or nothing is stored. Both read DBManager only to
 * see whether records exist; the records themselves are not passed to the model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.SendLocationContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.LoadModel;
import com.ixtevel.kon.driver.model.entity.LocationData;
import com.ixtevel.kon.driver.model.impl.SendLocationModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.List;

public class SendLocationPresenter implements SendLocationContract.Presenter {
    private Context context;
    private LoadModel loadModel;
    private SendLocationContract.View view;

    public void init(Context context, SendLocationContract.View view) {
        this.context = context;
        loadModel = new SendLocationModelImpl(context);
        this.view = view;
    }

    /**
     * This overload leaves view null, so it suits send(), which never touches the view, and not
     * start().
     */
    public void init(Context context) {
        this.context = context;
        loadModel = new SendLocationModelImpl(context);
    }

    @Override
    public void start() {
        // A missing token is reported through the same networkErrorSend callback as no
        // connectivity, so the view cannot tell these two apart.
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkErrorSend();
        else if (TextUtils.isEmpty(UserUtil.getToken(context))) view.networkErrorSend();
        else {
            List<LocationData> preList = DBManager.getLocation();
            // A null or empty stored list also ends in networkErrorSend, so no request is made
            // when there is nothing to upload.
            if (preList == null || preList.size() == 0) view.networkErrorSend();
            else {
                view.loadingSend();
                loadModel.load(new OnLoadListener<String>() {
                    @Override
                    public void onSuccess(String success) {
                        view.showSend(success);
                    }

                    @Override
                    public void onError(String error) {
                        view.errorSend(error);
                    }
                });
            }
        }
    }

    @Override
    public void send() {
        if (!NetWorkUtil.isNetworkAvailable(context)) return;
        else if (TextUtils.isEmpty(UserUtil.getToken(context))) return;
        else {
            List<LocationData> preList = DBManager.getLocation();
            // No listener is given here, so the outcome of the background upload goes nowhere in
            // this presenter.
            if (preList == null || preList.size() == 0) return;
            else loadModel.load(null);
        }
    }
}

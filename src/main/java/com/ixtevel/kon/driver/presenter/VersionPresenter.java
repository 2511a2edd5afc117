package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.VersionContract;
import com.ixtevel.kon.driver.model.VersionLoadModel;
import com.ixtevel.kon.driver.model.entity.Version;
import com.ixtevel.kon.driver.model.impl.VersionModelImpl;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

/**
 * Checks whether a newer app version exists. init or initView must run first.
 */
public class VersionPresenter implements VersionContract.Presenter {
    private Context context;
    private VersionLoadModel loadModel;
    private VersionContract.View view;

    public void init(Context context, VersionContract.View view) {
        this.context = context;
        loadModel = new VersionModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, VersionContract.View view) {
        this.context = context;
        loadModel = new VersionModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Offline, only networkErrorVersion fires and nothing is sent.
     */
    @Override
    public void versionCheck(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorVersion();
        } else {
            view.loadingVersion();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Version>() {
                @Override
                public void onSuccess(Version data) {
                    // Only a strictly greater server ver_code counts as an update. Server 12
                    // against local 12 shows no update; server 13 shows it.
                    if (data.getVer_code() > ConfigUtil.versionCode()){
                        view.showVersion(data);
                    } else {
                        view.showNoVersion();
                    }
                }

                @Override
                public void onError(String error) {
                    view.errorVersion(error);
                }
            }, lifeful));
        }
    }
}

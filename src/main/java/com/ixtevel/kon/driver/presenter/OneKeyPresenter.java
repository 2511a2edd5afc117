/*
 * Loads the one-key sharing settings and saves parts of the reply locally before handing it to the
 * view. The share title goes into preferences, and the ids of type-2 share entries are stored in
 * the database under the current user id. init or initView must run before oneKey, since the
 * request reads the context, model and view they set.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.OneKeyContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.OneKeyLoadModel;
import com.ixtevel.kon.driver.model.entity.OneKeyBase;
import com.ixtevel.kon.driver.model.impl.OneKeyModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.PrefUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 一键上传
 */
public class OneKeyPresenter implements OneKeyContract.Presenter {

    private Context context;
    private OneKeyLoadModel loadModel;
    private OneKeyContract.View view;

    public void init(Context context, OneKeyContract.View view) {
        this.context = context;
        loadModel = new OneKeyModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, OneKeyContract.View view) {
        this.context = context;
        loadModel = new OneKeyModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void oneKey(Lifeful lifeful) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorOneKey();
        } else {
            view.loadingOneKey();
            loadModel.load(new OnLoadLifefulListener<OneKeyBase>(new OnLoadListener<OneKeyBase>() {
                @Override
                public void onSuccess(OneKeyBase data) {
                    // Saved before showOneKey runs, so anything the view reads from preferences
                    // there already sees the new value.
                    PrefUtil.setPlateNumber(context, data.getShare_title());
                    // With no share list the database call is skipped. A list with no type-2
                    // entries still passes an empty id list for the user.
                    if (data.getShare_list() != null) {
                        List<Long> ids = new ArrayList<Long>();
                        for (OneKeyBase.Share item : data.getShare_list()) {
                            // Only entries whose type is 2 are kept; for example, entries of types
                            // 1, 2 and 2 give two ids.
                            if (item.getType() == 2) {
                                ids.add(Long.valueOf(item.getId()));
                            }
                        }
                        DBManager.setEnterpriseId(UserUtil.getUserId(context), ids);
                    }
                    view.showOneKey(data);
                }

                @Override
                public void onError(String error) {
                    view.errorOneKey(error);
                }
            }, lifeful));
        }
    }
}

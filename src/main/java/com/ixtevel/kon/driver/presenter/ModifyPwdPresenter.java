/*
 * Validates an old and a new password locally, then submits them through a ModifyPwdLoadModel and
 * reports the outcome to the view. init or initView must run before modifyPwd.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ModifyPwdContract;
import com.ixtevel.kon.driver.model.ModifyPwdLoadModel;
import com.ixtevel.kon.driver.model.impl.ModifyPwdModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class ModifyPwdPresenter implements ModifyPwdContract.Presenter {

    private Context context;
    private ModifyPwdLoadModel loadModel;
    private ModifyPwdContract.View view;

    public void init(Context context, ModifyPwdContract.View view) {
        this.context = context;
        this.loadModel = new ModifyPwdModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ModifyPwdContract.View view) {
        this.context = context;
        this.loadModel = new ModifyPwdModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Each password is checked for empty and then for fewer than 6 characters, the old one before
     * the new. The first failure shows its message and returns, so an old password of 5 characters
     * stops at the length message.
     */
    @Override
    public void modifyPwd(Lifeful lifeful, String opwd, String newpwd) {
        if (TextUtils.isEmpty(opwd)) {
            view.showMsg("旧密码不能为空！");
            return;
        }
        if (opwd.length() < 6) {
            view.showMsg("旧密码不能少于6位！");
            return;
        }
        if (TextUtils.isEmpty(newpwd)) {
            view.showMsg("新密码不能为空！");
            return;
        }
        if (newpwd.length() < 6) {
            view.showMsg("新密码不能少于6位！");
            return;
        }
        // The network is checked only after local validation, so input mistakes are reported even
        // when offline.
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorPwd();
            return;
        }

        view.loadingPwd();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {

            @Override
            public void onSuccess(String res) {
                view.showPwd();
            }

            @Override
            public void onError(String error) {
                view.errorPwd(error);
            }
        }, lifeful), opwd, newpwd);
    }

}

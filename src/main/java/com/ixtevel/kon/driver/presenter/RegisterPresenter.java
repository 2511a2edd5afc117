/*
 * Runs the phone sign-up and password-reset screen: each public method checks that the network is
 * up, validates input where needed, tells the view a request is starting, then hands a listener to
 * RegisterModelImpl, whose callbacks route to the matching show or error method on the view. init
 * must be called first, because context, loadModel and view stay null until then. The
 * verification-code request, registration and reset each have their own loading, success and error
 * callbacks, but all three share networkError.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.contract.RegisterContract;
import com.ixtevel.kon.driver.model.RegisterLoadModel;
import com.ixtevel.kon.driver.model.entity.RegCode;
import com.ixtevel.kon.driver.model.impl.RegisterModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;

public class RegisterPresenter implements RegisterContract.Presenter {
    private Context context;
    private RegisterLoadModel loadModel;
    private RegisterContract.View view;

    /**
     * Besides storing the collaborators, init asks the view to build itself, so the view must be
     * ready to receive calls by the time init runs.
     */
    public void init(Context context, RegisterContract.View view) {
        this.context = context;
        loadModel = new RegisterModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void code(Lifeful lifeful, final int isReg, final int isVoice, final String mobile) {
        // Only connectivity is checked here: the mobile number is not validated before requesting
        // a code, and isReg and isVoice go to the model unchanged.
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkError();
        else {
            // The loading callback comes before the request, and it is later ended by either
            // showCode or errorCode from the listener.
            view.loadingCode();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<RegCode>() {
                @Override
                public void onSuccess(RegCode success) {
                    view.showCode(success);
                }

                @Override
                public void onError(String error) {
                    view.errorCode(error);
                }
            }, lifeful), isReg, isVoice, mobile);
        }
    }

    @Override
    public void reg(Lifeful lifeful, String mobile, String pwd, String code) {
        // The checks run in a fixed order and stop at the first failure, so only one toast
        // appears; an empty mobile with an empty password reports only toast_mobile_null.
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkError();
        else if (TextUtils.isEmpty(mobile)) view.showMsg(context.getString(R.string.toast_mobile_null));
        else if (!NumberUtil.isMobileNumber(mobile)) view.showMsg(context.getString(R.string.toast_mobile_error));
        else if (TextUtils.isEmpty(code)) view.showMsg(context.getString(R.string.toast_code_null));
        else if (TextUtils.isEmpty(pwd)) view.showMsg(context.getString(R.string.toast_pwd_null));
        else if (pwd.length() < 6) view.showMsg(context.getString(R.string.toast_pwd_less_six));
        else {
            view.loadingReg();
            // Registration and reset share this model call; reg passes true ahead of the fields
            // where reset passes false.
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showReg(success);
                }

                @Override
                public void onError(String error) {
                    view.errorReg(error);
                }
            }, lifeful), true, mobile, pwd, code);
        }
    }

    @Override
    public void reset(Lifeful lifeful, String mobile, String pwd, String code) {
        // The validation chain matches reg exactly, so both screens show the same toasts in the
        // same order.
        if (!NetWorkUtil.isNetworkAvailable(context)) view.networkError();
        else if (TextUtils.isEmpty(mobile)) view.showMsg(context.getString(R.string.toast_mobile_null));
        else if (!NumberUtil.isMobileNumber(mobile)) view.showMsg(context.getString(R.string.toast_mobile_error));
        else if (TextUtils.isEmpty(code)) view.showMsg(context.getString(R.string.toast_code_null));
        else if (TextUtils.isEmpty(pwd)) view.showMsg(context.getString(R.string.toast_pwd_null));
        else if (pwd.length() < 6) view.showMsg(context.getString(R.string.toast_pwd_less_six));
        else {
            view.loadingReset();
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
                @Override
                public void onSuccess(String success) {
                    view.showReset(success);
                }

                @Override
                public void onError(String error) {
                    view.errorReset(error);
                }
            }, lifeful), false, mobile, pwd, code);
        }
    }
}

/*
 * formatError is the entry point. parse returns null for unparsable text or a missing error
 * message, which leads to a fixed toast. Otherwise error_code picks a token refresh, a logout with
 * a relogin dialog, or a plain toast. formatJsonVolleyErrorChat checks one chat-specific code
 * first and hands every other case to formatError.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.entity.ReError;
import com.ixtevel.kon.driver.presenter.TokenRefreshPresenter;

/**
 * 处理请求失败时返回的错误内容 {"error_code":..,"error":".."}:
 * 21398 授权码过期, 刷新授权码; 21300-21399 的其它授权错误, 注销并重新登录;
 * 其它错误显示服务器的错误信息
 */
public class ErrorHandleUtil {

    /**
     * 授权码已过期
     */
    public static final int TOKEN_EXPIRED = 21398;
    /**
     * 对方已不是联系人(聊天)
     */
    public static final int CONTACT_NOT_FOUND = 21404;

    public static void formatError(Context context, String error) {
        ReError reError = parse(error);
        if (reError == null) {
            ToastUtil.showShortToast(context, "服务器异常！");
            return;
        }
        int code = reError.getError_code();
        // Only an Activity can host the relogin dialog and is given to the presenter as one; any
        // other context gets the Context init and no dialog.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (code == TOKEN_EXPIRED) {
            TokenRefreshPresenter presenter = new TokenRefreshPresenter();
            if (activity != null) {
                presenter.init(activity);
            } else {
                presenter.init(context);
            }
            presenter.refreshToken();
        } else if (code >= 21300 && code < 21400 && !isLoginError(code)) {
            // Logout runs before the toast and dialog. The dialog is skipped when the activity is
            // finishing, because its window may already be going away.
            LogoutFlowUtil.logoutFlow(context);
            ToastUtil.showShortToast(context, reError.getError());
            if (activity != null && !activity.isFinishing()) {
                DialogUtil.relogin(activity);
            }
        } else {
            ToastUtil.showShortToast(context, reError.getError());
        }
    }

    /**
     * 聊天消息发送失败: 对方已不是联系人时删除本地联系人, 其它同 formatError
     */
    public static void formatJsonVolleyErrorChat(Context context, Activity activity, String error, long contactId) {
        ReError reError = parse(error);
        if (reError != null && reError.getError_code() == CONTACT_NOT_FOUND) {
            // The contact row is deleted for the current user taken from UserUtil, and the server
            // message is shown.
            DBManager.deleteContact(contactId, UserUtil.getUserId(context));
            ToastUtil.showShortToast(context, reError.getError());
        } else {
            // activity rather than context is passed on, so a token error in chat can still show
            // the relogin dialog.
            formatError(activity, error);
        }
    }

    /**
     * 登录/注册的错误(密码、用户名、验证码、客户端授权), 不是授权码失效
     */
    private static boolean isLoginError(int code) {
        return code == 21309 || code == 21340 || code == 21341 || code == 21343;
    }

    private static ReError parse(String error) {
        try {
            ReError reError = new Gson().fromJson(error, ReError.class);
            // A body without an error string counts as unparsed, so valid JSON of another shape
            // still gets the generic toast. Any Gson exception is handled the same way.
            return reError != null && reError.getError() != null ? reError : null;
        } catch (Exception e) {
            return null;
        }
    }
}

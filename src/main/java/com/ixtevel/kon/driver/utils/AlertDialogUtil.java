/*
 * Builds a ProgressDialog showing msg that a touch outside cannot close. The dialog is returned
 * unshown, so the caller must show and dismiss it.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * 请求期间的加载框，显示 msg（由 VolleyHttpClient 显示和关闭，取消即取消请求）
 */
public class AlertDialogUtil {

    public static Dialog loading(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

/*
 * Shows a confirmation dialog that, when confirmed, sends a diagnostic report mail in the
 * background through SendMailUtil.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixtevel.kon.driver.view.AlertDialog;

/**
 * 应用异常发送邮件提示框
 */
public class SendMailDialogUtil {

    /**
     * Static, so each call replaces it. The button listeners dismiss the dialog they were
     * attached to.
     */
    private static AlertDialog alertDialog;

    /**
     * Builds the dialog on activity and keeps context for the mail sender, which reads device and
     * app state from it; cancelling only dismisses.
     */
    public static void sendMail(final Context context, Activity activity) {

        final AlertDialog dialog = new AlertDialog(activity);
        alertDialog = dialog;
        alertDialog.setTitle("发送提示");
        alertDialog.setFirstLogoutMessage("确认发送应用报告？");
        alertDialog.dialogFirstMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        alertDialog.setSecondMessage("应用将自动发送诊断报告");
        // Confirm dismisses first and then starts the send, which runs on its own thread, so the
        // dialog closes without waiting for delivery.
        alertDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // 发送邮件
                SendMailUtil.sendTextMail(context, "service@company.example");
            }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}

/*
 * Builds the shared dialogs on CenterAlertDialog, CenterPermissionDialog and BottomDialog, and
 * wires each button to its next step. That step may settle a PermissionRequest from the
 * PermissionsDispatcher library, open a system settings page, restart at login, start an APK
 * download, or open a selection screen. goSetting is the common settings prompt reused by
 * showSettingDialog, mockLocation and GPSUtil. chooseTarget drives both sharing flows, starting
 * each screen for result under a ReqCode that the calling Activity handles in onActivityResult.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.ui.activity.ContactsSelectActivity;
import com.ixtevel.kon.driver.ui.activity.EnterprisesSelectActivity;
import com.ixtevel.kon.driver.ui.activity.GroupSelectActivity;
import com.ixtevel.kon.driver.ui.activity.GroupsSelectActivity;
import com.ixtevel.kon.driver.ui.activity.LoginActivity;
import com.ixtevel.kon.driver.ui.activity.MobileAddActivity;
import com.ixtevel.kon.driver.ui.activity.MobileContactsActivity;
import com.ixtevel.kon.driver.widget.dialog.BottomDialog;
import com.ixtevel.kon.driver.widget.dialog.CenterAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.CenterPermissionDialog;

import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 各界面共用的对话框：权限说明与去设置、重新登录、版本更新、模拟位置提醒、选择分享对象。
 */
public class DialogUtil {

    /**
     * 申请权限前的说明，确定后继续申请，取消则放弃
     */
    public static void showRationaleDialog(Activity activity, String content, final PermissionRequest request) {
        // The two buttons map to PermissionRequest.cancel and proceed, so the pending request is
        // settled whichever button is pressed.
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.utils_permission_title)
                .setFirstMessage(content)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dismissing before proceed keeps this dialog out of the way of the system
                        // permission prompt that follows.
                        request.proceed();
                    }
                }).create().show();
    }

    /**
     * 权限被拒且不再询问：去系统设置里开启；isFinish 为 true 时取消即关闭界面（没有该权限界面无法使用）
     */
    public static void showSettingDialog(Activity activity, String content, boolean isFinish) {
        // appSettings points at this app's own detail page in system settings, where the user can
        // turn on the denied permission.
        goSetting(activity, activity.getString(R.string.utils_permission_title), content, appSettings(activity), isFinish);
    }

    /**
     * 启动页的权限说明：每个缺少的权限一张图，只能继续申请
     */
    public static void showLaunchRationaleDialog(Activity activity, List<Integer> tips, final PermissionRequest request) {
        // tips holds one entry per missing permission and is handed straight to the dialog's list.
        new CenterPermissionDialog.Builder(activity)
                .setList(tips)
                .setOnlyCancelButton(R.string.utils_next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        request.proceed();
                    }
                }).create().show();
    }

    /**
     * 启动页的权限被拒且不再询问：去设置开启或退出，两者都关闭启动页
     */
    public static void showLaunchSettingDialog(final Activity activity, List<Integer> tips) {
        new CenterPermissionDialog.Builder(activity)
                .setList(tips)
                .setNegativeButton(R.string.utils_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exiting finishes the activity, so it is not left waiting on a permission
                        // that was refused for good.
                        activity.finish();
                    }
                })
                .setPositiveButton(R.string.utils_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.startActivity(appSettings(activity));
                        // The activity is finished right after opening settings as well, so both
                        // buttons close the launch screen.
                        activity.finish();
                    }
                }).create().show();
    }

    /**
     * 登录失效：回到登录页，清掉之前的界面
     */
    public static void relogin(final Activity activity) {
        new CenterAlertDialog.Builder(activity)
                .setTitle(R.string.dialog_tips)
                .setFirstMessage(R.string.utils_relogin_msg)
                .setFirstSize(16)
                .setFirstGravity(Gravity.CENTER_HORIZONTAL)
                .setOnlyCancelButton(R.string.utils_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // NEW_TASK with CLEAR_TASK empties the task before LoginActivity starts,
                        // so Back cannot return to screens that needed the expired login.
                        activity.startActivity(new Intent(activity, LoginActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        activity.finish();
                    }
                }).create().show();
    }

    /**
     * 有新版本：title 为版本标题，desc 为更新说明，立即更新则下载 url 的安装包并在完成后安装
     */
    public static void updatingVersion(final Context context, Activity activity, String title, String desc, final String url) {
        // context is kept for the download while activity only hosts the dialog. downloadApk
        // switches to the application context, so the download and its receiver do not depend on
        // this activity.
        new CenterAlertDialog.Builder(activity)
                .setTitle(title)
                .setFirstMessage(desc)
                .setFirstSize(16)
                .setFirstGravity(Gravity.START)
                .setNegativeButton(R.string.utils_update_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.utils_update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // true makes DownloadUtil open the installer once this download completes;
                        // the later button just closes the dialog.
                        DownloadUtil.downloadApk(context, url, true);
                    }
                }).create().show();
    }

    /**
     * 启动时检测到系统开着模拟位置（PrefUtil 的 is_open_mock）时提醒去开发者选项关闭
     */
    public static void mockLocation(Context context, Activity activity) {
        // Only the stored flag is checked, and nothing here reads the system setting itself. When
        // it is false, no dialog is shown. With isFinish false, declining just closes the prompt
        // and the screen stays.
        if (PrefUtil.getIsOpenMock(context)) {
            goSetting(activity, activity.getString(R.string.dialog_tips), activity.getString(R.string.utils_mock_msg),
                    new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), false);
        }
    }

    /**
     * 一键分享添加分享对象：联系人(8)、群组(9，单选，返回 id)、手机号(10)、手机通讯录(11)、车牌 plate 所属的企业(14)
     */
    public static void oneKey(Activity activity, String plate) {
        // The single-choice GroupSelectActivity handles the group row, and plate is carried
        // through to the enterprise screen. The row texts come from utils_one_key_targets.
        chooseTarget(activity, R.array.utils_one_key_targets, GroupSelectActivity.class, plate);
    }

    /**
     * 分享轨迹给：联系人(8)、群组(9，多选)、手机号(10)、手机通讯录(11)，结果回到 activity 的 onActivityResult
     */
    public static void shareTrack(Activity activity) {
        // The multi-choice GroupsSelectActivity handles the group row, and no plate is passed. The
        // row texts come from utils_share_targets.
        chooseTarget(activity, R.array.utils_share_targets, GroupsSelectActivity.class, null);
    }

    /**
     * Maps rows of a BottomDialog to selection screens. Positions 0 to 3 are fixed, and any other
     * position opens the enterprise screen with plate under the key plate_number. The order of the
     * string array must match these positions, or a row opens the wrong screen.
     */
    private static void chooseTarget(final Activity activity, int targets, final Class<?> groupScreen, final String plate) {
        final BottomDialog dialog = new BottomDialog(activity, activity.getResources().getStringArray(targets), -1);
        dialog.setOnItemClickListener(new BottomDialog.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The sheet is dismissed before the next screen starts, so it is gone when the
                // user comes back.
                dialog.dismiss();
                switch (position) {
                    case 0:
                        StartActivityUtil.start(activity, ContactsSelectActivity.class, ReqCode.SELECT_CONTACT);
                        break;
                    case 1:
                        StartActivityUtil.start(activity, groupScreen, ReqCode.SELECT_GROUP);
                        break;
                    case 2:
                        // Only the mobile-number screen uses startFromBottom, and it passes no
                        // extras.
                        StartActivityUtil.startFromBottom(activity, MobileAddActivity.class, null, ReqCode.SINGLE_MOBILE);
                        break;
                    case 3:
                        StartActivityUtil.start(activity, MobileContactsActivity.class, ReqCode.SELECT_MOBILE);
                        break;
                    default:
                        // The plate goes into a Bundle under plate_number, which the enterprise
                        // screen reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("plate_number", plate);
                        StartActivityUtil.start(activity, EnterprisesSelectActivity.class, bundle, ReqCode.SELECT_ENTERPRISE);
                        break;
                }
            }
        });
    }

    /**
     * 提示去系统设置：去设置打开 settings，取消时 isFinish 为 true 则关闭界面
     */
    static void goSetting(final Activity activity, String title, String message, final Intent settings, final boolean isFinish) {
        // settings is started as given, so its action decides which system page opens. Callers
        // pass app details, developer options or location settings.
        new CenterAlertDialog.Builder(activity)
                .setTitle(title)
                .setFirstMessage(message)
                .setFirstSize(16)
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // isFinish lets a screen that cannot work without the setting close when
                        // the user declines.
                        if (isFinish) {
                            activity.finish();
                        }
                    }
                })
                .setPositiveButton(R.string.utils_go_setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The calling activity is not finished here, unlike in the launch settings
                        // dialog, so it is still there when the user returns from settings.
                        activity.startActivity(settings);
                    }
                }).create().show();
    }

    /**
     * Builds a package-scheme URI for this app, the form ACTION_APPLICATION_DETAILS_SETTINGS uses
     * to open one app's detail page.
     */
    private static Intent appSettings(Activity activity) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }
}

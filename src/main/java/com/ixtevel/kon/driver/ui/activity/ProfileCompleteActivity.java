/*
 * Completes the profile with two presenters: AvatarPresenter uploads the photo and
 * UserModifyPresenter saves the names, and both share one LoadingDialog that their loading
 * callbacks show and their results dismiss. Tapping the avatar goes through the
 * PermissionsDispatcher class generated for @RuntimePermissions, which runs showAll once camera
 * and storage are granted; the photo comes back in onActivityResult, is compressed and uploaded,
 * and showAvatar draws the local file. Finish needs a non-blank real name; on success showModify
 * writes the names into the stored profile, broadcasts the change and opens the main screen, which
 * skip also does directly.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.IntentAction;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.AvatarContract;
import com.ixtevel.kon.driver.contract.UserModifyContract;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.presenter.AvatarPresenter;
import com.ixtevel.kon.driver.presenter.UserModifyPresenter;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 完善资料: after registering or resetting the password the driver takes an avatar photo and
 * gives a real name (and nickname), or skips; both lead to the main screen.
 */
@RuntimePermissions
public class ProfileCompleteActivity extends BaseActivity implements AvatarContract.View, UserModifyContract.View {

    private Context context;
    private Activity activity;
    private AvatarPresenter avatarPresenter;
    private UserModifyPresenter modifyPresenter;
    private LoadingDialog dialog;
    private ImageView ivAvatar;
    private EditText etRealName;
    private EditText etNickname;
    /**
     * Path of the compressed photo, kept from the upload until showAvatar draws it from disk.
     */
    private String avatarPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_complete);
        context = getApplicationContext();
        activity = this;
        avatarPresenter = new AvatarPresenter();
        avatarPresenter.init(context, this);
        modifyPresenter = new UserModifyPresenter();
        modifyPresenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/user/complete");
        setToolbar((Toolbar) findViewById(R.id.toolbar), R.string.scr_title_profile_complete);
        dialog = new LoadingDialog(activity);
        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        etRealName = (EditText) findViewById(R.id.et_real_name);
        etNickname = (EditText) findViewById(R.id.et_nickname);

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The generated dispatcher calls showAll when both permissions are held, and
                // otherwise asks for them, routing to the rationale or never-ask-again handlers
                // below.
                ProfileCompleteActivityPermissionsDispatcher.showAllWithPermissionCheck(ProfileCompleteActivity.this);
            }
        });
        findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so a name of only spaces counts as empty; the nickname may be
                // empty.
                if (TextUtils.isEmpty(etRealName.getText().toString().trim())) {
                    ToastUtil.showShortToast(context, R.string.scr_toast_real_name_empty);
                } else {
                    modifyPresenter.modify(ProfileCompleteActivity.this, etRealName.getText().toString().trim(),
                            etNickname.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.tv_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
    }

    /**
     * The main screen replaces the sign-in screens.
     */
    private void toMain() {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the back stack, so back from the main screen cannot
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == ReqCode.TAKE_PICTURE) {
            // The photo is read from PictureUtil.currentPhotoPath, not from the returned intent,
            // so data is not used here.
            avatarPath = PictureUtil.compressPicture(PictureUtil.currentPhotoPath);
            // "file[]" is passed to upload as the form field name for the file.
            avatarPresenter.upload(this, "file[]", avatarPath);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadingAvatar() {
        dialog.show();
    }

    @Override
    public void errorAvatar(String msg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void showAvatar(Avatar avatar) {
        dialog.dismiss();
        // Draws the local compressed file, not anything from the returned Avatar.
        GlideUtil.loadLocal(activity, avatarPath, ivAvatar);
    }

    @Override
    public void loadingModify() {
        dialog.show();
    }

    @Override
    public void errorModify(String errMsg) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, errMsg);
    }

    /**
     * The stored profile takes the names, as the profile screen does, before the main screen opens.
     */
    @Override
    public void showModify(String result) {
        dialog.dismiss();
        Profile profile = PrefJsonUtil.getProfile(context);
        // With no stored profile a new one is built, and its mobile and image fields are set to
        // empty strings rather than left null.
        if (profile == null) {
            profile = new Profile();
            profile.setMobile("");
            profile.setThumb("");
            profile.setMiddle("");
            profile.setLarge("");
        }
        // The same trimmed field values that were sent to modify.
        profile.setReal_name(etRealName.getText().toString().trim());
        profile.setNickname(etNickname.getText().toString().trim());
        PrefJsonUtil.setProfile(context, profile);
        // Screens listening for USER_UPDATE_PROFILE can refresh from the stored profile.
        sendBroadcast(new Intent(IntentAction.USER_UPDATE_PROFILE));
        toMain();
    }

    @Override
    public void networkError() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    @Override
    public void showMsg(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so the dispatcher can run showAll or the denial handlers once the user
        // answers.
        ProfileCompleteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Left package-private because the generated dispatcher calls these annotated methods.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        // The request is passed on so the dialog can proceed with or cancel the permission prompt.
        DialogUtil.showRationaleDialog(activity, getString(R.string.permission_rationale_camera), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getString(R.string.permission_never_ask_again_camera), false);
    }
}

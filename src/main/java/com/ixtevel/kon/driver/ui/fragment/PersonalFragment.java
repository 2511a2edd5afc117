/*
 * Shows the user's profile tab: the avatar, name and mobile number from the profile cached in
 * preferences, five rating values, four contact counts, task stats, yesterday's rank and an
 * optional points exchange banner. onCreateView inflates and binds the layout and creates five
 * presenters. initView styles the numbers, wires the pull-to-refresh scroll view and fires the
 * first round of requests, whose results arrive through the show* callbacks. During a pull,
 * onRefreshing animates the top-right button, and onRefreshFinished repeats the same requests.
 * Tapping the avatar opens a sheet whose camera and gallery paths end in onActivityResult, which
 * compresses the picture and uploads it; a successful upload re-requests the profile.
 */
package com.ixtevel.kon.driver.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.AvatarContract;
import com.ixtevel.kon.driver.contract.ContactCountContract;
import com.ixtevel.kon.driver.contract.ProfileContract;
import com.ixtevel.kon.driver.contract.RateContract;
import com.ixtevel.kon.driver.contract.StatsContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.presenter.AvatarPresenter;
import com.ixtevel.kon.driver.presenter.ContactCountPresenter;
import com.ixtevel.kon.driver.presenter.ProfilePresenter;
import com.ixtevel.kon.driver.presenter.RatePresenter;
import com.ixtevel.kon.driver.presenter.StatsPresenter;
import com.ixtevel.kon.driver.ui.activity.ActionActivity;
import com.ixtevel.kon.driver.ui.activity.ContactsActivity;
import com.ixtevel.kon.driver.ui.activity.ImageAvatarReviewActivity;
import com.ixtevel.kon.driver.ui.activity.MyProfileActivity;
import com.ixtevel.kon.driver.ui.activity.PictureSelectActivity;
import com.ixtevel.kon.driver.ui.activity.PlateNumberActivity;
import com.ixtevel.kon.driver.ui.activity.QrcodeActivity;
import com.ixtevel.kon.driver.ui.activity.SettingActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.DateFormatUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.PullRollBackScrollView;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import java.text.MessageFormat;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PersonalFragment extends BaseFragment implements AvatarContract.View,
        ProfileContract.View, RateContract.View, ContactCountContract.View,
        StatsContract.View,
        PullRollBackScrollView.OnRefreshListener {

    @Bind(R.id.iv_header)
    ImageView ivHeader;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.btn_qrcode)
    ImageButton btnQrcode;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.loading)
    ProgressBar loading;

    @Bind(R.id.tv_time_rate)
    TextView tvTimeRate;
    @Bind(R.id.tv_status_rate)
    TextView tvStatusRate;
    @Bind(R.id.tv_quantity_rate)
    TextView tvQuantityRate;
    @Bind(R.id.tv_service_rate)
    TextView tvServiceRate;
    @Bind(R.id.tv_transfer_rate)
    TextView tvTransferRate;

    @Bind(R.id.tv_contact_count)
    TextView tvContactCount;
    @Bind(R.id.tv_friend_count)
    TextView tvFriendCount;
    @Bind(R.id.tv_group_count)
    TextView tvGroupCount;
    @Bind(R.id.tv_invite_count)
    TextView tvInviteCount;

    @Bind(R.id.tv_task_count)
    TextView tvTaskCount;
    @Bind(R.id.tv_kilo_count)
    TextView tvKiloCount;
    @Bind(R.id.tv_time_count)
    TextView tvTimeCount;

    @Bind(R.id.pull_scroll_view)
    PullRollBackScrollView pullScrollView;

    /**
     * Built in initView; it is shown in loadingAvatar and dismissed in showAvatar or errorAvatar.
     */
    private LoadingDialog dialog;

    /**
     * The application context taken in onCreateView. It is what the presenters, preferences,
     * resources and toasts receive.
     */
    private Context context;
    private Activity activity;
    /**
     * Always this fragment; showAll passes it to Utils.takePhoto together with the activity.
     */
    private Fragment fragment;

    /**
     * One presenter per contract this fragment implements. Each is created and given this view in
     * onCreateView, before initView issues the first requests.
     */
    private ProfilePresenter profilePresenter;
    private RatePresenter ratePresenter;
    private ContactCountPresenter contactCountPresenter;
    private StatsPresenter statsPresenter;
    private AvatarPresenter avatarPresenter;

    @Bind(R.id.iv_large)
    ImageView ivLarge;

    @Bind(R.id.tv_kilo)
    TextView tvKilo;
    @Bind(R.id.tv_rank)
    TextView tvRank;
    @Bind(R.id.ll_rank)
    LinearLayout llRank;

    @Bind(R.id.tv_day_count)
    TextView tvDayCount;
    @Bind(R.id.tv_day_key)
    TextView tvDayKey;
    @Bind(R.id.tv_time_key)
    TextView tvTimeKey;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.rl_action)
    RelativeLayout rlAction;
    @Bind(R.id.iv_action_bg)
    ImageView ivActionBg;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_right)
    ImageView ivRight;

    @Bind(R.id.tv_plate_count)
    TextView tvPlateCount;

    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_navigation_personal, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        fragment = this;
        context = activity.getApplicationContext();

        profilePresenter = new ProfilePresenter();
        profilePresenter.init(context, this);

        ratePresenter = new RatePresenter();
        ratePresenter.init(context, this);

        contactCountPresenter = new ContactCountPresenter();
        contactCountPresenter.init(context, this);

        statsPresenter = new StatsPresenter();
        statsPresenter.init(context, this);

        avatarPresenter = new AvatarPresenter();
        // AvatarPresenter is set up through initView rather than init, but it receives the same
        // context and view.
        avatarPresenter.initView(context, this);

        return view;
    }

    @Override
    public void initView() {
        // Relies on onCreateView having run first, since it touches the bound views and the
        // presenters created there. The loading dialog is built here, so the avatar callbacks also
        // depend on this method having run.
        dialog = new LoadingDialog(activity);

        // One asset font is shared by every numeric text view; createFromAsset throws if the asset
        // path does not exist.
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Trebuchet MS.ttf");
        tvTimeRate.setTypeface(font);
        tvStatusRate.setTypeface(font);
        tvQuantityRate.setTypeface(font);
        tvServiceRate.setTypeface(font);
        tvTransferRate.setTypeface(font);
        tvContactCount.setTypeface(font);
        tvFriendCount.setTypeface(font);
        tvGroupCount.setTypeface(font);
        tvInviteCount.setTypeface(font);
        tvTaskCount.setTypeface(font);
        tvKiloCount.setTypeface(font);
        tvTimeCount.setTypeface(font);
        tvDayCount.setTypeface(font);
        tvRank.setTypeface(font);
        tvKilo.setTypeface(font);

        // The banner starts hidden; setUserVisibleHint shows it when the cached points exchange
        // config has open equal to 1.
        rlAction.setVisibility(View.GONE);

        pullScrollView.setHeader(ivHeader);
        pullScrollView.setTitleBar(rlTitle);
        rlTitle.getBackground().setAlpha(0);

        // This is the resting top-right state: code button visible, spinner hidden. showRate and
        // onRefreshCancel restore the same state.
        loading.setVisibility(View.GONE);
        btnQrcode.setVisibility(View.VISIBLE);

        // The plate count comes from the local database for the current user id, not from a
        // presenter. It is read again in onActivityResult after request 15.
        tvPlateCount.setText(String.valueOf(DBManager.getPlateNumberCount(UserUtil.getUserId(context))));

        profilePresenter.profile(this);
        ratePresenter.rate(this);
        contactCountPresenter.start(this);
        // Two stats requests go out: one with day 0 and one with yesterday's date as an int. The
        // string from DateFormatUtil.getYesterday must parse as an int, or parseInt throws
        // NumberFormatException. The refresh listener is registered only after the first requests
        // are out.
        statsPresenter.stats(this, 0);
        statsPresenter.stats(this, Integer.parseInt(DateFormatUtil.getYesterday()));
        pullScrollView.setonRefreshListener(this);
    }

    /**
     * Redraws the header from the profile stored in preferences, so every caller gets whatever was
     * last saved. With no stored profile it shows the default icon and keeps name and mobile
     * INVISIBLE, so they hold their layout space, and removes the avatar background.
     */
    private void setUserProfile() {
        Profile profile = PrefJsonUtil.getProfile(context);

        if (profile == null) {
            ivIcon.setImageResource(R.drawable.ic_contact_user_default);
            tvName.setVisibility(View.INVISIBLE);
            tvMobile.setVisibility(View.INVISIBLE);
            //头像没有默认背景图
            ivBg.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvMobile.setVisibility(View.VISIBLE);

            tvMobile.setText(profile.getMobile());
            // The name falls back from nickname to real name to a prompt asking the user to
            // complete their details. For example, an empty nickname with real name "Z" shows "Z",
            // and both empty shows the prompt. Nickname, real name and thumb are read with
            // length(), so they must be non-null.
            if (profile.getNickname().length() == 0 && profile.getReal_name().length() == 0) {
                tvName.setText("完善个人信息");
            } else {
                tvName.setText(profile.getNickname().length() == 0 ? profile.getReal_name() : profile.getNickname());
            }

            ivBg.setVisibility(profile.getThumb().length() == 0 ? View.GONE : View.VISIBLE);

            GlideUtil.load(context, activity, profile.getThumb(), ivIcon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Rereading on each resume picks up a profile that was stored in preferences while another
     * screen was in front.
     */
    @Override
    public void onResume() {
        setUserProfile();
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only the case where the fragment becomes visible does any work: it refreshes the header
        // and applies the cached points exchange banner.
        if (isVisibleToUser) {
            setUserProfile();

            ConfigApp.User.PointsExchange action = PrefJsonUtil.getAction(context);
            if (null == action) {
                return;
            }
            // An open value of 1 is the only one that shows the banner. Title and subtitle are set
            // before the style check, so they appear even when no style is cached.
            rlAction.setVisibility(action.getOpen() == 1 ? View.VISIBLE : View.GONE);
            tvTitle.setText(action.getTitle());
            tvSubtitle.setText(action.getSubtitle());
            if (null == action.getStyle()) {
                return;
            }
            Glide.with(activity).load(action.getStyle().getIcon_left()).into(ivLeft);
            Glide.with(activity).load(action.getStyle().getIcon_right()).into(ivRight);
            Glide.with(activity).load(action.getStyle().getBackground()).into(ivActionBg);
            // Color.parseColor throws IllegalArgumentException for any color string it cannot
            // parse.
            tvTitle.setTextColor(Color.parseColor(action.getStyle().getColor()));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * One handler serves all thirteen ids bound in PersonalFragment$$ViewBinder. An id listed here
     * without a case below does nothing when tapped.
     */
    @OnClick({
            R.id.rl_contacts, R.id.rl_contact, R.id.rl_friends,
            R.id.iv_icon, R.id.btn_set, R.id.rl_groups,
            R.id.rl_invite_success, R.id.btn_qrcode, R.id.rl_name,
            R.id.btn_edit, R.id.iv_large, R.id.rl_plate,
            R.id.rl_action
    })
    void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_contacts:
            case R.id.rl_contact:
                // The three list launches differ only in the "source" int handed to
                // ContactsActivity: 0 for both contact rows, 1 for friends and invite success, and
                // 2 for groups.
                Bundle contact = new Bundle();
                contact.putInt("source", 0);
                StartActivityUtil.start(activity, ContactsActivity.class, contact);
                break;

            case R.id.rl_friends:
            case R.id.rl_invite_success:
                Bundle friends = new Bundle();
                friends.putInt("source", 1);
                StartActivityUtil.start(activity, ContactsActivity.class, friends);
                break;

            case R.id.rl_groups:
                Bundle groups = new Bundle();
                groups.putInt("source", 2);
                StartActivityUtil.start(activity, ContactsActivity.class, groups);
                break;

            case R.id.iv_icon:
                // Bottom sheet with four actions: view the large avatar, take a photo, pick from
                // the gallery, and cancel. Each listener dismisses the sheet before acting.
                BottomSingleChoiceDialog.Builder builder = new BottomSingleChoiceDialog.Builder(activity);
                builder.setPositiveOneButton("查看头像大图", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Profile profile = PrefJsonUtil.getProfile(context);
                                // Nothing opens when no profile is cached or its large image URL
                                // is empty.
                                if (profile == null) {
                                    return;
                                }

                                if (profile.getLarge().length() == 0) {
                                    return;
                                }

                                Intent intent = new Intent(activity, ImageAvatarReviewActivity.class);
                                intent.putExtra("url", profile.getLarge());
                                activity.startActivity(intent);
                            }
                        })
                        .setPositiveTwoButton(R.string.dialog_picture_take, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Goes through the permissions helper rather than calling showAll
                                // directly, so the camera starts only with camera and storage
                                // access granted.
                                PersonalFragmentPermissionsDispatcher.showAllWithPermissionCheck(PersonalFragment.this);
                            }
                        })
                        .setPositiveThrButton(R.string.dialog_picture_select, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.setClass(activity, PictureSelectActivity.class);
                                intent.putExtra("source", 0);
                                // The picker is started from the fragment, not the activity, so
                                // its result reaches this fragment's onActivityResult with
                                // ReqCode.SELECT_PICTURE.
                                startActivityForResult(intent, ReqCode.SELECT_PICTURE);
                                ActivityTransitionUtil.startActivityTransition(activity);
                            }
                        })
                        .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create()
                        .show();
                break;

            case R.id.rl_name:
            case R.id.btn_edit:
                StartActivityUtil.startFromBottom(activity, MyProfileActivity.class);
                break;

            case R.id.rl_plate:
                // Request code 15 must match the check at the top of onActivityResult, which
                // refreshes the plate count.
                StartActivityUtil.start(activity, this, PlateNumberActivity.class, 15);
                break;

            case R.id.rl_action:
                ConfigApp.User.PointsExchange action = PrefJsonUtil.getAction(context);
                if (null == action) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("tag", "/in/androidD/user/treasure");
                // The {SOURCE} placeholder in the configured target URL is replaced with a fixed
                // code before the URL is passed to ActionActivity together with a fixed tag and
                // the banner title.
                bundle.putString("url", action.getTarget().replace("{SOURCE}", "010613"));
                bundle.putString("title", action.getTitle());
                StartActivityUtil.start(activity, ActionActivity.class, bundle);
                break;

            case R.id.btn_set:
                StartActivityUtil.start(activity, SettingActivity.class);
                break;

            case R.id.btn_qrcode:
                //二维码
                StartActivityUtil.start(activity, QrcodeActivity.class);
                break;

            case R.id.iv_large:
                ivLarge.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 15 is handled before the result check, so the plate count is reread from the
        // database even when PlateNumberActivity returns without RESULT_OK.
        if (requestCode == 15) {
            Log.e("onActivityResult", "onActivityResult");
            tvPlateCount.setText(String.valueOf(DBManager.getPlateNumberCount(UserUtil.getUserId(context))));
            return;
        }

        // Any other request needs RESULT_OK, and all but the camera need non-null data, since the
        // camera writes to the path it was given and may return none; a cancelled camera or picker
        // leaves the avatar unchanged.
        if (resultCode != Activity.RESULT_OK || data == null && requestCode != ReqCode.TAKE_PICTURE) {
            return;
        }

        switch (requestCode) {
            // The camera case reads the file path kept in PictureUtil.currentPhotoPath, while the
            // gallery case reads the "path" extra of the returned intent. Both compress the file
            // and upload it under the "file[]" field name.
            case ReqCode.TAKE_PICTURE:
                //拍照
                avatarPresenter.upload(this, "file[]", PictureUtil.compressPicture(
                        PictureUtil.currentPhotoPath));
                break;
            case ReqCode.SELECT_PICTURE:
                //相册
                avatarPresenter.upload(this, "file[]", PictureUtil.compressPicture(
                        data.getStringExtra("path")));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the helper is what lets a grant from the system prompt reach showAll;
        // without it the user's answer would be ignored.
        PersonalFragmentPermissionsDispatcher.onRequestPermissionsResult(PersonalFragment.this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showAll() {
        Utils.takePhoto(activity, fragment, ReqCode.TAKE_PICTURE);
    }

    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showRationaleForAnyOne(PermissionRequest request) {
        // The PermissionRequest goes to the dialog, whose choice is expected to call proceed or
        // cancel on it.
        DialogUtil.showRationaleDialog(activity, getPermissionContent(false), request);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void onAnyOneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, getPermissionContent(true), false);
    }

    /**
     * Lists only the permissions not yet granted, one string each, and uses never to choose
     * between the never-ask-again texts and the rationale texts. With the camera missing and
     * storage granted, the result is the camera text plus a newline. With both missing, it is the
     * camera text, a newline and the storage text. With both granted, nothing is appended.
     */
    private String getPermissionContent(boolean never) {
        StringBuilder message = new StringBuilder("");
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.CAMERA)) {
            message.append(context.getString(never ? R.string.permission_never_ask_again_camera : R.string.permission_rationale_camera)).append("\n");
        }
        if (!PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            message.append(context.getString(never ? R.string.permission_never_ask_again_storage : R.string.permission_rationale_storage));
        }
        return message.toString();
    }

    @Override
    public void showAvatar(Avatar avatar) {
        // Closes the dialog opened in loadingAvatar, then re-requests the profile so that
        // showProfile redraws the header.
        dialog.dismiss();
        ToastUtil.showShortToast(context, "保存成功");

        //重新刷新资料
        profilePresenter.profile(this);
    }

    @Override
    public void showProfile(UserProfile profile) {
        // The returned profile is not read; the header is redrawn from preferences instead.
        setUserProfile();
    }

    @Override
    public void showRate(double[] rate) {
        // Expects at least five values, in the order time, status, quantity, service and transfer.
        // A value of 0 shows "-", and any other value shows its double text: 4.5 shows "4.5" and 5
        // shows "5.0".
        tvTimeRate.setText(rate[0] == 0 ? "-" : "" + rate[0]);
        tvStatusRate.setText(rate[1] == 0 ? "-" : "" + rate[1]);
        tvQuantityRate.setText(rate[2] == 0 ? "-" : "" + rate[2]);
        tvServiceRate.setText(rate[3] == 0 ? "-" : "" + rate[3]);
        tvTransferRate.setText(rate[4] == 0 ? "-" : "" + rate[4]);

        // This is where the spinner started in onRefreshFinished is replaced by the code button
        // again.
        btnQrcode.setVisibility(View.VISIBLE);
        btnQrcode.setImageResource(R.drawable.profile_top_code);
        loading.setVisibility(View.GONE);
    }

    @Override
    public void showContactCount(int[] rate) {
        // Counts are shown as given, including 0, unlike the rate and stats fields, which turn 0
        // into "-".
        tvContactCount.setText(String.valueOf(rate[0]));
        tvFriendCount.setText(String.valueOf(rate[1]));
        tvGroupCount.setText(String.valueOf(rate[2]));
        tvInviteCount.setText(String.valueOf(rate[3]));
    }

    @Override
    public void showStats(long[] rate, float level) {
        // level is not read here. rate[0] and rate[1] show "-" when they are 0.
        tvTaskCount.setText(rate[0] == 0 ? "-" : "" + rate[0]);
        tvKiloCount.setText(rate[1] == 0 ? "-" : "" + rate[1]);

        // rate[2] is split by 60 and by 1440, so it is treated as minutes. 0 shows "-" alone. 45
        // shows "1" hour, because anything under 60 is shown as 1. 150 shows "2" hours. 1500 shows
        // 1 day and 1 hour, since 1500 % 1440 = 60. 2880 shows 2 days with the hour pair hidden.
        if (rate[2] == 0) {
            tvTimeCount.setText("-");
            tvDayKey.setVisibility(View.GONE);
            tvDayCount.setVisibility(View.GONE);
            tvTimeKey.setVisibility(View.GONE);
            tvTimeCount.setVisibility(View.VISIBLE);
        } else if (rate[2] / 60 == 0) {
            tvDayCount.setVisibility(View.GONE);
            tvDayKey.setVisibility(View.GONE);
            tvTimeCount.setVisibility(View.VISIBLE);
            tvTimeKey.setVisibility(View.VISIBLE);
            tvTimeCount.setText("1");
        } else if (rate[2] / 60 / 24 == 0) {
            tvDayCount.setVisibility(View.GONE);
            tvDayKey.setVisibility(View.GONE);
            tvTimeCount.setVisibility(View.VISIBLE);
            tvTimeKey.setVisibility(View.VISIBLE);
            tvTimeCount.setText(String.valueOf(rate[2] / 60));
        } else {
            tvDayCount.setVisibility(View.VISIBLE);
            tvDayKey.setVisibility(View.VISIBLE);
            tvDayCount.setText(String.valueOf(rate[2] / 60 / 24));

            if ((rate[2] % 1440) / 60 == 0) {
                tvTimeKey.setVisibility(View.GONE);
                tvTimeCount.setVisibility(View.GONE);
            } else {
                tvTimeKey.setVisibility(View.VISIBLE);
                tvTimeCount.setVisibility(View.VISIBLE);
                tvTimeCount.setText(String.valueOf((rate[2] % 1440) / 60));
            }
        }
    }

    @Override
    public void showYesterdayStats(long[] rate, float level) {
        // A level of 0 hides the rank row. Otherwise a level such as 12.5f becomes "12.5", passes
        // through NumberUtil.subZeroAndDot and gets a percent sign appended by MessageFormat.
        if (level == 0) {
            llRank.setVisibility(View.GONE);
        } else {
            llRank.setVisibility(View.VISIBLE);
            tvRank.setText(MessageFormat.format("{0}%", NumberUtil.subZeroAndDot(String.valueOf(level))));
        }
        // Only rate[1] is used, as the argument of the profile_km format string.
        tvKilo.setText(context.getString(R.string.profile_km, rate[1]));
    }

    @Override
    public void loading() {

    }

    @Override
    public void networkError() {

    }

    @Override
    public void errorStats(String msg) {

    }

    @Override
    public void errorContactCount(String msg) {

    }

    @Override
    public void errorRate(String msg) {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void loadingProfile() {

    }

    @Override
    public void errorProfile(String msg) {

    }

    @Override
    public void loadingAvatar() {
        dialog.show();
    }

    @Override
    public void errorAvatar(String msg) {
        dialog.dismiss();
        // The dialog is closed first, then the error text is handed to ErrorHandleUtil with the
        // activity.
        ErrorHandleUtil.formatError(activity, msg);
    }

    @Override
    public void onRefreshFinished() {
        // Swaps the code button for the spinner, then repeats the same requests as initView;
        // showRate swaps them back.
        btnQrcode.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);

        profilePresenter.profile(this);
        ratePresenter.rate(this);
        contactCountPresenter.start(this);
        statsPresenter.stats(this, 0);
        statsPresenter.stats(this, Integer.parseInt(DateFormatUtil.getYesterday()));
    }

    @Override
    public void onRefreshing(int nextHeight) {
        // Every 10 units of nextHeight picks one of twelve frames, profile_loading_0 to
        // profile_loading_11, using (nextHeight mod 120) / 10. For example, 250 gives 250 - 240 =
        // 10, which is frame 1, and 120 gives frame 0. Frames are looked up by name, so the
        // drawables must keep that naming.
        if (nextHeight % 10 == 0) {
            int id = context.getResources().getIdentifier("profile_loading_" + (nextHeight - (nextHeight / 120 * 120)) / 10, "drawable", context.getPackageName());
            btnQrcode.setImageResource(id);
            btnQrcode.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshCancel() {
        // Puts the code icon back and hides the spinner, undoing the frames set in onRefreshing.
        btnQrcode.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
        btnQrcode.setImageResource(R.drawable.profile_top_code);
    }
}

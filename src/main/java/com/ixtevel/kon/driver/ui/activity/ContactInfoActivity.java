/*
 * Shows a contact card in one of five modes and routes each mode's buttons to their actions.
 * initView reads the intent extras and the stored profile and registers a broadcast receiver. It
 * then calls switchType, which picks the mode and calls initViews to set visibility, images, texts
 * and the listener of each icon; the mode is kept in type for avatar taps. Three presenters call
 * back into the view methods here: a profile lookup fills a stranger's card, an avatar upload
 * replaces the user's own photo, and a delete removes a contact locally and broadcasts it. Dialing
 * and the camera go through the permissions dispatcher, whose targets are the annotated methods
 * near the end.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.base.ReqCode;
import com.ixtevel.kon.driver.contract.AvatarContract;
import com.ixtevel.kon.driver.contract.ContactDeleteContract;
import com.ixtevel.kon.driver.contract.ProfileContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.entity.Avatar;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.UserProfile;
import com.ixtevel.kon.driver.presenter.AvatarPresenter;
import com.ixtevel.kon.driver.presenter.ContactDeletePresenter;
import com.ixtevel.kon.driver.presenter.ProfilePresenter;
import com.ixtevel.kon.driver.receiver.ActionReceiver;
import com.ixtevel.kon.driver.receiver.BaseReceiver;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.ErrorHandleUtil;
import com.ixtevel.kon.driver.utils.GlideUtil;
import com.ixtevel.kon.driver.utils.NumberUtil;
import com.ixtevel.kon.driver.utils.PictureUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;
import com.ixtevel.kon.driver.utils.ShareUtil;
import com.ixtevel.kon.driver.utils.StartActivityUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.utils.Utils;
import com.ixtevel.kon.driver.widget.dialog.BottomAlertDialog;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;
import com.ixtevel.kon.driver.widget.dialog.LoadingDialog;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation is what provides ContactInfoActivityPermissionsDispatcher. Its
 * WithPermissionCheck methods wrap showPhone and showTakePhoto, and it relies on
 * onRequestPermissionsResult forwarding results to it.
 */
@RuntimePermissions
public class ContactInfoActivity extends BaseActivity implements BaseReceiver,
        ProfileContract.View, AvatarContract.View, ContactDeleteContract.View {

    /**
     * The view fields are package-visible because the binder writes them directly. They stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.tv_remark_name_1)
    TextView tvRemarkName1;
    @Bind(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @Bind(R.id.iv_user_icon_cover)
    ImageView ivUserIconCover;

    /**
     * These are the four action icons of the mobile row. initViews sets their listeners in the
     * own, single and double modes, so what each icon does depends on type.
     */
    @Bind(R.id.iv_icon_1)
    ImageView ivIcon1;
    @Bind(R.id.iv_icon_2)
    ImageView ivIcon2;
    @Bind(R.id.iv_icon_3)
    ImageView ivIcon3;
    @Bind(R.id.iv_icon_4)
    ImageView ivIcon4;
    @Bind(R.id.tv_mark_1)
    TextView tvMark1;

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_remark_name_2)
    TextView tvRemarkName2;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;

    /**
     * These are the icons of the stranger row. ivIcon5 opens the invite screen in stranger mode
     * and is hidden for fixed-line numbers; ivIcon6 dials in both modes.
     */
    @Bind(R.id.iv_icon_5)
    ImageView ivIcon5;
    @Bind(R.id.iv_icon_6)
    ImageView ivIcon6;
    @Bind(R.id.tv_mark_2)
    TextView tvMark2;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.ll_stranger)
    LinearLayout llStranger;
    /**
     * A full-screen overlay for an enlarged avatar. While it is visible, both back and a tap on it
     * hide it instead of leaving the screen.
     */
    @Bind(R.id.large_image)
    ImageView largeImage;

    /**
     * The application context is used for toasts, strings and preferences. activity is used where
     * a window or this screen is needed, such as dialogs, Glide loads and starting other screens.
     */
    private Context context;
    private Activity activity;
    /**
     * Starts empty and is filled or replaced by switchType. The click listeners read its id, name,
     * mobile and avatar, so it must be settled before any of them run.
     */
    private Contact contact = new Contact();
    private ActionReceiver receiver;
    /**
     * userId is the signed-in user's id. id is the shown person's id, taken from the user_id
     * extra.
     */
    private long userId;
    private long id;
    private String name;
    private String phoneNumber;
    private String icon;
    /**
     * The mode last passed to initViews. onClick reads it to decide what tapping the avatar does.
     */
    private int type;
    /**
     * The stored profile of the signed-in user. It is reloaded after an avatar upload and after a
     * profile-update broadcast.
     */
    private Profile userProfile;
    /**
     * These are the mode values. CONTACT_TYPE_STRANGER is also the default for a missing user_id
     * extra, so a missing id becomes -10, which never equals the -1 checked in switchType.
     */
    public final static int CONTACT_TYPE_FIXED_PHONE = 3;
    public final static int CONTACT_TYPE_STRANGER = -10;
    public final static int CONTACT_TYPE_ONESELF = -1;
    public final static int CONTACT_TYPE_SINGLE = 1;
    public final static int CONTACT_TYPE_DOUBLE = 2;

    private ProfilePresenter presenter;
    private AvatarPresenter avatarPresenter;
    private ContactDeletePresenter deletePresenter;
    /**
     * One loading dialog, created in initView, is shared by the avatar-upload and contact-delete
     * callbacks. Every success, error and network path of those callbacks dismisses it.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((R.layout.activity_contact_info));
        // Binding has to come before anything reads the @Bind fields.
        ButterKnife.bind(this);

        context = getApplicationContext();
        activity = this;

        // 上传头像接口
        avatarPresenter = new AvatarPresenter();
        // Each presenter is given the application context and this activity as the view it reports
        // to.
        avatarPresenter.init(context, this);

        // 删除联系人接口
        deletePresenter = new ContactDeletePresenter();
        deletePresenter.init(context, this);

        // 查询名片接口
        presenter = new ProfilePresenter();
        presenter.initView(context, this);
    }

    @Override
    public void initView() {
        setGoogleTag("/in/androidD/contact/info");
        userId = UserUtil.getUserId(context);
        userProfile = PrefJsonUtil.getProfile(context);
        // A missing user_id extra gives -10. A missing name, mobile or icon extra stays null.
        id = getIntent().getLongExtra("user_id", CONTACT_TYPE_STRANGER);
        name = getIntent().getStringExtra("name");
        phoneNumber = getIntent().getStringExtra("mobile");
        icon = getIntent().getStringExtra("icon");

        // 加载进度
        dialog = new LoadingDialog(activity);

        // 注册广播事件
        receiver = new ActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ixtevel.kon.driver.user.update.profile");
        intentFilter.addAction("com.ixtevel.kon.driver.contact.edit");
        // Registered before switchType runs, so profile and remark edits made on screens opened
        // from this card reach onReceive. onDestroy unregisters it.
        registerReceiver(receiver, intentFilter);

        switchType();
    }

    /* --------------------------profile start--------------------------- */
    @Override
    public void loadingProfile() {

    }

    /**
     * Used in stranger mode after presenter.profile. It copies the fetched name and mobile into
     * contact, so the later dial and invite actions use them. It passes the photo's thumb URL, or
     * an empty string when there is no photo, to GlideUtil along with the placeholder drawable.
     */
    @Override
    public void showProfile(UserProfile userProfile) {
        contact.setName(userProfile.getName());
        contact.setMobile(userProfile.getMobile());
        contact.setAvatar_url(userProfile.getPhoto() != null ? userProfile.getPhoto().getUrls().getThumb() : "");
        tvRemarkName1.setText(userProfile.getName());
        tvPhoneNumber.setText(NumberUtil.getSplitMobile(userProfile.getMobile()));
        GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_1_1,
                userProfile.getPhoto() != null ? userProfile.getPhoto().getUrls().getThumb() : "", ivUserIcon);
    }

    /**
     * Falls back to the name, mobile and icon from the intent extras, then passes the error to
     * ErrorHandleUtil for display.
     */
    @Override
    public void errorProfile(String error) {
        tvRemarkName1.setText(name);
        tvPhoneNumber.setText(NumberUtil.getSplitMobile(phoneNumber));
        GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_1_1, icon, ivUserIcon);
        ErrorHandleUtil.formatError(activity, error);
    }
    /* --------------------------profile end--------------------------- */

    /* --------------------------avatar start--------------------------- */
    @Override
    public void loadingAvatar() {
        dialog.show();
    }

    @Override
    public void showAvatar(Avatar avatar) {
        dialog.dismiss();
        GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_2_1, avatar.getUrls().getThumb(), ivUserIcon);
        Profile p = PrefJsonUtil.getProfile(context);
        if (p != null) {
            p.setThumb(avatar.getUrls().getThumb());
            p.setMiddle(avatar.getUrls().getMiddle());
            p.setLarge(avatar.getUrls().getLarge());
            PrefJsonUtil.setProfile(activity, p);
        }
        userProfile = PrefJsonUtil.getProfile(context);
    }

    @Override
    public void errorAvatar(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }
    /* --------------------------avatar end--------------------------- */

    @Override
    public void showMsg(String msg) {
        // Presenters report plain messages here. The dialog is dismissed in case a request had
        // shown it.
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Uses the same fallback to the extras as errorProfile, then shows the network-error toast.
     */
    @Override
    public void networkError() {
        dialog.dismiss();
        tvRemarkName1.setText(name);
        tvPhoneNumber.setText(NumberUtil.getSplitMobile(phoneNumber));
        GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_1_1, icon, ivUserIcon);
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }

    /**
     * Chooses the mode in this order. A fixed-line number comes first. Otherwise, a person other
     * than the user (id not -1, id not userId, and mobile empty or different from the user's own)
     * is looked up in the local database. Everything else is treated as the user's own card.
     * Example: with no user_id and another person's mobile, id is -10, so the lookup goes by
     * mobile. A stored row with is_two_way 1 gives CONTACT_TYPE_DOUBLE, any other value gives
     * CONTACT_TYPE_SINGLE, and no row gives CONTACT_TYPE_STRANGER.
     */
    private void switchType() {
        if (NumberUtil.isFixedNumber(phoneNumber)) {
            initViews(CONTACT_TYPE_FIXED_PHONE);
        } else if (-1L != id && userId != id && (TextUtils.isEmpty(phoneNumber) || !phoneNumber.equals(userProfile.getMobile()))) {
            // Without a mobile the lookup can only use the id. Otherwise the mobile is the key.
            if (TextUtils.isEmpty(phoneNumber)) {
                contact = DBManager.getContact(id, userId);
            } else {
                contact = DBManager.getContact(phoneNumber, userId);
            }
            if (contact != null) {
                if (1 == contact.getIs_two_way()) {
                    initViews(CONTACT_TYPE_DOUBLE);
                } else {
                    initViews(CONTACT_TYPE_SINGLE);
                }
            } else {
                // With no stored row, a contact is built from the extras so the stranger card's
                // invite and dial buttons have a mobile to use.
                contact = new Contact();
                contact.setContact_id(userId);
                contact.setName(name);
                contact.setMobile(phoneNumber);
                contact.setAvatar_url(icon);
                initViews(CONTACT_TYPE_STRANGER);
            }
        } else {
            // The user's own card uses the real name when it is set and falls back to the nickname
            // when it is empty.
            setGoogleTag("in/androidM/user/userInfo");
            contact.setName(TextUtils.isEmpty(userProfile.getReal_name()) ? userProfile.getNickname() : userProfile.getReal_name());
            contact.setReal_name(userProfile.getReal_name());
            contact.setNickname(userProfile.getNickname());
            contact.setMobile(userProfile.getMobile());
            contact.setAvatar_url(userProfile.getThumb());
            initViews(CONTACT_TYPE_ONESELF);
        }
    }

    /**
     * Records the mode in type, then configures the card. The stranger row shows only in
     * fixed-line and stranger modes, and the mobile row only in the other three. The own, single
     * and double modes set the listeners of all four action icons.
     */
    private void initViews(int type) {
        this.type = type;
        switch (type) {
            // Fixed-line mode hides the invite icon and shows the phone placeholder avatar,
            // leaving dialing as the only action. The number is copied into contact because
            // dialClickListener reads the contact's mobile.
            case CONTACT_TYPE_FIXED_PHONE:
                llStranger.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                ivIcon5.setVisibility(View.GONE);
                ivBg.setImageResource(R.drawable.contacts_information_bg_2);
                ivUserIconCover.setImageResource(R.drawable.contacts_information_head_1);
                tvRemarkName1.setText(name);
                tvPhoneNumber.setText(phoneNumber);
                contact.setMobile(phoneNumber);
                ivIcon6.setOnClickListener(dialClickListener);
                ivUserIcon.setImageResource(R.drawable.contacts_information_head_iphone);
                break;
            // Stranger mode shows the placeholder avatar first, then requests the profile for id.
            // showProfile, errorProfile or networkError fill in the name and number later.
            case CONTACT_TYPE_STRANGER:
                llStranger.setVisibility(View.VISIBLE);
                llMobile.setVisibility(View.GONE);
                ivBg.setImageResource(R.drawable.contacts_information_bg_2);
                ivUserIconCover.setImageResource(R.drawable.contacts_information_head_1);
                ivUserIcon.setImageResource(R.drawable.contacts_information_head_1_1);
                ivIcon5.setOnClickListener(addClickListener);
                ivIcon6.setOnClickListener(dialClickListener);
                presenter.profile(this, id);
                break;
            // The user's own card turns the icons into edit profile, points, QR code and share,
            // and tags the header as personal.
            case CONTACT_TYPE_ONESELF:
                llStranger.setVisibility(View.GONE);
                llMobile.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.drawable.contacts_information_bg);
                ivUserIconCover.setImageResource(R.drawable.contacts_information_head_2);

                ivIcon1.setImageResource(R.drawable.contacts_information_edit);
                ivIcon2.setImageResource(R.drawable.contacts_information_wealth);
                ivIcon3.setImageResource(R.drawable.contacts_information_qr);
                ivIcon4.setImageResource(R.drawable.contacts_information_share);
                ivIcon1.setOnClickListener(editClickListener);
                ivIcon2.setOnClickListener(wealthClickListener);
                ivIcon3.setOnClickListener(qrClickListener);
                ivIcon4.setOnClickListener(shareClickListener);

                tvMark1.setTextColor(ContextCompat.getColor(context, R.color.bg_main_green));
                tvMark1.setBackgroundResource(R.drawable.shape_solid_eefbf0_border_4cda64);
                tvMark1.setText(R.string.profile_personal);
                tvRemarkName1.setText(contact.getName());
                tvName.setText(context.getString(R.string.profile_real_name, contact.getReal_name()));
                tvNickname.setText(context.getString(R.string.profile_nickname, contact.getNickname()));
                tvRemarkName2.setVisibility(View.GONE);
                tvMobile.setText(context.getString(R.string.profile_mobile, NumberUtil.getSplitMobile(contact.getMobile())));
                GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_2_1, contact.getAvatar_url(), ivUserIcon);
                break;
            // Single-contact mode keeps the layout's images for icons 1, 2 and 4 (remark, delete,
            // dial) and switches icon 3 to add-friend, which opens the invite screen.
            case CONTACT_TYPE_SINGLE:
                llStranger.setVisibility(View.GONE);
                llMobile.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.drawable.contacts_information_bg_2);
                ivUserIconCover.setImageResource(R.drawable.contacts_information_head_1);

                ivIcon3.setImageResource(R.drawable.contacts_information_friends);

                ivIcon1.setOnClickListener(remarkClickListener);
                ivIcon2.setOnClickListener(deleteClickListener);
                ivIcon3.setOnClickListener(addClickListener);
                ivIcon4.setOnClickListener(dialClickListener);

                tvMark1.setTextColor(ContextCompat.getColor(context, R.color.color_ff8e00));
                tvMark1.setBackgroundResource(R.drawable.shape_solid_fff7ee_border_ff8e00);
                tvMark1.setText(R.string.profile_contact_all);

                tvRemarkName1.setText(contact.getName());
                tvName.setText(context.getString(R.string.profile_real_name, contact.getReal_name()));
                tvNickname.setText(context.getString(R.string.profile_nickname, contact.getNickname()));
                tvMobile.setText(context.getString(R.string.profile_mobile, NumberUtil.getSplitMobile(contact.getMobile())));
                tvRemarkName2.setText(context.getString(R.string.profile_remark_name, contact.getRemark_name()));
                GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_1_1, contact.getAvatar_url(), ivUserIcon);
                break;
            // Double-contact mode switches icon 3 to chat, which returns to MainActivity with this
            // contact as the chat target.
            case CONTACT_TYPE_DOUBLE:
                llStranger.setVisibility(View.GONE);
                llMobile.setVisibility(View.VISIBLE);
                ivBg.setImageResource(R.drawable.contacts_information_bg);
                ivUserIconCover.setImageResource(R.drawable.contacts_information_head_2);

                ivIcon3.setImageResource(R.drawable.contacts_information_chat);

                tvMark1.setTextColor(ContextCompat.getColor(context, R.color.bg_main_green));
                tvMark1.setBackgroundResource(R.drawable.shape_solid_eefbf0_border_4cda64);

                ivIcon1.setOnClickListener(remarkClickListener);
                ivIcon2.setOnClickListener(deleteClickListener);
                ivIcon3.setOnClickListener(msgClickListener);
                ivIcon4.setOnClickListener(dialClickListener);

                tvMark1.setText(R.string.profile_contact_double);
                tvRemarkName1.setText(contact.getName());
                tvName.setText(context.getString(R.string.profile_real_name, contact.getReal_name()));
                tvNickname.setText(context.getString(R.string.profile_nickname, contact.getNickname()));
                tvMobile.setText(context.getString(R.string.profile_mobile, NumberUtil.getSplitMobile(contact.getMobile())));
                tvRemarkName2.setText(context.getString(R.string.profile_remark_name, contact.getRemark_name()));
                // The avatar prefers the icon extra and uses the stored avatar URL only when the
                // extra is empty.
                GlideUtil.loadHeadShot(activity, R.drawable.contacts_information_head_2_1,
                        TextUtils.isEmpty(icon) ? contact.getAvatar_url() : icon, ivUserIcon);
                break;
        }
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StartActivityUtil.startFromBottom(activity, MyProfileActivity.class);
        }
    };

    private View.OnClickListener qrClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StartActivityUtil.start(activity, QrcodeActivity.class);
        }
    };

    /**
     * Shares an invite link. Without a stored thumb it shares at once, using the app logo bitmap
     * and a QR picture URL built from the token's uid. With a thumb it first loads the thumb as a
     * bitmap through Glide and shares from onResourceReady, using the thumb as the picture URL. In
     * both paths a stored invite config supplies the link, title and text through ReplaceUtil;
     * otherwise the invite path with userId and the string resources are used.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userProfile == null) {
                ToastUtil.showShortToast(context, "分享失败，请稍候重试！");
                return;
            }
            if (TextUtils.isEmpty(userProfile.getThumb())) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_logo);
                String sharePicURL = ConfigUtil.wwwPrefix(context) + "qrcode/reginvite/" + PrefJsonUtil.getToken(context).getUid() + "/4?noavatar=1&source=010615003";
                ConfigApp.User.Invite invite = PrefJsonUtil.getInvite(context);
                if (invite == null) {
                    ShareUtil.share(activity, context, ConfigUtil.wwwPrefix(context) + "invite/" + userId,
                            getResources().getString(R.string.share_invite_title),
                            getResources().getString(R.string.share_invite_desc),
                            bitmap, sharePicURL, "");
                } else {
                    ShareUtil.share(activity, context, ReplaceUtil.replaceUrl(context, invite.getUrl()),
                            ReplaceUtil.replaceInvite(context, invite.getTitle()),
                            ReplaceUtil.replaceInvite(context, invite.getSpeech()),
                            bitmap, sharePicURL, "");
                }
                return;
            }
            // Loading through Glide first gives ShareUtil a decoded bitmap of the avatar rather
            // than only its URL.
            Glide.with(activity).load(userProfile.getThumb()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    ConfigApp.User.Invite invite = PrefJsonUtil.getInvite(context);
                    if (invite == null) {
                        ShareUtil.share(activity, context, ConfigUtil.wwwPrefix(context) + "invite/" + userId,
                                getResources().getString(R.string.share_invite_title),
                                getResources().getString(R.string.share_invite_desc),
                                resource, userProfile.getThumb(), "");
                    } else {
                        ShareUtil.share(activity, context, ReplaceUtil.replaceUrl(context, invite.getUrl()),
                                ReplaceUtil.replaceInvite(context, invite.getTitle()),
                                ReplaceUtil.replaceInvite(context, invite.getSpeech()),
                                resource, userProfile.getThumb(), "");
                    }
                }
            });
        }
    };

    /**
     * Opens the points page only when the app config holds a points-exchange action; with no
     * config the tap does nothing.
     */
    private View.OnClickListener wealthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ConfigApp.User.PointsExchange action = PrefJsonUtil.getAction(context);
            if (action != null) {
                Bundle bundle = new Bundle();
                bundle.putString("tag", "/in/androidD/user/treasure");
                // The {SOURCE} placeholder in the configured target URL is replaced before the web
                // screen receives it.
                bundle.putString("url", action.getTarget().replace("{SOURCE}", "010613"));
                bundle.putString("title", action.getTitle());
                StartActivityUtil.start(activity, ActionActivity.class, bundle);
            }
        }
    };

    /**
     * Passes the contact's id, mobile and current remark to the editor. onReceive applies a later
     * contact.edit broadcast if its mobile matches this contact's.
     */
    private View.OnClickListener remarkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putLong("user_id", contact.getContact_id());
            bundle.putString("mobile", contact.getMobile());
            bundle.putString("remark_name", contact.getRemark_name());
            StartActivityUtil.startFromBottom(activity, RemarkNameEditActivity.class, bundle);
        }
    };

    /**
     * Sends the contact's id, name and avatar URL to MainActivity, then closes this screen through
     * onBackPressed.
     */
    private View.OnClickListener msgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("id", contact.getContact_id());
            intent.putExtra("name", contact.getName());
            intent.putExtra("url", contact.getAvatar_url());
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is kept and
            // receives this intent, and the activities above it are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            onBackPressed();
        }
    };

    /**
     * Attached to ivIcon6 in fixed-line and stranger modes, and to ivIcon4 in single and double
     * modes. A number of neither kind is ignored without any message.
     */
    private View.OnClickListener dialClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only mobile and fixed-line numbers reach the dispatcher, which asks for
            // READ_PHONE_STATE before showPhone runs.
            if (NumberUtil.isMobileNumber(contact.getMobile()) || NumberUtil.isFixedNumber(contact.getMobile())) {
                ContactInfoActivityPermissionsDispatcher.showPhoneWithPermissionCheck(ContactInfoActivity.this);
            }
        }
    };

    /**
     * Asks for confirmation first. Only the positive button starts the delete request, and its
     * outcome arrives in the contact-delete callbacks at the end of the class.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new BottomAlertDialog.Builder(activity)
                    .setTitle(R.string.dialog_contact_delete_title)
                    .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The confirmation dialog is dismissed before the request, so the
                            // shared loading dialog shown by loadingContactDelete is not stacked
                            // under it.
                            deletePresenter.delete(ContactInfoActivity.this, contact.getContact_id());
                        }
                    })
                    .create().show();
        }
    };

    /**
     * Used by ivIcon5 in stranger mode and ivIcon3 in single mode; the invite screen receives only
     * the contact's mobile.
     */
    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ContactInviteActivity.class);
            intent.putExtra("mobile", contact.getMobile());
            StartActivityUtil.startFromBottom(activity, intent);
        }
    };

    /**
     * Handles the three views the binder wires. What an avatar tap does depends on type. The
     * user's own card offers enlarge (only when a large photo URL is stored), take photo, or pick
     * from the gallery. Other people's cards enlarge the avatar URL, or show a toast when there is
     * none. Fixed-line mode has no case here, so an avatar tap does nothing.
     */
    @OnClick({R.id.iv_back, R.id.fl_user_icon, R.id.large_image})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.fl_user_icon:
                switch (type) {
                    case CONTACT_TYPE_ONESELF:
                        BottomSingleChoiceDialog.Builder builder = new BottomSingleChoiceDialog.Builder(activity);
                        // An empty or null large URL leaves the enlarge option out of the dialog,
                        // leaving take photo, select and cancel.
                        if (!TextUtils.isEmpty(userProfile.getLarge())) {
                            builder.setPositiveOneButton(R.string.dialog_picture_large, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The overlay is shown before the load starts, and a separate
                                    // progress dialog covers the wait. Both success and failure
                                    // dismiss it, and failure also shows a toast.
                                    largeImage.setVisibility(View.VISIBLE);
                                    final LoadingDialog loadingDialog = new LoadingDialog(activity);
                                    loadingDialog.show();
                                    GlideUtil.load(activity, userProfile.getLarge(), new GlideDrawableImageViewTarget(largeImage) {
                                        @Override
                                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(resource, animation);
                                            loadingDialog.dismiss();
                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            ToastUtil.showShortToast(context, "头像加载失败");
                                            loadingDialog.dismiss();
                                        }
                                    });
                                }
                            });
                        }
                        builder.setPositiveTwoButton(R.string.dialog_picture_take, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Goes through the dispatcher so the camera and storage
                                // permissions are granted before showTakePhoto. The photo comes
                                // back in onActivityResult as TAKE_PICTURE.
                                ContactInfoActivityPermissionsDispatcher.showTakePhotoWithPermissionCheck(ContactInfoActivity.this);
                            }
                        }).setPositiveThrButton(R.string.dialog_picture_select, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putInt("source", 0);
                                // The result returns as SELECT_PICTURE, with the chosen file in
                                // the path extra.
                                StartActivityUtil.start(activity, PictureSelectActivity.class, bundle, ReqCode.SELECT_PICTURE);
                            }
                        }).setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                        break;
                    case CONTACT_TYPE_STRANGER:
                    case CONTACT_TYPE_SINGLE:
                    case CONTACT_TYPE_DOUBLE:
                        // Uses the contact's avatar URL, which switchType, showProfile or the
                        // stored row filled in, so an empty URL means there is nothing to enlarge.
                        if (!TextUtils.isEmpty(contact.getAvatar_url())) {
                            largeImage.setVisibility(View.VISIBLE);
                            final LoadingDialog loadingDialog = new LoadingDialog(activity);
                            loadingDialog.show();
                            GlideUtil.load(activity, contact.getAvatar_url(), new GlideDrawableImageViewTarget(largeImage) {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                    super.onResourceReady(resource, animation);
                                    loadingDialog.dismiss();
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    super.onLoadFailed(e, errorDrawable);
                                    ToastUtil.showShortToast(context, "头像加载失败");
                                    loadingDialog.dismiss();
                                }
                            });
                        } else {
                            ToastUtil.showShortToast(context, "用户尚未上传头像。");
                        }
                        break;
                }
                break;
            // Tapping the enlarged avatar hides it again, the same as pressing back.
            case R.id.large_image:
                largeImage.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles the two actions registered in initView. A profile update reloads the stored profile
     * and refreshes the header, real name and nickname. A contact edit changes the remark name
     * only when the broadcast's mobile equals this contact's, so edits to other contacts leave the
     * card unchanged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case "com.ixtevel.kon.driver.user.update.profile":
                    userProfile = PrefJsonUtil.getProfile(activity.getApplicationContext());
                    contact.setName(TextUtils.isEmpty(userProfile.getReal_name()) ? userProfile.getNickname() : userProfile.getReal_name());
                    contact.setReal_name(userProfile.getReal_name());
                    contact.setNickname(userProfile.getNickname());
                    contact.setMobile(userProfile.getMobile());
                    contact.setAvatar_url(userProfile.getThumb());

                    tvRemarkName1.setText(contact.getName());
                    tvName.setText(context.getString(R.string.profile_real_name, contact.getReal_name()));
                    tvNickname.setText(context.getString(R.string.profile_nickname, contact.getNickname()));
                    break;
                case "com.ixtevel.kon.driver.contact.edit":
                    String mobile = intent.getStringExtra("mobile");
                    String name = intent.getStringExtra("name");
                    // The match is by mobile rather than id, so the card updates only for the
                    // contact whose number was edited.
                    if (mobile.equals(contact.getMobile())) {
                        contact.setRemark_name(name);
                        tvRemarkName1.setText(name);
                        tvRemarkName2.setText(context.getString(R.string.profile_remark_name, name));
                    }
                    break;
            }
        }
    }

    /**
     * Only results with RESULT_OK lead to an upload. Each compressed picture is sent under the
     * form field name file[], with progress in loadingAvatar and the outcome in showAvatar or
     * errorAvatar.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照的上传头像
                case ReqCode.TAKE_PICTURE:
                    // The camera result carries no path, so the path PictureUtil kept when the
                    // photo was started is used.
                    avatarPresenter.upload(this, "file[]", PictureUtil.compressPicture(PictureUtil.currentPhotoPath));
                    break;
                // 读取相册的上传头像
                case ReqCode.SELECT_PICTURE:
                    // The gallery result must carry extras. Its path extra names the chosen file.
                    if (data != null && data.getExtras() != null)
                        avatarPresenter.upload(this, "file[]", PictureUtil.compressPicture(data.getStringExtra("path")));
                    break;
            }
        }
    }

    /**
     * Back first closes the enlarged avatar, and only a second press leaves. msgClickListener and
     * showContactDelete also call this to close the screen.
     */
    @Override
    public void onBackPressed() {
        if (largeImage.getVisibility() == View.VISIBLE) {
            largeImage.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Undoes the registration made in initView. initView therefore has to have run before the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Forwards the results so the dispatcher can run showPhone or showTakePhoto, or the phone
     * rationale, denial and never-ask handlers.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ContactInfoActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs once READ_PHONE_STATE is granted. It repeats the number check, so a contact whose
     * number changed since the tap gets the format toast instead of the dialer.
     */
    @NeedsPermission({Manifest.permission.READ_PHONE_STATE})
    void showPhone() {
        if (NumberUtil.isMobileNumber(contact.getMobile()) || NumberUtil.isFixedNumber(contact.getMobile())) {
            // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
            // CALL_PHONE permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getMobile()));
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(activity, "联系人手机格式不正确！");
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showTakePhoto() {
        Utils.takePhoto(activity, ReqCode.TAKE_PICTURE);
    }

    /**
     * A denial leaves the card as it is, with no message.
     */
    @OnPermissionDenied({Manifest.permission.READ_PHONE_STATE})
    void deniedPhone() {
    }

    /**
     * Hands the pending request to the rationale dialog so the user can continue or cancel it.
     */
    @OnShowRationale({Manifest.permission.READ_PHONE_STATE})
    void showRationaleForPhone(PermissionRequest request) {
        DialogUtil.showRationaleDialog(activity, context.getString(R.string.permission_rationale_phone), request);
    }

    /**
     * After never-ask-again, the dialog points the user to the system settings.
     */
    @OnNeverAskAgain({Manifest.permission.READ_PHONE_STATE})
    void onPhoneNeverAskAgain() {
        DialogUtil.showSettingDialog(activity, context.getString(R.string.permission_never_ask_again_phone), false);
    }


    /* ----------------- 联系人删除 start -----------------*/
    @Override
    public void loadingContactDelete() {
        dialog.show();
    }

    /**
     * After the server confirms, this removes the local row for this contact and the current user,
     * broadcasts contact.delete so other screens can refresh, and closes the card.
     */
    @Override
    public void showContactDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_success);
        DBManager.deleteContact(contact.getContact_id(), UserUtil.getUserId(context));

        Intent intent = new Intent();
        intent.setAction("com.ixtevel.kon.driver.contact.delete");
        sendBroadcast(intent);
        onBackPressed();
    }

    @Override
    public void failContactDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_contact_delete_fail);
    }

    /**
     * The server reported an error; ErrorHandleUtil formats and shows it once the loading dialog
     * is gone.
     */
    @Override
    public void errorContactDelete(String error) {
        dialog.dismiss();
        ErrorHandleUtil.formatError(activity, error);
    }

    @Override
    public void networkErrorContactDelete() {
        dialog.dismiss();
        ToastUtil.showShortToast(context, R.string.toast_network_error);
    }
    /* ----------------- 联系人删除 end -----------------*/
}

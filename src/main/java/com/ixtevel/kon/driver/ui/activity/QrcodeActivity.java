/*
 * Shows the user's QR code with their avatar and nickname, and offers saving the code or sharing
 * an invite, either from a long-press dialog or from the share menu item. onCreate binds the
 * views, then initView caches the application context, this activity and the user id. displayImage
 * builds the QR image URL from the stored token, profile and invite, keeps it in imageUrl and
 * loads it through Glide, switching the loading and error views as it goes. share() uses either
 * the bundled logo or the downloaded profile thumbnail as the share image, and either the stored
 * invite texts or the default string resources. Share results from the Weibo client arrive through
 * onNewIntent and end as toasts in onResponse.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.glide.GlideCircleTransform;
import com.ixtevel.kon.driver.model.entity.ConfigApp;
import com.ixtevel.kon.driver.model.entity.Profile;
import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.BitmapUtil;
import com.ixtevel.kon.driver.utils.ConfigUtil;
import com.ixtevel.kon.driver.utils.FileUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ReplaceUtil;
import com.ixtevel.kon.driver.utils.ShareUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.UserUtil;
import com.ixtevel.kon.driver.widget.dialog.BottomSingleChoiceDialog;

import java.io.IOException;

/**
 * Implementing IWeiboHandler.Response lets onNewIntent pass this activity to handleWeiboResponse
 * as the callback for share results.
 */
public class QrcodeActivity extends BaseActivity implements IWeiboHandler.Response {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.qrcode_image)
    ImageView qrcodeImage;
    @Bind(R.id.loading_view)
    RelativeLayout loadingView;
    @Bind(R.id.loading_error)
    TextView loadingError;
    @Bind(R.id.user_icon)
    ImageView userIcon;
    @Bind(R.id.nick_name)
    TextView nickName;
    /**
     * Application context used for prefs reads, toasts and the circle transform; it stays null
     * until initView runs.
     */
    private Context context;
    /**
     * Set once in initView and 0 when no token is stored; share() puts it into the default invite
     * link.
     */
    private long userId;
    /**
     * Set to this in initView and passed to Glide and the dialog builder, including from the
     * anonymous listeners.
     */
    private Activity activity;
    /**
     * Rewritten on each displayImage call and reused by the save action, so a save reloads the
     * same QR code that is on screen.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        // Binding must come before initView and the listeners, because they read toolbar,
        // loadingError, qrcodeImage and the other bound fields.
        ButterKnife.bind(this);

        // initView must run before displayImage, which reads context and activity; both stay null
        // until initView sets them.
        initView();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        displayImage();

        // Tapping the error text reruns displayImage, which rebuilds the URL from the current
        // prefs and starts the load again.
        loadingError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage();
            }
        });

        // The long press opens a bottom dialog with a save action and an invite action; returning
        // true marks the long press as handled.
        qrcodeImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BottomSingleChoiceDialog.Builder builder = new BottomSingleChoiceDialog.Builder(activity);
                builder.setPositiveTwoButton("保存二维码", new DialogInterface.OnClickListener() {
                    // The save action reloads imageUrl as a bitmap with the text "noavatar=1&"
                    // removed, so a URL ending "/16?noavatar=1&source=..." is fetched as
                    // "/16?source=..."; the download runs asynchronously and the file is written
                    // in onResourceReady.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 保存二维码
                        dialog.dismiss();

                        // 保存二维码
                        Glide.with(activity).load(imageUrl.replace("noavatar=1&", "")).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                                try {
                                    // The millisecond timestamp in the file name keeps repeated
                                    // saves from overwriting each other; quality is 100. An
                                    // IOException is printed and a failure toast is shown.
                                    BitmapUtil.saveImageToSD(context, FileUtil.getSDCardBasePath() + "/56kon_driver/picture/", "56konexport" + System.currentTimeMillis() + ".jpg", bitmap, 100);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // This toast appears only when writing the file throws; by
                                    // this point the dialog is already dismissed.
                                    ToastUtil.showShortToast(context, "保存失败，请稍候重试！");
                                }
                            }
                        });
                    }
                }).setPositiveOneButton("邀请好友", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed before share() runs, because share() may start
                        // its own asynchronous avatar download.
                        share();
                    }
                }).create().show();

                return true;
            }
        });
    }

    /**
     * 分享
     */
    private void share() {
        final Profile profile = PrefJsonUtil.getProfile(context);
        // Without a stored profile nothing is shared and only a failure toast is shown.
        if (profile == null) {
            ToastUtil.showShortToast(context, "分享失败，请稍候重试！");
        }else {
            // An empty thumbnail URL leads to sharing at once with the bundled about_logo bitmap.
            // Otherwise the thumbnail is downloaded first and the share happens inside its
            // callback.
            if (profile.getThumb().length() == 0) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.about_logo);
                // This image URL is built apart from the one on screen: it takes the uid from the
                // token, uses the "/4" segment instead of "/16", and has no comment parameter.
                String imageUrl = ConfigUtil.wwwPrefix(context) + "qrcode/reginvite/" + PrefJsonUtil.getToken(context).getUid() + "/4?noavatar=1&source=010615003";

                // 判断是否存在邀请
                ConfigApp.User.Invite invite = PrefJsonUtil.getInvite(context);
                // With no stored invite, the link is the site prefix plus "invite/" and userId,
                // and the title and text come from string resources. Otherwise the invite's URL,
                // title and speech go through ReplaceUtil first.
                if (invite == null) {
                    ShareUtil.share(activity, context, ConfigUtil.wwwPrefix(context) + "invite/" + userId,
                            getResources().getString(R.string.share_invite_title), getResources().getString(R.string.share_invite_desc),
                            bitmap, imageUrl, "");
                }else {
                    ShareUtil.share(activity, context, ReplaceUtil.replaceUrl(context , invite.getUrl()) , ReplaceUtil.replaceInvite(context , invite.getTitle()) ,
                            ReplaceUtil.replaceInvite(context , invite.getSpeech()) , bitmap , imageUrl , "");
                }
            } else {
                // 加载头像作为分享图片
                Glide.with(activity).load(profile.getThumb()).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                        // The invite is read again inside the callback, so it reflects the prefs
                        // at the moment the download finishes. Here the thumbnail URL itself is
                        // passed as the image URL, in place of a QR link.
                        ConfigApp.User.Invite invite = PrefJsonUtil.getInvite(context);
                        if (invite == null) {
                            ShareUtil.share(activity, context, ConfigUtil.wwwPrefix(context) + "invite/" + userId,
                                    getResources().getString(R.string.share_invite_title), getResources().getString(R.string.share_invite_desc),
                                    resource, profile.getThumb(), "");
                        }else {
                            ShareUtil.share(activity, context, ReplaceUtil.replaceUrl(context , invite.getUrl()) , ReplaceUtil.replaceInvite(context , invite.getTitle()) ,
                                    ReplaceUtil.replaceInvite(context , invite.getSpeech()) , resource , profile.getThumb() , "");
                        }
                    }
                });
            }
        }
    }

    private void initView() {
        // 统计
        setGoogleTag("/in/androidD/user/qr");

        // Prefs reads and toasts use the application context. activity is kept separately for
        // Glide and the dialog, and Glide.with(activity) ties those loads to this activity's
        // lifecycle.
        context = getApplicationContext();
        activity = this;
        toolbar.setTitle("我的二维码");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // This only shows the up arrow; its click is handled by the navigation listener set in
            // onCreate, which calls onBackPressed.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // user id
        userId = PrefJsonUtil.getToken(context) == null ? 0 : PrefJsonUtil.getToken(context).getUid();
    }

    /**
     * Rebuilds imageUrl, loads it into the QR view and fills the avatar and nickname, so the retry
     * path and onCreate go through the same steps.
     */
    private void displayImage() {
        Token token = PrefJsonUtil.getToken(context);
        Profile profile = PrefJsonUtil.getProfile(context);
        // 判断是否存在邀请
        ConfigApp.User.Invite invite = PrefJsonUtil.getInvite(context);
        // An empty UserUtil token gives a fixed URL with no user id. A logged-in user gets their
        // uid in the path, and the invite comment is added only when both a profile and an invite
        // are stored.
        if (UserUtil.getToken(context).length() == 0) {
            // 用户未登录，不带用户id
            imageUrl = ConfigUtil.wwwPrefix(context) + "qrcode/reginvite/224/16?noavatar=1&source=010615003";
        } else {
            // 登录的话，需要带id
            // 判断是否有邀请内容
            if (profile != null && invite != null) {
                // The invite title passes through ReplaceUtil and is then percent-encoded, so a
                // title "Join us" becomes "&comment=Join%20us".
                imageUrl = ConfigUtil.wwwPrefix(context) + "qrcode/reginvite/" + token.getUid() + "/16?noavatar=1&source=010615003" + "&comment=" + Uri.encode(ReplaceUtil.replaceInvite(context , invite.getTitle()));
            } else {
                // 没有邀请
                imageUrl = ConfigUtil.wwwPrefix(context) + "qrcode/reginvite/" + token.getUid() + "/16?noavatar=1&source=010615003";
            }
        }

        // Loading into a SimpleTarget instead of straight into the ImageView lets the three
        // callbacks drive the views. On start the loading view shows and the error hides; on
        // success the bitmap is set and both hide; on failure the exception message is toasted and
        // the tappable error text shows.
        Glide.with(activity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                // 设置二维码
                qrcodeImage.setImageBitmap(bitmap);
                // 隐藏loading
                loadingView.setVisibility(View.GONE);
                // 隐藏error
                loadingError.setVisibility(View.GONE);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                loadingView.setVisibility(View.VISIBLE);
                loadingError.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                ToastUtil.showShortToast(context, e.getMessage());
                loadingView.setVisibility(View.GONE);
                loadingError.setVisibility(View.VISIBLE);
            }
        });

        // 没有用户信息时显示默认头像
        if (profile == null)
        {
            // Without a profile, the default icon and an empty nickname replace whatever an
            // earlier call had shown.
            userIcon.setImageResource(R.drawable.ic_default_user);
            nickName.setText("");
        }else {
            /** glide圆形头像 */
            Glide.with(activity).load(profile.getThumb())
                    .transform(new GlideCircleTransform(context))
                    .placeholder(R.drawable.ic_default_user)
                    .error(R.drawable.ic_default_user)
                    .into(userIcon);
            // The avatar is cropped to a circle by GlideCircleTransform, with the default icon
            // shown while loading and on error.
            nickName.setText(profile.getNickname());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item from menu_share is handled in onOptionsItemSelected, which calls share().
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share:
                share();
                break;
            default:
                break;
        }

        // super is still called after share(), so the base class also sees every selection, the
        // share item included.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new Weibo API object is created and registered on each incoming intent;
        // handleWeiboResponse then passes any share result to onResponse on this activity.
        super.onNewIntent(intent);
        /**
         * 接收微博客户端返回的数据。
         *
         * @param intent
         *            ：微博返回的数据
         */

        // 创建微博 API 接口对象
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");

        // 注册第三方应用到微博客户端中
        mWeiboShareAPI.registerApp();

        // 处理微博客户端返回的分享结果
        mWeiboShareAPI.handleWeiboResponse(intent, this);

    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        // Codes other than 0, 1 and 2 match no case, so they produce no toast.
        switch (baseResp.errCode) {
            case 0: // 成功
                ToastUtil.showShortToast(context , getString(R.string.share_toast_share_success));
                break;
            case 1: // 取消
                ToastUtil.showShortToast(context , getString(R.string.share_toast_share_cancel));
                break;
            case 2: // 失败
                ToastUtil.showShortToast(context , getString(R.string.share_toast_share_fail));
                break;
        }
    }
}

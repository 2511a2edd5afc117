/*
 * Shows a bottom sheet of share targets and sends a web link with title, description and image to
 * WeChat (timeline or chat), Weibo, QQ or Qzone. share builds the dialog; each button dismisses it
 * and calls one private sender with the same arguments. Every sender first checks that the client
 * app is available and, if not, shows a toast and sends nothing. WeChat and Weibo take the
 * thumbnail bitmap, and Weibo can also use a Base64 full-size image. The QQ targets take an image
 * URL instead.
 */
package com.ixtevel.kon.driver.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.open.utils.Util;
import com.tencent.tauth.Tencent;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.widget.dialog.BottomShareDialog;

import java.util.ArrayList;

/**
 * @Description: 分享的工具类
 */
public class ShareUtil {

    /**
     * App identifiers handed to each SDK; the WeChat and QQ IDs are used both to create the API
     * object and to register the app or create the instance.
     */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private static void shareToWechat(Activity activity, Context context, int type, String url, String title, String description, Bitmap thumb) {
        // 获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WECHAT_APP_ID, false);
        // 检查微信客户端是否安装
        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast(context, "您尚未安装微信！");
            // Returning here means the message is never built or sent.
            return;
        }

        // 将应用注册到微信
        api.registerApp(WECHAT_APP_ID);
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        // 这里填写网页的URL
        webpage.webpageUrl = url;
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // 这里填写网页的标题
        msg.title = title;
        // 这里填写网页的内容
        msg.description = description;
        // 这里填写网页分享的预览图
        msg.setThumbImage(thumb);
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction用于唯一的标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // type为0时发送到朋友圈，否则发送给好友
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 把Req发送给微信
        api.sendReq(req);
    }

    private static void shareToWeibo(Activity activity, Context context, String url, String title, String description, Bitmap thumb, String image_hd) {
        // 获取IWeiboShareAPI的实例
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY);
        // 检查微博客户端是否安装
        if (!api.isWeiboAppInstalled()) {
            ToastUtil.showShortToast(context, "您尚未安装新浪微博！");
            return;
        }

        // 是否有原图，没有或解码失败时使用缩略图
        Bitmap bitmap = null;
        // image_hd must be non-null. An empty string, a Base64 decode error, or bytes
        // BitmapFactory cannot decode (it returns null) all fall back to thumb, so bitmap is set
        // whenever thumb is.
        if (image_hd.length() > 0) {
            try {
                byte[] b = Base64.decode(image_hd, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
            } catch (Exception e) {
                bitmap = thumb;
            }
            if (bitmap == null) {
                bitmap = thumb;
            }
        } else {
            bitmap = thumb;
        }

        // 发送图片的参数
        api.registerApp();
        ImageObject image = new ImageObject();
        image.setImageObject(bitmap);
        // 发送文本的参数
        TextObject textObject = new TextObject();
        // The posted text is the description with a fixed mention suffix appended.
        textObject.text = description + " @ExampleApp ";
        // 发送链接的参数
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each shared webpage object; the link's title is left empty while
        // the share title becomes its defaultText.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = "";
        mediaObject.description = description;
        // 设置缩略图
        mediaObject.setThumbImage(thumb);
        mediaObject.actionUrl = url;
        mediaObject.defaultText = title;
        // 微博分享设置
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.textObject = textObject;
        weiboMessage.imageObject = image;
        weiboMessage.mediaObject = mediaObject;

        // 发起微博分享请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Text, chosen image and link travel together in one multi-message request sent through
        // the activity.
        api.sendRequest(activity, request);
    }

    private static void shareToQQ(final Activity activity, final Context context, String url, String title, String description, String imageurl) {
        // The QQ client check runs on the calling thread, before any work is posted to the main
        // thread.
        if (!Util.isMobileQQSupportShare(context)) {
            ToastUtil.showShortToast(context, "您尚未安装QQ！");
            return;
        }
        // The bundle is final so the Runnable below can read it.
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imageurl);
        // The default type is a link-with-image share built from the target URL, summary and image
        // URL set above.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // QQ分享要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The Tencent instance is created inside the posted task; a null instance shows
                // the share-failure toast instead.
                Tencent tencent = Tencent.createInstance(QQ_APP_ID, context);
                if (null == tencent) {
                    ToastUtil.showShortToast(context, context.getString(R.string.share_toast_share_fail));
                } else {
                    // No listener is passed, so the outcome of the share is not reported back.
                    tencent.shareToQQ(activity, params, null);
                }
            }
        });
    }

    private static void shareToQQzone(final Activity activity, final Context context, String url, String title, String description, String imageurl) {
        if (!Util.isMobileQQSupportShare(context)) {
            ToastUtil.showShortToast(context, "您尚未安装QQ！");
            return;
        }
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, context.getString(R.string.app_name));
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageurl);
        // Qzone reads the image under the same key as a list, so the single URL is wrapped in an
        // ArrayList.
        params.putStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        // 分享到QZone要在主线程做
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                Tencent tencent = Tencent.createInstance(QQ_APP_ID, context);
                if (null == tencent) {
                    ToastUtil.showShortToast(context, context.getString(R.string.share_toast_share_fail));
                } else {
                    // Same main-thread creation and null check as the QQ path, but the request
                    // goes to shareToQzone.
                    tencent.shareToQzone(activity, params, null);
                }
            }
        });
    }

    /**
     * The arguments are final so the button listeners can capture them; nothing is sent until the
     * user taps a target.
     */
    public static void share(final Activity activity, final Context context, final String url, final String title, final String description, final Bitmap thumb, final String image_url, final String image_hd) {
        BottomShareDialog.Builder builder = new BottomShareDialog.Builder(activity);
        builder.setWechatTimelineButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Each listener dismisses the sheet before the SDK opens its own screen.
                        dialogInterface.dismiss();
                        // 0 selects the WeChat timeline in shareToWechat.
                        shareToWechat(activity, context, 0, url, title, description, thumb);
                    }
                })
                .setWechatFriendButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Any non-zero type, here 1, sends to a WeChat chat.
                        shareToWechat(activity, context, 1, url, title, description, thumb);
                    }
                })
                .setWeiboButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Weibo is the only target that receives image_hd.
                        shareToWeibo(activity, context, url, title, description, thumb, image_hd);
                    }
                })
                .setQQFriendButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The QQ targets get image_url rather than the bitmap.
                        shareToQQ(activity, context, url, title, description, image_url);
                    }
                })
                .setQQQzoneButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        shareToQQzone(activity, context, url, title, description, image_url);
                    }
                }).create().show();
    }
}

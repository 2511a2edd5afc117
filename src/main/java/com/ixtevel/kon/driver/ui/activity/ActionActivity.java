/*
 * Shows a web page in a ProgressWebView and exposes this activity to the page's JavaScript under
 * the name "android". Through it the page can force a logout or start a native share. The URL and
 * title come from intent extras, falling back to stored ad data. Weibo share results arrive later
 * as a new intent and are turned into toasts. The thumbnail bitmap built for sharing is kept in a
 * field and recycled when the activity stops. Back navigation walks the web history before closing
 * the screen.
 */
package com.ixtevel.kon.driver.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.ui.activity.base.BaseActivity;
import com.ixtevel.kon.driver.utils.ActivityTransitionUtil;
import com.ixtevel.kon.driver.utils.DialogUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.LogoutFlowUtil;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.ixtevel.kon.driver.utils.ShareUtil;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.widget.ProgressWebView;

public class ActionActivity extends BaseActivity implements IWeiboHandler.Response {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.web_view)
    ProgressWebView webView;
    @Bind(R.id.title)
    TextView title;

    private Context context;
    private Activity activity;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        ButterKnife.bind(this);

        // Callers may pass their own tracking path; without one the ad path is used.
        String tag = getIntent().getStringExtra("tag");
        if (TextUtils.isEmpty(tag)) {
            tag = "/in/androidD/ad/ad";
        }
        setGoogleTag(tag);
        // The toolbar shows a close icon and empty text, because the page title goes into the
        // separate title TextView.
        setToolbar(toolbar, R.drawable.ic_close_1, "");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityTransitionUtil.finishActivityTransition(activity);
            }
        });

        context = getApplicationContext();
        activity = this;

        String url = getIntent().getStringExtra("url");
        String titleStr = getIntent().getStringExtra("title");

        Log.d("url", url + "");
        // If no URL was passed but ad data is stored, the ad's target is opened instead, with its
        // "{SOURCE}" placeholder replaced by a fixed code.
        if ((url == null || url.length() == 0) && PrefJsonUtil.getAds(context) != null) {
            url = PrefJsonUtil.getAds(context).getTarget();
            url = (url + "").replace("{SOURCE}", "010614");
        }
        // The title fallback is checked separately from the URL, so an intent can pass a URL and
        // still take its title from the ad data.
        if ((titleStr == null || titleStr.length() == 0) && PrefJsonUtil.getAds(context) != null) {
            titleStr = PrefJsonUtil.getAds(context).getTitle();
        }

        // 设置标题
        title.setText(titleStr);

        // 设置标题
        webView.setTitle(title);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        // With no cache, no app cache and the cookies cleared below, each opening of the page
        // starts without stored web state.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);

        // 清空 cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();

        // 打开网页
        webView.loadUrl(url);
        // 添加js接口
        webView.addJavascriptInterface(this, "android");
    }

    /**
     * 设备过期之后，退出登录
     */
    @JavascriptInterface
    public void expire(String message) {
        // The message argument is not used; the user is logged out locally and then shown the
        // relogin dialog.
        LogoutFlowUtil.logoutFlow(activity);
        DialogUtil.relogin(activity);
    }

    /**
     * 分享
     *
     * @param title     标题
     * @param desc      描述
     * @param url       H5 url
     * @param image     缩略图（URL 或 Base64）
     * @param imageUrl  图片 url
     * @param imageHD   高清图片
     */
    @JavascriptInterface
    public void share(String title, String desc, String url, String image, String imageUrl, String imageHD) {
        if (image.startsWith("http://")) { //URL
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        } else {
            try {
                byte[] decode = Base64.decode(image, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } catch (Exception e) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            }
        }

        ShareUtil.share(activity, context, url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url, title
                , desc, bitmap
                , imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ? imageUrl : "http://" + imageUrl, imageHD);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo share API is created and registered again for every new intent, and then
        // passes the share result inside the intent to onResponse.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();
        mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Error code 0 shows a success toast, 1 a cancel toast and 2 a failure toast; any other
        // code shows nothing.
        switch (baseResponse.errCode) {

            case 0:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_success));
                break;

            case 1:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_cancel));
                break;

            case 2:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_fail));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first moves through the pages visited inside the web view and only closes the
        // activity, with its exit transition, once there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            ActivityTransitionUtil.finishActivityTransition(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The share thumbnail is released on stop; the next share call builds a new bitmap.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}

/*
 * Receives the WeChat open SDK's result for a share, shows a short toast for denied, cancelled or
 * successful outcomes, and closes. onCreate hands the launching intent to the SDK with this
 * activity as handler, which leads to onReq or onResp.
 */
package com.ixtevel.kon.driver.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ixtevel.kon.driver.R;
import com.ixtevel.kon.driver.utils.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set in onCreate before handleIntent, so onResp can use it for toasts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = getApplicationContext();
        IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests are ignored, and only onResp calls finish.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any other error code shows no toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_fail));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_cancel));
                break;
            case BaseResp.ErrCode.ERR_OK:
                ToastUtil.showShortToast(context, getString(R.string.share_toast_share_success));
                break;
        }
        // Runs for every code, including those without a toast.
        finish();
    }
}

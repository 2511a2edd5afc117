/*
 * Loads one goods record by id and shows its details in a section that starts hidden.
 * findGoodsDetail sends a GET with the access token and the id, parses the reply into GoodsInfo,
 * copies its fields into a Bundle and posts it to this handler. handleMessage swaps the two
 * layouts' visibility and maps the numeric goods type, package type, package material and
 * protection codes to display text through DBManager lookups. The remaining fields are shown as
 * received. One Gson and one DBManager are created in the constructor and reused for every
 * request.
 */
package com.ixtevel.kon.driver.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.entity.GoodsInfo;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CheckErrorCode;
import com.ixtevel.kon.driver.utils.GsonUtil;
import com.ixtevel.kon.driver.utils.Log;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.StaticParams;
import com.ixtevel.kon.driver.utils.ToastUtil;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:货物的详情页面处理
 */
public class GoodsDetailHandler extends Handler {
    private Context context;
    private Activity activity;
    private RelativeLayout moreLayout;
    private Map<String, String> params;
    private LinearLayout moreGoodsLayout;
    private TextView goodsType, packageType, packageMaterial, protectReq, proBatch, manufacturer, manufacturerAddr, goodsRemark;
    private Gson gson;
    private DBManager dbManager;
    /**
     * Holds the last parsed response and is overwritten by each reply, including error replies.
     */
    private GoodsInfo goodsInfo;

    public GoodsDetailHandler(Context context, Activity activity, RelativeLayout moreLayout, LinearLayout moreGoodsLayout,
                              TextView goodsType, TextView packageType, TextView packageMaterial, TextView protectReq, TextView proBatch, TextView manufacturer,
                              TextView manufacturerAddr, TextView goodsRemark) {
        this.context = context;
        this.activity = activity;
        this.moreLayout = moreLayout;
        this.moreGoodsLayout = moreGoodsLayout;
        this.goodsType = goodsType;
        this.packageType = packageType;
        this.packageMaterial = packageMaterial;
        this.protectReq = protectReq;
        this.proBatch = proBatch;
        this.manufacturer = manufacturer;
        this.manufacturerAddr = manufacturerAddr;
        this.goodsRemark = goodsRemark;
        gson = new Gson();
        dbManager = new DBManager(context);
    }

    @Override
    public void handleMessage(Message msg) {
        // moreLayout is hidden and moreGoodsLayout shown before the fields are filled, so the
        // details appear only once a successful reply has been posted.
        moreLayout.setVisibility(View.GONE);
        moreGoodsLayout.setVisibility(View.VISIBLE);
        Bundle bundle = msg.getData();
        Log.d("",""+bundle);
        // Each code goes through a DBManager lookup. getInt gives 0 for a missing key, so a
        // missing code is looked up as 0.
        goodsType.setText(dbManager.queryGoodsType(bundle.getInt("goods_type")));
        packageType.setText(dbManager.queryPackageType(bundle.getInt("package_type")));
        packageMaterial.setText(dbManager.queryPackageMaterials(bundle.getInt("package_material")));
        // "protect_req" is a comma-separated list of plain integers. For example,
        // "1,3" gives name(1) + " " + name(3) + " ", with a trailing space. A missing or empty
        // value gives an empty text and empty entries are skipped. A space after a comma makes
        // parseInt throw NumberFormatException.
        String protection = bundle.getString("protect_req");
        String[] split = protection == null ? new String[0] : protection.split(",");
        String prot = "";
        for (int i = 0; i < split.length; i++) {
            if (split[i].isEmpty()) {
                continue;
            }
            prot = prot + dbManager.queryGoodsProtections(Integer.parseInt(split[i])) + " ";
        }
        protectReq.setText(prot);
        // These fields are copied from GoodsInfo without any lookup.
        proBatch.setText(bundle.getString("pro_batch"));
        manufacturer.setText(bundle.getString("manufacturer"));
        manufacturerAddr.setText(bundle.getString("manufacturer_addr"));
        goodsRemark.setText(bundle.getString("goods_remark"));
        super.handleMessage(msg);
    }

    /**
     * Unlike the other handlers, the no-network toast uses context rather than activity.
     */
    public void findGoodsDetail(long goodsId) {

        if (!NetWorkUtil.isNetworkAvailable(context)) {
            ToastUtil.showShortToast(context, "网络不可用，请检测网络连接！");
        } else {
            // 判断有没有token
            params = new HashMap<>();
            if (StaticParams.access_token != null) {
                params.put("access_token", StaticParams.access_token);
            } else {
                params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
            }
            // Created outside the listener and declared final so the anonymous listener can fill
            // it. A new Bundle is made for each call.
            final Bundle bundle = new Bundle();
            // The id is sent as its decimal string; for example, 42 becomes "42".
            params.put("id", goodsId + "");
            VolleyHttpClient.getInstance(context).getJson(ApiUrl.GOODS_INFO, params, null, new Response.Listener<String>() {
                @Override
                public void onResponse(String info) {
                    Log.d("responce", info);
                    // Parsing happens before the error check, so goodsInfo is replaced even when
                    // the body turns out to be an error payload.
                    goodsInfo = gson.fromJson(info, GoodsInfo.class);
                    if (CheckErrorCode.isErrorCode(info)) {
                        GsonUtil.formatJsonVolleyError(activity, info);
                    } else {
                        bundle.putInt("goods_type", goodsInfo.getType());
                        bundle.putInt("package_type", goodsInfo.getPackage_type());
                        bundle.putInt("package_material", goodsInfo.getPackage_material());
                        bundle.putString("protect_req", goodsInfo.getProtection());
                        bundle.putString("pro_batch", goodsInfo.getBatch());
                        bundle.putString("manufacturer", goodsInfo.getManufacturer());
                        bundle.putString("manufacturer_addr", goodsInfo.getManufacturer_address());
                        bundle.putString("goods_remark", goodsInfo.getMemo());
                        Message message = obtainMessage();
                        message.setData(bundle);
                        message.sendToTarget();
                        // params is cleared on success and on network failure, but not when an
                        // error payload arrives.
                        if (params != null) {
                            params.clear();
                            params = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // A network failure is reported and no message is posted, so the details section
                // stays hidden.
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    GsonUtil.formatJsonVolleyError(activity, volleyError);
                    if (params != null) {
                        params.clear();
                        params = null;
                    }
                }
            });
        }
    }
}

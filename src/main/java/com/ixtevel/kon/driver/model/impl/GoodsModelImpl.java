/*
 * Refreshes four local lookup tables, for goods types, package types, package materials and goods
 * protections, from the server. Each load method sends a GET with no parameters and reads the
 * response as one JSON object whose keys are numeric ids and whose values are names. It then
 * clears the matching DBManager table and writes the rebuilt list. The four methods share no state
 * and can be called in any order, and a network failure leaves the stored tables as they were.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.GoodsLoadModel;
import com.ixtevel.kon.driver.model.entity.GoodsProtections;
import com.ixtevel.kon.driver.model.entity.GoodsType;
import com.ixtevel.kon.driver.model.entity.PackageMaterials;
import com.ixtevel.kon.driver.model.entity.PackageType;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsModelImpl implements GoodsLoadModel {

    private Context context;

    public GoodsModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadType(final OnLoadLifefulListener<String> listener) {
        OkHttp.get(context, ApiUrl.GOODS_TYPES, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    List<GoodsType> goodsTypes = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    // The old rows are deleted only after the body has parsed as a JSON object, so
                    // a malformed response leaves the previous table intact; from here until
                    // setGoodsType runs, the table is empty.
                    DBManager.deleteGoodsType();
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        // Each key becomes the numeric id and its string value the name; a
                        // response {"1":"Steel","2":"Coal"} yields the two rows (1, Steel) and (2,
                        // Coal).
                        goodsTypes.add(new GoodsType(Integer.valueOf(Integer.parseInt(key)), object.getString(key)));
                    }
                    DBManager.setGoodsType(goodsTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    @Override
    public void loadPackage(final OnLoadLifefulListener<String> listener) {
        OkHttp.get(context, ApiUrl.GOODS_PACKAGE_TYPES, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    List<PackageType> packageTypes = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    // The same delete-then-rebuild sequence as the goods types, applied to the
                    // package type table; a body that is not a JSON object throws before the
                    // delete.
                    DBManager.deletePackageType();
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        packageTypes.add(new PackageType(Integer.valueOf(Integer.parseInt(key)), object.getString(key)));
                    }
                    DBManager.setPackageType(packageTypes);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    @Override
    public void loadMaterials(final OnLoadLifefulListener<String> listener) {
        OkHttp.get(context, ApiUrl.GOODS_PACKAGE_MATERIALS, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    List<PackageMaterials> materials = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    DBManager.deletePackageMaterials();
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        // The same id-to-name mapping as the other loaders, here building
                        // PackageMaterials rows that setPackageMaterials writes in one call.
                        materials.add(new PackageMaterials(Integer.valueOf(Integer.parseInt(key)), object.getString(key)));
                    }
                    DBManager.setPackageMaterials(materials);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }
        });

    }

    @Override
    public void loadProtections(final OnLoadLifefulListener<String> listener) {
        OkHttp.get(context, ApiUrl.GOODS_PROTECTIONS, null, new OkCallback() {
            @Override
            public void onResponse(String response) {

                // This handler catches any Exception. A non-numeric key makes Integer.parseInt
                // throw NumberFormatException, and that is logged here too; because the delete has
                // already run by then, the protections table stays empty until the next successful
                // load.
                try {
                    List<GoodsProtections> goodsProtections = new ArrayList<>();
                    JSONObject object = new JSONObject(response);
                    DBManager.deleteGoodsProtections();
                    Iterator iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        goodsProtections.add(new GoodsProtections(Integer.valueOf(Integer.parseInt(key)), object.getString(key)));
                    }
                    DBManager.setGoodsProtections(goodsProtections);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });

    }
}

/*
 * Downloads four lookup tables (goods types, package types, package materials and goods
 * protections) and mirrors each into the local database through DBManager. The constructor
 * resolves an access token once, and all four requests send it as their only parameter. Each
 * response is expected to be a JSON object whose keys are integer ids and whose values are names.
 * When the database is open, the matching table is cleared and refilled pair by pair. The requests
 * are asynchronous and independent of each other, and a request that ends in the error listener
 * leaves its table as it was.
 */
package com.ixtevel.kon.driver.utils;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.utils.sp.AccessTokenUtil;
import com.ixtevel.kon.driver.volley.VolleyHttpClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsDefinition {

    private Context context;
    /**
     * Shared by all four requests; after construction it holds only the access token.
     */
    private Map<String, String> params;
    /**
     * One DBManager per instance, reused by every response callback.
     */
    private DBManager dbManager;

    public GoodsDefinition(Context context) {
        this.context = context;
        params = new HashMap<>();
        dbManager = new DBManager(context);
        // The in-memory token is preferred, otherwise the stored one is read. The token is read
        // only here, so a token that changes after construction is not seen by this instance.
        if (StaticParams.access_token != null) {
            params.put("access_token", StaticParams.access_token);
        } else {
            params.put("access_token", AccessTokenUtil.readAccessToken(context).getAccess_token());
        }
    }

    public void getGoodsTypes() {
        // getJson is asynchronous; the listener below is called later with the raw body as a
        // String.
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.GOODS_TYPES, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GoodsTypes", response);
                try {
                    // Parsing happens before any deletion, so malformed JSON throws here and the
                    // existing rows are kept.
                    JSONObject jsonObject = new JSONObject(response);
                    // If the database is not open, the response is dropped and nothing is written.
                    if (dbManager.isDbOpen()) {
                        // Clearing first makes ids that the server no longer returns disappear
                        // locally. Example: body {"1":"A","2":"B"} deletes all rows, then inserts
                        // (1, A) and (2, B).
                        dbManager.deleteGoodsType();
                        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            // A key that is not numeric makes Integer.parseInt throw
                            // NumberFormatException. That is not a JSONException, so it passes
                            // through this catch, and rows inserted before it stay in the table.
                            dbManager.insertGoodsType(Integer.parseInt(key), jsonObject.getString(key));
                            Log.d("goods", key + "---" + jsonObject.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Network and server errors do nothing, so the stored table stays unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void getPackageTypes() {
        // Same flow as getGoodsTypes, filling the package-type table from GOODS_PACKAGE_TYPES.
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.GOODS_PACKAGE_TYPES, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GoodsTypes", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (dbManager.isDbOpen()) {
                        dbManager.deletePackageType();
                        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            dbManager.insertPackageType(Integer.parseInt(key), jsonObject.getString(key));
                            Log.d("goods", key + "---" + jsonObject.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void getPackageMaterials() {
        // Same flow again, filling the package-material table.
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.GOODS_PACKAGE_MATERIALS, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("GoodsTypes", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (dbManager.isDbOpen()) {
                        dbManager.deletePackageMaterials();
                        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            dbManager.insertPackageMaterials(Integer.parseInt(key), jsonObject.getString(key));
                            Log.d("goods", key + "---" + jsonObject.getString(key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    public void getGoodsProtections() {
        // Same flow for goods protections, except that the catch below takes any Exception.
        VolleyHttpClient.getInstance(context).getJson(ApiUrl.GOODS_PROTECTIONS, params, null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (dbManager.isDbOpen()) {
                        dbManager.deleteProtections();
                        for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                            String key = iterator.next().toString();
                            dbManager.insertGoodsProtections(Integer.parseInt(key), jsonObject.getString(key));
                            Log.d("goods", key + "---" + jsonObject.getString(key));
                        }
                    }
                } catch (Exception e) {
                    // Because any Exception ends up here, a key that is not numeric stops the loop
                    // without propagating; pairs inserted before it remain.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }
}

/*
 * Uploads one picture file together with task ids, event type, position and capture time, and
 * hands the server's list of PicInfo back to the listener. load fills a form map, and
 * OkHttp.upload sends it with the file at path under the field key. The UploadCallback either
 * parses the reply or forwards the failure text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.PictureUploadLoadModel;
import com.ixtevel.kon.driver.model.entity.PicInfo;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.okhttp.UploadCallback;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureUploadModelImpl implements PictureUploadLoadModel {

    private Context context;

    public PictureUploadModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadListener<List<PicInfo>> listener, String key, String path, long[] mTaskID, int type, int order, double latitude, double longitude, String took_at) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Ids go out as indexed fields, so {5, 9} becomes id[0]=5 and id[1]=9; an empty array
        // sends no id field at all.
        for (int i = 0; i < mTaskID.length; i++) {
            map.put("id[" + i + "]", mTaskID[i]);
        }
        // Types above 7 are custom events, sent as type 9
        if (type > 7) {
            map.put("type", 9);
            map.put("custom_event_id", type);
            // order is sent only with custom events; for type 12 the map gets type 9,
            // custom_event_id 12 and the given order.
            map.put("order", order);
        } else {
            map.put("type", type);
        }
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("took_at", took_at);
        OkHttp.upload(context, ApiUrl.UPLOAD_TASK_PICTURE, map, key, path,
                new UploadCallback() {
                    @Override
                    public void onResponse(String result) {
                        // The TypeToken keeps the element type that a plain List.class would lose
                        // to erasure, so Gson builds PicInfo objects instead of generic maps.
                        Type listType = new TypeToken<List<PicInfo>>() {
                        }.getType();

                        List<PicInfo> list = new Gson().fromJson(result, listType);
                        if (listener != null) {
                            listener.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFailure(String result) {
                        if (listener != null) {
                            listener.onError(result);
                        }
                    }
                });
    }
}

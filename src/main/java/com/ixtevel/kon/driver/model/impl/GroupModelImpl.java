/*
 * Loads the contact group tags as a list of Group objects. load sends a GET with no parameters and
 * parses the JSON array through a Gson TypeToken so the elements come out typed. It then hands the
 * list to the listener; a failure forwards only the error text.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.GroupLoadModel;
import com.ixtevel.kon.driver.model.entity.Group;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.List;

public class GroupModelImpl implements GroupLoadModel {

    private Context context;

    public GroupModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<List<Group>> listener) {
        OkHttp.get(context, ApiUrl.CONTACT_GROUP_TAG, null, new OkCallback() {
            @Override
            public void onResponse(String response) {
                // Parsing runs before the listener null check, so it happens even when nobody will
                // receive the result.
                List<Group> lists = new Gson().fromJson(response, new TypeToken<List<Group>>() {
                }.getType());
                if (listener != null) {
                    listener.onSuccess(lists);
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

}

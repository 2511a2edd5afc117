/*
 * Loads four contact-related counts from USER_CONTACT with a GET and gives them to the listener as
 * an int array. Index 0 holds contacts, 1 friends, 2 groups and 3 invites.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.ContactCountLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactCountModelImpl implements ContactCountLoadModel {
    private Context context;

    public ContactCountModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<int[]> listener) {
        OkHttp.get(context, ApiUrl.USER_CONTACT, null, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // The array is filled in place. After any parse error it is thrown away, so
                // onSuccess never receives a partly filled array.
                int[] mCount = new int[4];
                // If the reply is not JSON or a key is missing, onError fires instead of
                // onSuccess.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    mCount[0] = jsonObject.getInt("contacts");
                    mCount[1] = jsonObject.getInt("friends");
                    mCount[2] = jsonObject.getInt("groups");
                    mCount[3] = jsonObject.getInt("invites");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) listener.onError(e.getMessage());
                    // The early return stops onSuccess from also firing after onError has been
                    // called.
                    return;
                }
                if (listener != null) listener.onSuccess(mCount);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}

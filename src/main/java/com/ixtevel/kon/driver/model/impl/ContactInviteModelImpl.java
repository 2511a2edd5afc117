/*
 * Sends a contact request in one of two forms: by mobile number to CONTACT_INVITE, or by an
 * existing contact id to CONTACT_ADD. Each form can carry an optional attached message. Both share
 * the same success path: a new ContactPresenter is built with this model's context, and its
 * contactDirect runs before the raw reply text reaches the listener. Failures skip the presenter
 * step and go straight to onError.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.ContactInviteLoadModel;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.presenter.ContactPresenter;
import com.ixtevel.kon.driver.utils.ApiUrl;

import java.util.HashMap;
import java.util.Map;

public class ContactInviteModelImpl implements ContactInviteLoadModel {
    private Context context;

    public ContactInviteModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, String mobile, String msg) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The attach_comment key is left out entirely when the message is null or empty.
        if (!TextUtils.isEmpty(msg)) {
            params.put("attach_comment", msg);
        }
        OkHttp.post(context, ApiUrl.CONTACT_INVITE, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // A new presenter is made for each reply. init gets the context before
                // contactDirect is called, and this runs even when the listener is null.
                ContactPresenter contactPresenter = new ContactPresenter();
                contactPresenter.init(context);
                contactPresenter.contactDirect();
                if (listener != null)
                    listener.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        });
    }

    @Override
    public void load(final OnLoadLifefulListener<String> listener, long contactId, String msg) {
        Map<String, Object> params = new HashMap<>();
        // This overload sends the id under contact_id instead of a mobile number and uses the same
        // optional-message rule.
        params.put("contact_id", contactId);
        if (!TextUtils.isEmpty(msg))
            params.put("attach_comment", msg);
        OkHttp.post(context, ApiUrl.CONTACT_ADD, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                ContactPresenter contactPresenter = new ContactPresenter();
                contactPresenter.init(context);
                contactPresenter.contactDirect();
                if (listener != null)
                    listener.onSuccess(result);
            }

            @Override
            public void onFailure(String error) {
                if (listener != null)
                    listener.onError(error);
            }
        });
    }
}

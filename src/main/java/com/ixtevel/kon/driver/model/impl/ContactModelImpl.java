/*
 * Syncs the signed-in user's contacts from CONTACT_INCREMENT_LIST into the local database through
 * DBManager, then reports the stored rows. Each request sends an "updated" time. It is either the
 * latest time DBManager holds for this user, for an incremental load, or zero, for a full reload.
 * Each returned contact is rebuilt as a new Contact tagged with the user id, with empty or null
 * text fields turned into empty strings. Each of its three names is lower-cased and run through
 * CharacterParserUtil's getSellingFirst and getSelling. The two overloads differ in whether old
 * rows are wiped and when the listener is told.
 */
package com.ixtevel.kon.driver.model.impl;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.ContactLoadModel;
import com.ixtevel.kon.driver.model.entity.Contact;
import com.ixtevel.kon.driver.okhttp.OkCallback;
import com.ixtevel.kon.driver.okhttp.OkHttp;
import com.ixtevel.kon.driver.utils.ApiUrl;
import com.ixtevel.kon.driver.utils.CharacterParserUtil;
import com.ixtevel.kon.driver.utils.ContactsUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactModelImpl implements ContactLoadModel {
    private Context context;

    public ContactModelImpl(Context context) {
        this.context = context;
    }

    /**
     * With isCallBack true, the request starts from time zero, the user's stored contacts are
     * deleted before the new rows are saved, and the listener hears success or failure. With it
     * false, the sync is incremental and the listener is never called.
     */
    @Override
    public void load(final OnLoadLifefulListener<List<Contact>> listener, final boolean isCallBack) {
        Map<String, Object> params = new HashMap<>();
        // userId is read once here and is used inside the callback, both for the delete and for
        // every new row.
        long userId = UserUtil.getUserId(context);
        // A full reload fetches everything and replaces the cached contacts
        long updateTime;
        if (isCallBack) {
            updateTime = 0;
        } else {
            // The stored update time limits the reply to contacts the server marks as changed
            // since the last sync.
            updateTime = DBManager.getContactUpdateTime(userId);
        }
        params.put("updated", updateTime);

        OkHttp.get(context, ApiUrl.CONTACT_INCREMENT_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                // The anonymous TypeToken subclass keeps the generic List<Contact> type, so Gson
                // builds Contact elements.
                List<Contact> contactList = new Gson().fromJson(result, new TypeToken<List<Contact>>() {
                }.getType());
                if (isCallBack) {
                    // The delete runs only after a reply arrives, so a failed request leaves the
                    // old cached contacts in place.
                    DBManager.deleteContact(userId);
                }

                List<Contact> list = new ArrayList<>();
                CharacterParserUtil characterParserUtil = new CharacterParserUtil();

                for (Contact contact : contactList) {
                    if (contact == null) continue;
                    // Null or empty names become "", so the toLowerCase calls in the constructor
                    // below cannot fail on null.
                    String remark_name = TextUtils.isEmpty(contact.getRemark_name()) ? "" : contact.getRemark_name();
                    String real_name = TextUtils.isEmpty(contact.getReal_name()) ? "" : contact.getReal_name();
                    String nickname = TextUtils.isEmpty(contact.getNickname()) ? "" : contact.getNickname();
                    // getName takes the three cleaned names in the order remark, real, nickname.
                    // Its result is stored as the display name and is also passed to
                    // getLetterByName.
                    String realName = ContactsUtil.getName(remark_name, real_name, nickname);

                    // This is a positional constructor: the 0 and 0L are the same fixed values for
                    // every row, and contact_id, b_contact, is_two_way and updated are copied
                    // unchanged from the reply.
                    Contact item = new Contact(
                            contact.getContact_id(),
                            userId,
                            real_name,
                            characterParserUtil.getSellingFirst(real_name.toLowerCase()),
                            characterParserUtil.getSelling(real_name.toLowerCase()),
                            remark_name,
                            characterParserUtil.getSellingFirst(remark_name.toLowerCase()),
                            characterParserUtil.getSelling(remark_name.toLowerCase()),
                            nickname,
                            characterParserUtil.getSellingFirst(nickname.toLowerCase()),
                            characterParserUtil.getSelling(nickname.toLowerCase()),
                            TextUtils.isEmpty(contact.getMobile()) ? "" : contact.getMobile(),
                            contact.getB_contact(),
                            contact.getIs_two_way(),
                            TextUtils.isEmpty(contact.getAvatar_url()) ? "" : contact.getAvatar_url(),
                            ContactsUtil.getLetterByName(realName),
                            0,
                            contact.getUpdated(),
                            realName,
                            0L
                    );
                    list.add(item);
                }

                // Rows are saved before the listener is told, and setContact is called even when
                // the list is empty.
                DBManager.setContact(list);
                if (isCallBack && listener != null) {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures of a silent incremental sync are not reported, matching the success
                // path.
                if (isCallBack && listener != null) listener.onError(error);
            }
        });
    }

    /**
     * Always loads incrementally from the stored update time and deletes nothing. Unlike the flag
     * overload, it reports every success and failure to the listener.
     */
    @Override
    public void load(final OnLoadLifefulListener<List<Contact>> listener) {
        Map<String, Object> params = new HashMap<>();
        long userId = UserUtil.getUserId(context);
        // As in the other overload, the latest stored update time decides which contacts the
        // server sends.
        long updateTime = DBManager.getContactUpdateTime(userId);
        params.put("updated", updateTime);

        OkHttp.get(context, ApiUrl.CONTACT_INCREMENT_LIST, params, new OkCallback() {
            @Override
            public void onResponse(String result) {
                List<Contact> contactList = new Gson().fromJson(result, new TypeToken<List<Contact>>() {
                }.getType());

                List<Contact> list = new ArrayList<>();
                CharacterParserUtil characterParserUtil = new CharacterParserUtil();

                for (Contact contact : contactList) {
                    if (contact == null) continue;
                    String remark_name = TextUtils.isEmpty(contact.getRemark_name()) ? "" : contact.getRemark_name();
                    String real_name = TextUtils.isEmpty(contact.getReal_name()) ? "" : contact.getReal_name();
                    String nickname = TextUtils.isEmpty(contact.getNickname()) ? "" : contact.getNickname();
                    String realName = ContactsUtil.getName(remark_name, real_name, nickname);

                    Contact item = new Contact(
                            contact.getContact_id(),
                            userId,
                            real_name,
                            characterParserUtil.getSellingFirst(real_name.toLowerCase()),
                            characterParserUtil.getSelling(real_name.toLowerCase()),
                            remark_name,
                            characterParserUtil.getSellingFirst(remark_name.toLowerCase()),
                            characterParserUtil.getSelling(remark_name.toLowerCase()),
                            nickname,
                            characterParserUtil.getSellingFirst(nickname.toLowerCase()),
                            characterParserUtil.getSelling(nickname.toLowerCase()),
                            TextUtils.isEmpty(contact.getMobile()) ? "" : contact.getMobile(),
                            contact.getB_contact(),
                            contact.getIs_two_way(),
                            TextUtils.isEmpty(contact.getAvatar_url()) ? "" : contact.getAvatar_url(),
                            ContactsUtil.getLetterByName(realName),
                            0,
                            contact.getUpdated(),
                            realName,
                            0L
                    );
                    list.add(item);
                }

                DBManager.setContact(list);
                if (listener != null) {
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onFailure(String error) {
                if (listener != null) listener.onError(error);
            }
        });
    }
}

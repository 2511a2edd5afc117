/*
 * Tells the server a conversation is read and, on success, sets that conversation's stored unread
 * count to 0. The Lifeful overload also calls the view's showConversationRead; the other overload
 * only updates the database. When offline, both return without a callback, and server errors are
 * ignored. init or initView must run first.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ConversationReadContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.ConversationReadLoadModel;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.model.impl.ConversationReadModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

public class ConversationReadPresenter implements ConversationReadContract.Presenter {
    private Context context;
    private ConversationReadLoadModel loadModel;
    private ConversationReadContract.View view;

    public void init(Context context, ConversationReadContract.View view) {
        this.context = context;
        this.loadModel = new ConversationReadModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ConversationReadContract.View view) {
        this.context = context;
        this.loadModel = new ConversationReadModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    /**
     * Only msgUserId goes to the server; msgType is used just to find the stored row.
     */
    @Override
    public void markRead(Lifeful lifeful, final long msgUserId, final int msgType) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The user id is read when the response arrives, not stored in a field.
                long userId = UserUtil.getUserId(context);
                Conversation conversation = DBManager.getUnreadConversationTop(userId, msgUserId, msgType);
                // With no matching stored row, nothing is written, but the view is still told the
                // conversation was read.
                if (conversation != null) {
                    conversation.setUnread_count(0);
                    // Writes back only this one row, now with an unread count of 0.
                    DBManager.setSingleConversationTop(userId, conversation);
                }
                view.showConversationRead();
            }

            @Override
            public void onError(String errMsg) {

            }
        }, lifeful), msgUserId);
    }

    @Override
    public void markRead(final long msgUserId, final int msgType) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }
        loadModel.load(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                long userId = UserUtil.getUserId(context);
                Conversation conversation = DBManager.getUnreadConversationTop(userId, msgUserId, msgType);
                if (conversation != null) {
                    conversation.setUnread_count(0);
                    DBManager.setSingleConversationTop(userId, conversation);
                }
            }

            @Override
            public void onError(String errMsg) {

            }
        }, msgUserId);
    }
}

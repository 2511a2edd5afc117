/*
 * Fetches the conversation list, flattens it into one list, stores it with the response timestamp
 * as the user's local conversation-top rows, and shows it. The two conversation overloads are the
 * same, except that one wraps its listener with a Lifeful. The list is ordered system entry first
 * (type 2), then business entry (type 1), then ordinary conversations (type 0). These types are
 * the values ConversationDetailPresenter passes to its DBManager lookups. init or initView must
 * run before any load.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ConversationContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.ConversationLoadModel;
import com.ixtevel.kon.driver.model.entity.Conversation;
import com.ixtevel.kon.driver.model.entity.ConversationTimestamp;
import com.ixtevel.kon.driver.model.entity.Message;
import com.ixtevel.kon.driver.model.impl.ConversationModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter implements ConversationContract.Presenter {
    private Context context;
    private ConversationLoadModel loadModel;
    private ConversationContract.View view;
    private long userId;

    public void init(Context context, ConversationContract.View view) {
        this.context = context;
        this.userId = UserUtil.getUserId(context);
        this.loadModel = new ConversationModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ConversationContract.View view) {
        this.context = context;
        this.userId = UserUtil.getUserId(context);
        this.loadModel = new ConversationModelImpl(context);
        this.view = view;
        this.view.initView();
    }

    @Override
    public void conversation(int force, long timestamp, final boolean isTimer) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingConversation();
        loadModel.load(new OnLoadListener<Message>() {
            @Override
            public void onSuccess(Message message) {
                // Empty means both single entries are null and the conversation list has no items.
                // In that case nothing is written to the database.
                if (message.getSystem() == null && message.getBusiness() == null && message.getConversation().size() == 0) {
                    view.emptyConversation();
                } else {
                    List<Conversation> conversations = new ArrayList<>();
                    if (message.getSystem() != null) {
                        // The system and business entries are stored with an empty avatar and
                        // name.
                        message.getSystem().setType(2);
                        message.getSystem().setAvatar("");
                        message.getSystem().setName("");
                        conversations.add(message.getSystem());
                    }
                    if (message.getBusiness() != null) {
                        message.getBusiness().setType(1);
                        message.getBusiness().setAvatar("");
                        message.getBusiness().setName("");
                        conversations.add(message.getBusiness());
                    }
                    // Every ordinary conversation is tagged type 0 before the list is saved.
                    for (Conversation conversation : message.getConversation()) {
                        conversation.setType(0);
                    }
                    conversations.addAll(message.getConversation());
                    // Only a load with isTimer false clears the user's stored rows first. A timer
                    // load writes the new rows without deleting anything beforehand.
                    if (!isTimer) {
                        DBManager.deleteConversationTop(userId);
                    }
                    DBManager.setConversationTop(userId, conversations);
                    // The timestamp from the response is saved per user next to the list, and is
                    // written on every non-empty response.
                    DBManager.setConversationTimestamp(new ConversationTimestamp(userId, message.getTimestamp()));
                    view.showConversation(conversations);
                }
            }

            @Override
            public void onError(String errMsg) {
                view.errorConversation(errMsg);
            }
        }, force, timestamp);
    }

    @Override
    public void conversation(Lifeful lifeful, int force, long timestamp, final boolean isTimer) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkError();
            return;
        }
        view.loadingConversation();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<Message>() {
            @Override
            public void onSuccess(Message message) {
                if (message.getSystem() == null && message.getBusiness() == null && message.getConversation().size() == 0) {
                    view.emptyConversation();
                } else {
                    List<Conversation> conversations = new ArrayList<>();
                    if (message.getSystem() != null) {
                        message.getSystem().setType(2);
                        message.getSystem().setAvatar("");
                        message.getSystem().setName("");
                        conversations.add(message.getSystem());
                    }
                    if (message.getBusiness() != null) {
                        message.getBusiness().setType(1);
                        message.getBusiness().setAvatar("");
                        message.getBusiness().setName("");
                        conversations.add(message.getBusiness());
                    }
                    for (Conversation conversation : message.getConversation()) {
                        conversation.setType(0);
                    }
                    conversations.addAll(message.getConversation());
                    if (!isTimer) {
                        DBManager.deleteConversationTop(userId);
                    }
                    DBManager.setConversationTop(userId, conversations);
                    DBManager.setConversationTimestamp(new ConversationTimestamp(userId, message.getTimestamp()));
                    view.showConversation(conversations);
                }
            }

            @Override
            public void onError(String errMsg) {
                view.errorConversation(errMsg);
            }
        }, lifeful), force, timestamp);
    }
}

/*
 * Loads the messages of one conversation for a view, either from the local database or from the
 * network, for two kinds of stream: a person-to-person chat and the business message stream. chat
 * and business follow the same path. Each first decides whether stored rows can be shown. If not,
 * it checks connectivity, tells the view a load has begun, calls the load model, turns each
 * response item into a database entity and hands the list to the view. init or initView must run
 * first, because both methods use the context, userId, model and view those set. Only a fetch with
 * msgId 0 rewrites the stored rows.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ConversationDetailContract;
import com.ixtevel.kon.driver.db.DBManager;
import com.ixtevel.kon.driver.model.ConversationDetailLoadModel;
import com.ixtevel.kon.driver.model.entity.BusinessMessage;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.entity.MsgBusiness;
import com.ixtevel.kon.driver.model.entity.MsgChat;
import com.ixtevel.kon.driver.model.impl.ConversationDetailModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;
import com.ixtevel.kon.driver.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationDetailPresenter implements ConversationDetailContract.Presenter {
    private Context context;
    private ConversationDetailLoadModel loadModel;
    private ConversationDetailContract.View view;
    /**
     * Read once in init or initView from UserUtil, so a change of signed-in user is not seen here
     * until one of them runs again.
     */
    private long userId;


    /**
     * Same wiring as initView, except that the view's own initView is not called.
     */
    public void init(Context context, ConversationDetailContract.View view) {
        this.context = context;
        this.userId = UserUtil.getUserId(context);
        this.loadModel = new ConversationDetailModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ConversationDetailContract.View view) {
        this.context = context;
        this.userId = UserUtil.getUserId(context);
        this.loadModel = new ConversationDetailModelImpl(context);
        this.view = view;
        this.view.initView();
    }


    /**
     * isLoadingMore and isShowLoadingView are never used for any decision; they are only passed
     * through to every view callback. page, pageSize, msgId and opponentId go to the model. The 0
     * passed as the last lookup argument matches the type ConversationPresenter gives ordinary
     * conversations.
     */
    @Override
    public void chat(Lifeful lifeful, int page, int pageSize, final long msgId, final long opponentId, final boolean isLoadingMore, final boolean isShowLoadingView, boolean isGetDB) {
        // Use the locally stored messages when they are as recent as the conversation list entry
        if (isGetDB && DBManager.getUnreadConversationTopTimestamp(userId, opponentId, 0) == DBManager.getChatMessageTimestamp(userId, opponentId) && DBManager.getChatMessage(userId, opponentId).size() > 0) {
            // The list is read a second time after the size check in the condition, so it has at
            // least one element and get(size - 1) returns the last stored row.
            List<ChatMessage> chatMessages = DBManager.getChatMessage(userId, opponentId);
            // On the stored path the view gets the id of the last stored message. On the network
            // path it gets the response's min_message_id instead.
            view.showMsgId(chatMessages.get(chatMessages.size() - 1).getMessage_id());
            view.showConversationChatDB(chatMessages, isLoadingMore, isShowLoadingView);
        } else {
            // When offline, the stored rows are not used as a fallback; the view only gets a
            // network error.
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                view.networkErrorConversationDetail(isLoadingMore, isShowLoadingView);
                return;
            }
            view.loadingConversationDetail(isLoadingMore, isShowLoadingView);
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<MsgChat>() {
                @Override
                public void onSuccess(MsgChat msgChat) {
                    // An empty page reaches the view as the empty state and leaves the database
                    // untouched, even when msgId is 0.
                    if (msgChat.getData().isEmpty()) {
                        view.emptyConversationDetail(isLoadingMore, isShowLoadingView);
                    } else {
                        view.showMsgId(msgChat.getMin_message_id());
                        List<ChatMessage> chatMessages = new ArrayList<>();
                        for (MsgChat.Data msgChatData : msgChat.getData()) {
                            // The first constructor argument is null and the last is 0.
                            // message_meta is stored as its toString text, and becomes "" when it
                            // is null or prints as the text "null".
                            chatMessages.add(new ChatMessage(null, userId, msgChatData.getId(), opponentId, msgChatData.getMessage_type(), msgChatData.getBusiness_id(), msgChatData.getProcess_status(), msgChatData.getStatus(), msgChatData.getDirection(), msgChatData.getTimestamp(), msgChatData.getMessage_meta() != null && !"null".equals(msgChatData.getMessage_meta().toString()) ? msgChatData.getMessage_meta().toString() : "", 0));
                        }
                        // With msgId 0, every stored row for this user and opponent is deleted and
                        // the new page is inserted; for example, 20 received messages leave
                        // exactly those 20 rows. With any other msgId, such as 345, the database
                        // is unchanged and only the view gets the list.
                        if (msgId == 0) {
                            DBManager.deleteChatMessage(userId, opponentId);
                            DBManager.setChatMessage(chatMessages);
                        }
                        view.showConversationChat(chatMessages, isLoadingMore, isShowLoadingView);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    view.errorConversationDetail(errMsg, isLoadingMore, isShowLoadingView);
                }
            }, lifeful), page, pageSize, msgId, opponentId);
        }
    }

    /**
     * Unlike chat, opponentId is not passed to the model, and the stored business rows are keyed
     * only by userId. Every opponent therefore shares one cache.
     */
    @Override
    public void business(Lifeful lifeful, int page, int pageSize, final long msgId, long opponentId, final boolean isLoadingMore, final boolean isShowLoadingView, boolean isGetDB) {
        // Stored rows are used only when the business entry (type 1 in ConversationPresenter) has
        // no unread messages and at least one business row exists.
        if (isGetDB && DBManager.getUnreadConversationTopCount(userId, opponentId, 1) == 0 && DBManager.getBusinessMessage(userId).size() > 0) {
            List<BusinessMessage> businessMessages = DBManager.getBusinessMessage(userId);
            view.showMsgId(businessMessages.get(businessMessages.size() - 1).getId());
            view.showConversationBusinessDB(businessMessages, isLoadingMore, isShowLoadingView);
        } else {
            if (!NetWorkUtil.isNetworkAvailable(context)) {
                view.networkErrorConversationDetail(isLoadingMore, isShowLoadingView);
                return;
            }
            view.loadingConversationDetail(isLoadingMore, isShowLoadingView);
            loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<MsgBusiness>() {
                @Override
                public void onSuccess(MsgBusiness msgBusiness) {
                    if (msgBusiness.getData().isEmpty()) {
                        view.emptyConversationDetail(isLoadingMore, isShowLoadingView);
                    } else {
                        view.showMsgId(msgBusiness.getMin_message_id());
                        List<BusinessMessage> list = new ArrayList<>();
                        for (MsgBusiness.Data msgBusinessData : msgBusiness.getData()) {
                            // Messages of type 1500101 take their fields from the nested
                            // rfq_order_info; all other types read them directly from
                            // message_meta.
                            if (msgBusinessData.getMessage_type() == 1500101) {
                                // Goods names are joined with a full-width comma and no trailing
                                // separator. For example, A, B, C gives "A，B，C", and a null
                                // message_meta gives "".
                                StringBuilder goodsNames = new StringBuilder("");
                                if (msgBusinessData.getMessage_meta() != null) {
                                    List<String> goodsNameList = msgBusinessData.getMessage_meta().getRfq_order_info().getGoods_name();
                                    for (int i = 0; i < goodsNameList.size(); i++) {
                                        if (i == goodsNameList.size() - 1) {
                                            goodsNames.append(goodsNameList.get(i));
                                        } else {
                                            goodsNames.append(goodsNameList.get(i)).append("，");
                                        }
                                    }
                                }
                                // In this branch the driver task id is always -1L. Price and type
                                // fill the two slots the other branch uses for start and end city,
                                // and the pickup time, delivery time, plate number and scno slots
                                // get "". The opponent's display name falls back from real_name to
                                // nickname to mobile.
                                list.add(new BusinessMessage(userId, msgBusinessData.getId(), msgBusinessData.getMessage_type(), msgBusinessData.getBusiness_id(), msgBusinessData.getProcess_status(), msgBusinessData.getStatus(),
                                        -1L,
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getWeight(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getVolume(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getQuantity(),
                                        goodsNames.toString(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getPrice(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getType(), "", "",
                                        msgBusinessData.getOpponent().getId(),
                                        TextUtils.isEmpty(msgBusinessData.getOpponent().getReal_name()) ? TextUtils.isEmpty(msgBusinessData.getOpponent().getNickname()) ? msgBusinessData.getOpponent().getMobile() : msgBusinessData.getOpponent().getNickname() : msgBusinessData.getOpponent().getReal_name(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getRfq_order_info().getFromEnterprise(),
                                        msgBusinessData.getOpponent().getAvatar_url(),
                                        "",
                                        "",
                                        msgBusinessData.getTimestamp()));
                            } else {
                                // With a null message_meta, the driver task id becomes -1 and
                                // every text field becomes "". An empty plate number or scno is
                                // also stored as "".
                                list.add(new BusinessMessage(userId, msgBusinessData.getId(), msgBusinessData.getMessage_type(), msgBusinessData.getBusiness_id(), msgBusinessData.getProcess_status(), msgBusinessData.getStatus(), msgBusinessData.getMessage_meta() == null ? -1 : msgBusinessData.getMessage_meta().getDriver_task_id(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getWeight(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getVolume(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getQuantity(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getGoods_name(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getStart_city(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getEnd_city(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getPickup_time(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getDelivery_time(),
                                        msgBusinessData.getOpponent().getId(),
                                        TextUtils.isEmpty(msgBusinessData.getOpponent().getReal_name()) ? TextUtils.isEmpty(msgBusinessData.getOpponent().getNickname()) ? msgBusinessData.getOpponent().getMobile() : msgBusinessData.getOpponent().getNickname() : msgBusinessData.getOpponent().getReal_name(),
                                        msgBusinessData.getMessage_meta() == null ? "" : msgBusinessData.getMessage_meta().getFrom_enterprise() == null ? "" : msgBusinessData.getMessage_meta().getFrom_enterprise().getName(),
                                        msgBusinessData.getOpponent().getAvatar_url(),
                                        msgBusinessData.getMessage_meta() == null ? "" : TextUtils.isEmpty(msgBusinessData.getMessage_meta().getPlate_number()) ? "" : msgBusinessData.getMessage_meta().getPlate_number(),
                                        msgBusinessData.getMessage_meta() == null ? "" : TextUtils.isEmpty(msgBusinessData.getMessage_meta().getScno()) ? "" : msgBusinessData.getMessage_meta().getScno(),
                                        msgBusinessData.getTimestamp()));
                            }
                        }
                        // Same replace rule as chat, but here all business rows for the user are
                        // deleted, whichever opponent the request was for.
                        if (msgId == 0) {
                            DBManager.deleteBusinessMessage(userId);
                            DBManager.setBusinessMessage(list);
                        }
                        view.showConversationBusiness(list, isLoadingMore, isShowLoadingView);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    view.errorConversationDetail(errMsg, isLoadingMore, isShowLoadingView);
                }
            }, lifeful), page, pageSize, msgId);
        }
    }
}

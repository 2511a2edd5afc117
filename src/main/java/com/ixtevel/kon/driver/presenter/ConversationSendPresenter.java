/*
 * Sends one chat message and reports the result to the view. The list position is handed back on
 * the offline and error paths, so the view can find the affected item. msgUserId, msgContent and
 * the ChatMessage tag go to the model. On success the view receives only the response string.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.smile.lifeful.Lifeful;
import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.contract.ConversationSendContract;
import com.ixtevel.kon.driver.model.ConversationSendLoadModel;
import com.ixtevel.kon.driver.model.entity.ChatMessage;
import com.ixtevel.kon.driver.model.impl.ConversationSendModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class ConversationSendPresenter implements ConversationSendContract.Presenter {
    private Context context;
    private ConversationSendLoadModel loadModel;
    private ConversationSendContract.View view;


    public void init(Context context, ConversationSendContract.View view) {
        this.context = context;
        this.loadModel = new ConversationSendModelImpl(context);
        this.view = view;
    }

    public void initView(Context context, ConversationSendContract.View view) {
        this.context = context;
        this.loadModel = new ConversationSendModelImpl(context);
        this.view = view;
        this.view.initView();
    }


    /**
     * position is never sent to the model; it exists only for the view's failure callbacks. The
     * error callback also carries msgUserId.
     */
    @Override
    public void send(Lifeful lifeful, final long msgUserId, String msgContent, ChatMessage tag, final int position) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            view.networkErrorConversationSend(position);
            return;
        }
        view.loadingConversationSend();
        loadModel.load(new OnLoadLifefulListener<>(new OnLoadListener<String>() {
            @Override
            public void onSuccess(String s) {
                view.showConversationSend(s);
            }

            @Override
            public void onError(String errMsg) {
                view.errorConversationSend(errMsg, msgUserId, position);
            }
        }, lifeful), msgUserId, msgContent, tag);
    }
}

/*
 * Asks the server to hide the conversation with another user and returns at once. When offline it
 * does nothing, and the load gets a null listener, so no result or error reaches a caller. init
 * must run first to set the context and model.
 */
package com.ixtevel.kon.driver.presenter;

import android.content.Context;

import com.ixtevel.kon.driver.contract.ConversationHideContract;
import com.ixtevel.kon.driver.model.ConversationHideLoadModel;
import com.ixtevel.kon.driver.model.impl.ConversationHideModelImpl;
import com.ixtevel.kon.driver.utils.NetWorkUtil;

public class ConversationHidePresenter implements ConversationHideContract.Presenter {
    private Context context;
    private ConversationHideLoadModel loadModel;


    public void init(Context context) {
        this.context = context;
        this.loadModel = new ConversationHideModelImpl(context);
    }

    @Override
    public void hide(long msgUserId) {
        if (!NetWorkUtil.isNetworkAvailable(context)) {
            return;
        }
        loadModel.load(null, msgUserId);
    }
}

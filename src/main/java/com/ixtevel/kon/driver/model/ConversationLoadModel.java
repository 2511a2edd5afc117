/*
 * Loads a Message for the given pageSize and maxConversationId; the two overloads differ only in
 * listener type, OnLoadLifefulListener versus OnLoadListener.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.smile.lifeful.OnLoadListener;
import com.ixtevel.kon.driver.model.entity.Message;

public interface ConversationLoadModel {
    void load(OnLoadLifefulListener<Message> listener, int pageSize, long maxConversationId);

    void load(OnLoadListener<Message> listener, int pageSize, long maxConversationId);
}

/*
 * Paged loading of conversation content for a pid, where the choice of overload fixes the
 * listener's result type.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.MsgBusiness;
import com.ixtevel.kon.driver.model.entity.MsgChat;

public interface ConversationDetailLoadModel {
    /**
     * Without a contactId, the result type is MsgBusiness.
     */
    void load(OnLoadLifefulListener<MsgBusiness> listener, int pageNo, int pageSize, long pid);

    /**
     * Adding contactId switches the result type to MsgChat.
     */
    void load(OnLoadLifefulListener<MsgChat> listener, int pageNo, int pageSize, long pid, long contactId);
}

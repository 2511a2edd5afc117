/*
 * Sends a ChatMessage to partyId using the given sendType string and reports a String result.
 */
package com.ixtevel.kon.driver.model;

import com.smile.lifeful.OnLoadLifefulListener;
import com.ixtevel.kon.driver.model.entity.ChatMessage;

public interface ConversationSendLoadModel {
    void load(OnLoadLifefulListener<String> listener, long partyId, String sendType, ChatMessage message);
}

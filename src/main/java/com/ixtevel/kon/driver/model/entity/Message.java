/*
 * Holds one answer for the conversation list: fixed system and business Conversation entries, a
 * list of further conversations and a long timestamp. It only stores what it is given, so the
 * object fields and the list stay null until they are set.
 */
package com.ixtevel.kon.driver.model.entity;

import java.util.List;

/**
 * 会话列表: the system and business entries, the chats and the answer's timestamp.
 */
public class Message {

    private Conversation system;
    private Conversation business;
    private List<Conversation> conversation;
    /**
     * A primitive long, so a timestamp that was never set reads as 0.
     */
    private long timestamp;

    public Conversation getSystem() {
        return system;
    }

    public void setSystem(Conversation system) {
        this.system = system;
    }

    public Conversation getBusiness() {
        return business;
    }

    public void setBusiness(Conversation business) {
        this.business = business;
    }

    public List<Conversation> getConversation() {
        return conversation;
    }

    public void setConversation(List<Conversation> conversation) {
        this.conversation = conversation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}

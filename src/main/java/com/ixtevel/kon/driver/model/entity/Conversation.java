/*
 * Holds one row of the conversation_top table as ten nullable fields. ConversationDao fills it
 * through the all-argument constructor or the setters and writes it out through the getters. No
 * method checks or derives anything; values pass through unchanged.
 */
package com.ixtevel.kon.driver.model.entity;

public class Conversation {

    /**
     * Every field uses a wrapper type so a NULL column can be held as null. last_content, avatar
     * and name must be non-null before a ConversationDao write because their columns are NOT NULL.
     */
    private Long user_id;
    private Long sender_id;
    private Integer type;
    private Integer unread_count;
    private Integer status;
    private Long last_message_id;
    private String last_content;
    private String avatar;
    private String name;
    private Long unread_at;

    /**
     * Leaves every field null, so the three String fields must be set before the object can be
     * written.
     */
    public Conversation() {
    }

    /**
     * ConversationDao.readEntity calls this constructor positionally, so the parameter order must
     * match the table's column order. Swapping two parameters of the same type, such as user_id
     * and sender_id, would still compile but would silently swap the values.
     */
    public Conversation(Long user_id, Long sender_id, Integer type, Integer unread_count, Integer status, Long last_message_id, String last_content, String avatar, String name, Long unread_at) {
        this.user_id = user_id;
        this.sender_id = sender_id;
        this.type = type;
        this.unread_count = unread_count;
        this.status = status;
        this.last_message_id = last_message_id;
        this.last_content = last_content;
        this.avatar = avatar;
        this.name = name;
        this.unread_at = unread_at;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getSender_id() {
        return sender_id;
    }

    public void setSender_id(Long sender_id) {
        this.sender_id = sender_id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(Integer unread_count) {
        this.unread_count = unread_count;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getLast_message_id() {
        return last_message_id;
    }

    public void setLast_message_id(Long last_message_id) {
        this.last_message_id = last_message_id;
    }

    public String getLast_content() {
        return last_content;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getUnread_at() {
        return unread_at;
    }

    public void setUnread_at(Long unread_at) {
        this.unread_at = unread_at;
    }

}

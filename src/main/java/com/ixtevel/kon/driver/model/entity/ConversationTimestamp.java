package com.ixtevel.kon.driver.model.entity;

/**
 * Timestamp of the newest conversation list loaded for a user.
 */
public class ConversationTimestamp {

    private Long user_id;
    private Long timestamp;

    public ConversationTimestamp() {
    }

    /**
     * Argument order is the column order ConversationTimestampDao.readEntity passes.
     */
    public ConversationTimestamp(Long user_id, Long timestamp) {
        this.user_id = user_id;
        this.timestamp = timestamp;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}

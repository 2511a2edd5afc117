/*
 * Holds one row of the chat_message table as a mutable bean of nullable boxed fields, which
 * ChatMessageDao fills from a cursor and binds into insert and update statements. The
 * twelve-argument constructor takes the fields in column order, and ChatMessageDao.readEntity
 * passes cursor values to it in that order. The one-argument constructor sets only the key, and
 * setters change single fields after that.
 */
package com.ixtevel.kon.driver.model.entity;

public class ChatMessage {

    /**
     * Row key mapped to the _id column; it stays null until ChatMessageDao inserts the row and
     * writes the new row id back through setId.
     */
    private Long id;
    /**
     * With message_id and contact_id, this forms a unique index on the table, so a second row with
     * the same three non-null values is rejected by SQLite; rows where any of the three is null
     * are not held unique by that index.
     */
    private Long user_id;
    private Long message_id;
    private Long contact_id;
    private Integer message_type;
    private Long business_id;
    private Integer process_status;
    private Integer status;
    private Integer direction;
    private Long timestamp;
    /**
     * The only text field; it is stored in a TEXT column, while every other field goes to an
     * INTEGER column.
     */
    private String message_meta;
    private Integer fail_tag;

    public ChatMessage() {
    }

    public ChatMessage(Long id) {
        this.id = id;
    }

    /**
     * Argument order must match column offsets 0 to 11 in ChatMessageDao.readEntity. Swapping two
     * arguments of the same type, such as user_id and message_id, still compiles but puts each
     * value into the other's field.
     */
    public ChatMessage(Long id, Long user_id, Long message_id, Long contact_id, Integer message_type, Long business_id, Integer process_status, Integer status, Integer direction, Long timestamp, String message_meta, Integer fail_tag) {
        this.id = id;
        this.user_id = user_id;
        this.message_id = message_id;
        this.contact_id = contact_id;
        this.message_type = message_type;
        this.business_id = business_id;
        this.process_status = process_status;
        this.status = status;
        this.direction = direction;
        this.timestamp = timestamp;
        this.message_meta = message_meta;
        this.fail_tag = fail_tag;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getMessage_id() {
        return message_id;
    }

    public void setMessage_id(Long message_id) {
        this.message_id = message_id;
    }

    public Long getContact_id() {
        return contact_id;
    }

    public void setContact_id(Long contact_id) {
        this.contact_id = contact_id;
    }

    public Integer getMessage_type() {
        return message_type;
    }

    public void setMessage_type(Integer message_type) {
        this.message_type = message_type;
    }

    public Long getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(Long business_id) {
        this.business_id = business_id;
    }

    public Integer getProcess_status() {
        return process_status;
    }

    public void setProcess_status(Integer process_status) {
        this.process_status = process_status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getMessage_meta() {
        return message_meta;
    }

    public void setMessage_meta(String message_meta) {
        this.message_meta = message_meta;
    }

    public Integer getFail_tag() {
        return fail_tag;
    }

    public void setFail_tag(Integer fail_tag) {
        this.fail_tag = fail_tag;
    }

}
